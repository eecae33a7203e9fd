// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core;

/**
 * A signed-in Twitter account.
 */
public class TwitterSession {

    private final long userId;
    private final String email;

    public TwitterSession(long userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    public long getUserId() {
        return userId;
    }

    /** The account's e-mail, which TwitterAuthClient.requestEmail hands on (stand-in only). */
    public String getEmail() {
        return email;
    }
}
