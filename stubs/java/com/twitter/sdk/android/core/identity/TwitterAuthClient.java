// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Asks for the signed-in account's e-mail.
 */
public class TwitterAuthClient {

    /** Hands the session's e-mail to the callback; an account without one fails, as Twitter's does. */
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        String email = session.getEmail();
        if (email == null || email.isEmpty()) {
            callback.failure(new TwitterException("La cuenta de Twitter no tiene correo electrónico."));
        } else {
            callback.success(new Result<>(email));
        }
    }

    /** Nothing is pending in the stand-in, so there is nothing to cancel. */
    public void cancelAuthorize() {
    }
}
