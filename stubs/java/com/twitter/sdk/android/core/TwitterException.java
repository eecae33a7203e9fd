// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core;

/**
 * A failed Twitter request or sign-in.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
