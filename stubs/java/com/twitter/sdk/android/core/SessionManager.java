// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
package com.twitter.sdk.android.core;

/**
 * The active session, set when a sign-in succeeds.
 */
public class SessionManager<T> {

    private T activeSession;

    SessionManager() {
    }

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
