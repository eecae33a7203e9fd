/*
 * Extends the main activity with sign-in set-up for Google, Twitter and Facebook. onCreate builds
 * each provider's client once, and the getters hand those clients to the code that starts a login.
 * googleSignIn launches Google's sign-in screen for a result tagged GOOGLE_SIGN_IN, and the other
 * public int constants give request codes for Twitter and Facebook. Setters let callers replace
 * the Google and Twitter clients. Every client field is null until onCreate has run, so login
 * calls belong after it.
 */
package com.elranix.app.Config.Main;

import android.os.Bundle;
import android.util.Log;

import com.elranix.app.R;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class MainSocialLogin extends MainActivity {

    //SOCIAL RED USER
    public static final String SOCIAL_FACEBOOK = "FACEBOOK";
    public static final String SOCIAL_GOOGLE = "GOOGLE";
    public static final String SOCIAL_TWITTER = "TWITTER";

    //GOOGLE
    public static final int GOOGLE_SIGN_IN = 1;
    private GoogleSignInOptions googleSignInOptions;
    private GoogleSignInClient googleSignInClient;

    //TWITTER
    public static final int TWITTER_SIGN_IN = 140; 
    private TwitterAuthClient twitterAuthClient;

    //FACEBOOK
    public static final int FACEBOOK_SIGN_IN = 64206;
    private CallbackManager facebookCallbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity is fully created before the providers are set
        // up, since each init takes this activity as its context.
        super.onCreate(savedInstanceState);
        googleInit();
        twitterInit();
        facebookInit();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // GOOGLE
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    public GoogleSignInOptions getGoogleSignInOptions() {
        return googleSignInOptions;
    }

    public void setGoogleSignInOptions(GoogleSignInOptions googleSignInOptions) {
        this.googleSignInOptions = googleSignInOptions;
    }

    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    public void setGoogleSignInClient(GoogleSignInClient googleSignInClient) {
        this.googleSignInClient = googleSignInClient;
    }

    public void googleInit(){
        // DEFAULT_SIGN_IN asks for the user's ID and basic profile, and requestEmail adds the
        // email address to what the sign-in returns.
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
    }

    public void googleSignIn(){
        // Relies on googleInit having run: before onCreate the client is null and this call throws
        // NullPointerException. The result comes back to the activity tagged with GOOGLE_SIGN_IN.
        startActivityForResult(getGoogleSignInClient().getSignInIntent(), GOOGLE_SIGN_IN);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // TWITTER
    ////////////////////////////////////////////////////////////////////////////////////////////////////


    public TwitterAuthClient getTwitterAuthClient() {
        return twitterAuthClient;
    }

    public void setTwitterAuthClient(TwitterAuthClient twitterAuthClient) {
        this.twitterAuthClient = twitterAuthClient;
    }

    public void twitterInit() {
        Twitter.initialize(this);

        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET));

        TwitterConfig twitterConfig = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.ERROR))
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build();

        // Initializes Twitter again, this time with the explicit config above: consumer key and
        // secret read from string resources, logging at ERROR level, and debug mode on.
        Twitter.initialize(twitterConfig);

        // Built last, after Twitter has been initialized, since the auth client draws on the
        // initialized Twitter core.
        twitterAuthClient = new TwitterAuthClient();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // FACEBOOK
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    public void facebookInit(){
        // The manager dispatches to Facebook login callbacks registered on it only when the
        // activity's results are passed to it.
        facebookCallbackManager = CallbackManager.Factory.create();
    }

    public CallbackManager getFacebookCallbackManager() {
        return facebookCallbackManager;
    }
}
