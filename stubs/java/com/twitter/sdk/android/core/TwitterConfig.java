// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Kit settings; the stand-in uses none of them.
 */
public class TwitterConfig {

    private TwitterConfig() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
