// Stand-in for the Facebook SDK (com.facebook), whose login and Graph API need Facebook's servers.
package com.facebook.login;

/**
 * Logs out. The stand-in keeps no logged-in user, so there is nothing to clear.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
