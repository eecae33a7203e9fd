// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * A plain button with the word "Twitter". A click starts the sign-in on the hosting activity, an
 * intent with the action ACTION_AUTHORIZE for request code 140; the account comes back in the
 * result intent's extras EXTRA_USER_ID (long) and EXTRA_EMAIL.
 */
public class TwitterLoginButton extends Button {

    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.identity.AUTHORIZE";
    public static final String EXTRA_USER_ID = "com.twitter.sdk.android.core.identity.USER_ID";
    public static final String EXTRA_EMAIL = "com.twitter.sdk.android.core.identity.EMAIL";

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Twitter");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context host = getContext();
                while (!(host instanceof Activity)) {
                    host = ((ContextWrapper) host).getBaseContext();
                }
                ((Activity) host).startActivityForResult(
                        new Intent(ACTION_AUTHORIZE), TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /** Ends the sign-in: an account in the result becomes the active session, anything else fails. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID)) {
            TwitterSession session = new TwitterSession(
                    data.getLongExtra(EXTRA_USER_ID, 0), data.getStringExtra(EXTRA_EMAIL));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Autorización fallida: la solicitud fue cancelada."));
        }
    }
}
