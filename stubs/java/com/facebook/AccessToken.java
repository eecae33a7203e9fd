// Stand-in for the Facebook SDK (com.facebook), whose login and Graph API need Facebook's servers.
package com.facebook;

/**
 * The token of a login. The stand-in's token carries the signed-in account, which GraphRequest
 * answers /me from.
 */
public final class AccessToken {

    final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }
}
