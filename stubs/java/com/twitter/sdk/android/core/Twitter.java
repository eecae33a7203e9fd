// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Kit set-up. The stand-in talks to no service, so there is nothing to set up.
 */
public final class Twitter {

    private Twitter() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(TwitterConfig config) {
    }
}
