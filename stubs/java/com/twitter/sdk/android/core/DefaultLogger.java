// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core;

/**
 * Logs the kit's messages from a level up; the stand-in has none to log.
 */
public class DefaultLogger {

    public DefaultLogger(int logLevel) {
    }
}
