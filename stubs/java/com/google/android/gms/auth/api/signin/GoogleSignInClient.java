// Stand-in for Google Play services sign-in (com.google.android.gms), which needs Google Play services on a device.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Starts the sign-in. The stand-in keeps no signed-in account, so signing out has nothing to do.
 */
public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /** The request to start for a result; see GoogleSignIn for the result's extras. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public void signOut() {
    }

    public void revokeAccess() {
    }
}
