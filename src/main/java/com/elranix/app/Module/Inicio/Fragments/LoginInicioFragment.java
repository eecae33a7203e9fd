/*
 * Offers sign-in through Google, Twitter or Facebook, or a switch to the email login fragment.
 * Each provider's callback fills the shared provider model with email, username, provider key and
 * provider tag, ends that provider's SDK session, and then calls login(). login() posts a
 * LoginSocialRequest with the device id and location. On a 200 status it stores the response in
 * Memory, replaces the Realm Acceso records with one for these credentials, and opens the
 * principal activity. Sign-in results come back through request codes registered with the host
 * activity, which must implement MainSocialLogin.
 */
package com.elranix.app.Module.Inicio.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Main.MainSocialLogin;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.Acceso;
import com.elranix.app.Module.Inicio.Model.Provider;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Inicio.Services.Request.LoginSocialRequest;
import com.elranix.app.Module.Inicio.Services.Response.FacebookResponse;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.elranix.app.R;
import com.elranix.app.Util.Interfaz.OnFacebookConnect;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.symelio.init.Core.Interface.OnActivityResult;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import io.realm.Realm;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginInicioFragment extends MainFragment {

    /**
     * Componentes Login
     */
    private ImageView background;
    private TextView terms;
    private ImageView googleImage, emailImage, facebookImage;
    private ImageView twitterImage;
    private SignInButton googleLogin;
    private TwitterLoginButton twitterLogin;
    private LoginButton facebookLogin;
    /**
     * Shared sink for every Facebook outcome: the Graph callback and the login callback both
     * report here, and only onSuccess leads to login().
     */
    private OnFacebookConnect facebookConnect;
    /**
     * Modelo actual del proveedor de login
     */
    private Provider provider = new Provider();

    /**
     * Host activity seen as MainSocialLogin; it supplies the Google, Twitter and Facebook clients
     * and the response check used in login().
     */
    private MainSocialLogin mainSocialLogin;
    /**
     * Opened in onViewReady and closed in onDestroyView; login() writes the Acceso record through
     * it.
     */
    private Realm realm;

    /**
     * Sets the container id and layout that MainFragment uses to place and inflate this screen.
     */
    public LoginInicioFragment() {
        setViewId(R.id.fragmentInicio);
        setLayoutView(R.layout.inicio_fragment_login);
    }

    @Override
    public boolean onBack() {

        return true;
    }

    @Override
    public void onViewReady() {

        getActivityBase().hideKeyboard();
        // The host must implement MainSocialLogin, or this cast throws ClassCastException when the
        // view becomes ready.
        mainSocialLogin = (MainSocialLogin) getActivityBase();
        realm = Realm.getDefaultInstance();
        background = getUi().getImageView(R.id.background);
        terms = getUi().getTextView(R.id.terms); textLink(terms, getUi());
        Glide.with(getActivityBase()).load(Memory.getSimpleBackground()).into(background);
        googleLogin = (SignInButton) getUi().getItemView(R.id.sign_in_button_g_with);
        googleImage = getUi().getImageView(R.id.logWithGoogle);
        // The SDK button and the image both start the same Google flow.
        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainSocialLogin.googleSignIn();
            }
        });

        googleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainSocialLogin.googleSignIn();
            }
        });

        // Resultado del inicio de sesion con Google
        getActivityBase().addActivityResult(MainSocialLogin.GOOGLE_SIGN_IN, new OnActivityResult() {
            @Override
            public void onResult(int resultCode, Intent intent) {
                // A null intent does nothing: no alert and no login attempt.
                if(intent != null){
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                    try {

                        // getResult throws ApiException when sign-in failed; the catch below shows
                        // its message and skips login().
                        GoogleSignInAccount account =
                                task.getResult(ApiException.class);

                        // The account email serves as both email and username, and the Google
                        // account id becomes the provider key.
                        provider.setEmail(account.getEmail());
                        provider.setUsername(account.getEmail());
                        provider.setProviderKey(account.getId());
                        provider.setProvider("GOOGLE");
                        // Signs out and revokes access right after the account is read, so no
                        // Google session stays on the device; the provider fields already hold
                        // what login() needs.
                        mainSocialLogin.getGoogleSignInClient().signOut();
                        mainSocialLogin.getGoogleSignInClient().revokeAccess();

                        login();

                    } catch (ApiException e) {
                        // The ApiException status code indicates the detailed failure reason.
                        // Please refer to the GoogleSignInStatusCodes class reference for more information.
                        showAppAlert(
                                getString(R.string.str_notice), e.getMessage() + " Favor de intentar nuevamente.");
                    }
                }
            }
        });


        twitterLogin = (TwitterLoginButton) getUi().getItemView(R.id.twitter_login_button_with);
        twitterImage = getUi().getImageView(R.id.logWithTwitter);
        // Twitter takes two steps: this success yields the user id, then an email request runs on
        // the active session, and login() is called only after the email arrives.
        twitterLogin.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                provider.setProvider("TWITTER");
                // Concatenating with an empty string turns the numeric user id into a string.
                provider.setProviderKey("" + result.data.getUserId());
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                mainSocialLogin.getTwitterAuthClient().requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {
                    @Override
                    public void success(Result<String> result) {
                        provider.setEmail(result.data);
                        provider.setUsername(result.data);
                        // Ends the Twitter authorization once the email is in hand, then logs in.
                        mainSocialLogin.getTwitterAuthClient().cancelAuthorize();
                        login();
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        // An email request failure reports the SDK's localized message and leaves
                        // the provider fields half filled, without calling login().
                        showAppAlert(
                                getString(R.string.str_notice), exception.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                showAppAlert(
                        getString(R.string.str_notice), exception.getLocalizedMessage());
            }
        });

        twitterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible image forwards the tap to the SDK button, so the button's own
                // callback handles the flow.
                twitterLogin.performClick();
            }
        });

        // Without this forwarding the TwitterLoginButton never gets the activity result and the
        // callback above never fires.
        getActivityBase().addActivityResult(MainSocialLogin.TWITTER_SIGN_IN, new OnActivityResult() {
            @Override
            public void onResult(int resultCode, Intent intent) {
                twitterLogin.onActivityResult(MainSocialLogin.TWITTER_SIGN_IN, resultCode, intent);
            }
        });

        // Logs out of Facebook first, so the button starts a new login instead of reusing an
        // earlier session.
        LoginManager.getInstance().logOut();
        facebookLogin = (LoginButton) getUi().getItemView(R.id.btn_facebook_with);
        facebookImage = getUi().getImageView(R.id.logWithFace);
        facebookConnect =  new OnFacebookConnect() {
            @Override
            public void onSuccess(FacebookResponse obj) {

            provider.setEmail(obj.getEmail());
            provider.setUsername(obj.getEmail());
            provider.setProviderKey(obj.getId());
            provider.setProvider("FACEBOOK");
            // Ends the Facebook session as soon as the profile is read.
            LoginManager.getInstance().logOut();
            login();

            }

            @Override
            public void onError(FacebookException error) {
                showAppAlert(
                    getString(R.string.str_notice), error.getMessage());
            }
        };

        // The email permission matters here, since the email becomes the username sent by login().
        facebookLogin.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
        facebookLogin.registerCallback(mainSocialLogin.getFacebookCallbackManager(), new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Asks the Graph API for the current user with the token just granted; the fields
                // are limited by the parameters set below.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                final Gson gson = new Gson();
                                // A null object, as when the Graph call fails, is reported as an
                                // error instead of logging in.
                                if(object != null){
                                    // Gson maps the JSON keys by name onto FacebookResponse
                                    // fields.
                                    FacebookResponse facebookResponse = gson.fromJson(object.toString(),FacebookResponse.class);
                                    facebookConnect.onSuccess(facebookResponse);
                                }else{
                                    facebookConnect.onError(new FacebookException("Facebook error."));
                                }

                            }

                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,birthday,gender");
                request.setParameters(parameters);
                // The request runs in the background, and onCompleted fires when the Graph
                // response arrives.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancelling is shown to the user as an error with its own message.
                facebookConnect.onError(new FacebookException("Facebook cancelacion."));
            }

            @Override
            public void onError(FacebookException exception) {
                facebookConnect.onError(exception);
            }
        });


        facebookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLogin.performClick();
            }
        });

        getActivityBase().addActivityResult(MainSocialLogin.FACEBOOK_SIGN_IN, new OnActivityResult() {
            @Override
            public void onResult(int resultCode, Intent intent) {
                // Passes the result to the callback manager, which dispatches it to the callback
                // registered above.
                mainSocialLogin.getFacebookCallbackManager().onActivityResult(MainSocialLogin.FACEBOOK_SIGN_IN, resultCode, intent);
            }
        });


        emailImage = getUi().getImageView(R.id.logWithForm);
        emailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoginEmailInicioFragment().transaction(getSelf(), true);
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the first entry of the terms data cached in Memory.
                showAppAlert(
                    getString(R.string.str_terms), Memory.getTerms().getData().get(0));
            }
        });

    }

    /**
     * Login
     */
    public void login(){

        // Builds and sends the social login from whatever the provider callbacks last stored in
        // the provider model.
        ElranixWS ws = MainActivity.getDefaultServiceInstance();
        // The progress widget is keyed "login", and both callbacks dismiss it by that key.
        getActivityBase().getProgress().addWidget("login","", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().showWidget("login");
        final LoginSocialRequest request = new LoginSocialRequest();
        request.setProviderKey(provider.getProviderKey());
        request.setProvider(provider.getProvider());
        // Only username, provider and provider key are sent; the stored email is not part of the
        // request.
        request.setUsername(provider.getUsername());
        request.setDeviceId(Memory.getDeviceId());
        request.setProgramid("507");
        // Without a known location, latitude and longitude are both sent as "0"; otherwise the
        // doubles are turned into strings.
        if(Memory.getLocation() != null){
            request.setLatitude(Memory.getLocation().getLatitude() +"");
            request.setLongitude(Memory.getLocation().getLongitude() +"");
        }else{
            request.setLatitude("0");
            request.setLongitude("0");
        }
        // Authenticates with the bearer token held in Memory and runs the call asynchronously.
        ws.loginSocial(Memory.getToken().getBearerToken(),request,"507").enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                getActivityBase().getProgress().dismissWidget("login");

                // A response that fails isValidResponse is treated as an error, and its raw error
                // body supplies the status code and message for the alert.
                if(mainSocialLogin.isValidResponse(response)) {

                    final LoginResponse object = response.body();

                    // A valid HTTP response can still carry a non-200 status in its body, and that
                    // case shows the generic error text.
                    if(object.getStatusCode() == 200) {
                        Memory.setLogin(object);
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                // Deleting all Acceso rows before the insert keeps at most one
                                // saved credential.
                                realm.where(Acceso.class).findAll().deleteAllFromRealm();
                                Acceso access = new Acceso();
                                access.setUsername(request.getUsername());
                                access.setProvider(request.getProvider());
                                access.setProviderKey(request.getProviderKey());
                                realm.copyToRealm(access);
                                // The main screen is opened from inside the transaction, right
                                // after the record is copied.
                                goToMain();
                            }
                        });

                    }else{

                        showAppAlertCustom(object.getStatusCode(),TYPE_LOGIN_SOCIAL,getString(R.string.str_error1));

                    }

                } else{

                    final ResponseError error = getRawError(response);
                    showAppAlertCustom(error.getStatusCode(),TYPE_LOGIN_SOCIAL,error.getErrorMessage());

                }

                // Cancels the finished call once its result has been handled.
                call.cancel();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("login");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                call.cancel();
            }
        });

    }

    /**
     * Abre la pantalla principal
     */
    public void goToMain(){
        // Starts PrincipalActivity and closes the current activity.
        new PrincipalActivity().startAndDestroy(getActivityBase());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm instance opened in onViewReady.
        realm.close();
    }
}
