/*
 * Runs the social sign-up screen, where the user needs a card number before signing up through
 * Google, Twitter, Facebook or email. Typing a number, or checking the virtual-card box (which
 * asks the server for one), fills the card field, and a text watcher turns the sign-up images on
 * or off. Each social flow writes the user's provider identity into the shared provider object and
 * then calls register. A 200 result from register chains into login, which stores the session in
 * Memory and in Realm and then opens the main screen. The sign-in screens send their results back
 * through handlers that onViewReady registers on the activity by request code.
 */
package com.elranix.app.Module.Inicio.Fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.CompoundButtonCompat;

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
import com.elranix.app.Module.Inicio.Services.Request.RegisterSocialTestRequest;
import com.elranix.app.Module.Inicio.Services.Response.FacebookResponse;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Inicio.Services.Response.RegisterSocialResponse;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.elranix.app.Module.Principal.Services.Request.VirtualCardRequest;
import com.elranix.app.Module.Principal.Services.Response.VirtualCardResponse;
import com.elranix.app.R;
import com.elranix.app.Util.Interfaz.OnFacebookConnect;
import com.elranix.app.Util.Ui.CustomView;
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
import com.symelio.init.Core.View.Ui;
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

public class RegistroInicioFragment extends MainFragment {

    /**
     * Returns true in every case, whatever the screen's state.
     */
    @Override
    public boolean onBack() {
        return true;
    }

    /**
     * Binds the fragment to the fragmentInicio container and the inicio_fragment_registro layout.
     * Every view that onViewReady looks up by id comes from that layout.
     */
    public RegistroInicioFragment() {
        super();
        setViewId(R.id.fragmentInicio);
        setLayoutView(R.layout.inicio_fragment_registro);
    }

    private ImageView background;
    private LinearLayout virtualCardBox;
    private CheckBox activeVirtualCard;
    private ImageView facebookImage, googleImage, twitterImage, emailImage;
    private EditText cardNumber;
    private SignInButton registerGoogle;
    private MainSocialLogin mainSocialLogin;
    private TwitterLoginButton registerTwitter;
    private LoginButton registerFacebook;
    private OnFacebookConnect onFacebookConnect;

    /**
     * Shared by every social flow, which sets its provider name, key, username and email just
     * before calling register. One instance is reused across attempts, so a field that a later
     * flow does not overwrite keeps its earlier value.
     */
    private Provider provider = new Provider();

    private Button terms;

    /**
     * True only while the trimmed card field is non-empty. The Facebook, Twitter, Google and email
     * images check it before they start anything.
     */
    private boolean cardNumberReady = false;

    /**
     * Holds the trimmed card text. register sends it as the magnetic stripe hash, and the email
     * page receives a copy.
     */
    private String cardNumberValue = "";

    public String getCardNumberValue() {
        return cardNumberValue;
    }

    public void setCardNumberValue(String cardNumberValue) {
        this.cardNumberValue = cardNumberValue;
    }

    /**
     * Opened in onViewReady and closed in onDestroyView. login writes the saved Acceso record
     * through this instance.
     */
    private Realm realm;

    @Override
    public void onViewReady() {

        getActivityBase().hideKeyboard();

        // The hosting activity must be a MainSocialLogin, or this cast throws ClassCastException.
        mainSocialLogin = (MainSocialLogin)getActivityBase();

        realm = Realm.getDefaultInstance();

        background = getUi().getImageView(R.id.background);
        terms = getUi().getButton(R.id.terms);
        textLink(terms, getUi());

        //virtual card
        virtualCardBox = getUi().getLinearLayout(R.id.virtualCardBox);
        cardNumber = getUi().getEditText(R.id.cardNumber);
        activeVirtualCard = getUi().getCheckBox(R.id.activeVirtualCard);
        editTextStyle(cardNumber);
        buttonPrimary2(virtualCardBox, getUi());
        virtualCardBox.setBackgroundColor(getActivityBase().getUi().color(R.color.colorGray04));
        // Background palette
        Glide.with(getActivityBase())
                .load(Memory.getSimpleBackground())
                .into(background);


        // Both states map to the same white, so the checkbox tint never changes when toggled. The
        // checked state shows through the box background, set in the click listener below.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        int[] colors = new int[]{
                Memory.getColorPalette().getColorWhite(),
                Memory.getColorPalette().getColorWhite()
        };
            CompoundButtonCompat.setButtonTintList(activeVirtualCard, new ColorStateList(states, colors));
        activeVirtualCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking asks for a virtual card, and on success getVirtualCard writes the
                // number into cardNumber, so the text watcher turns the images on. Unchecking
                // clears the text, so the watcher turns them off again.
                if(activeVirtualCard.isChecked()) {
                    getVirtualCard();
                    virtualCardBox.setBackgroundColor(Memory.getColorPalette().getColorPrimary());
                } else {
                    cardNumber.setText("");
                    virtualCardBox.setBackgroundColor(getActivityBase().getUi().color(R.color.colorGray04));
                }
            }
        });

        emailImage = getUi().getImageView(R.id.signinWithEmail);

        //GOOGLE REGISTRO

        registerGoogle = (SignInButton) getUi().getItemView(R.id.registerGoogle);
        googleImage = getUi().getImageView(R.id.signinWithGoogle);

        // The Google SDK button starts sign-in without checking cardNumberReady. Only the image
        // below checks the card gate.
        registerGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainSocialLogin.googleSignIn();
            }
        });

        googleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cardNumberReady)
                    mainSocialLogin.googleSignIn();
            }
        });

        // Registered by request code on the activity, so that the result of the Google sign-in
        // screen comes back here.
        getActivityBase().addActivityResult(MainSocialLogin.GOOGLE_SIGN_IN, new OnActivityResult() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if(data != null) {

                    // A null intent is ignored. getResult throws ApiException when sign-in fails
                    // or is cancelled, and the catch shows its message in an alert.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    try {

                        GoogleSignInAccount account = task.getResult(ApiException.class);

                        // The Google email serves as both email and username, and the account id
                        // becomes the provider key.
                        provider.setEmail(account.getEmail());
                        provider.setUsername(account.getEmail());
                        provider.setProviderKey(account.getId());
                        provider.setProvider("GOOGLE");

                        // Signs out of Google and revokes access right after reading the account,
                        // so the SDK does not keep the session past this attempt.
                        mainSocialLogin.getGoogleSignInClient().signOut();
                        mainSocialLogin.getGoogleSignInClient().revokeAccess();

                        register();

                    } catch (ApiException e) {
                        showAppAlert(getString(R.string.str_notice), e.getMessage() + " Favor de intentar nuevamente.");
                    }

                }
            }
        });

        //TWITTER REGISTRO
        registerTwitter = (TwitterLoginButton)getUi().getItemView(R.id.registerTwitter);
        twitterImage = getUi().getImageView(R.id.signinWithTwitter);

        registerTwitter.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                // The Twitter user id serves as both key and username for now. The email request
                // below replaces the username only when it returns a non-null email.
                provider.setProvider("TWITTER");
                provider.setProviderKey("" + result.data.getUserId());
                provider.setUsername("" + result.data.getUserId());

                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

                // A second call, which needs the session that is active right after login.
                // register runs only when this call succeeds. If it fails, the user sees an alert
                // and nothing is registered, even though the Twitter login itself worked. A null
                // email is stored as null and the id stays the username.
                mainSocialLogin.getTwitterAuthClient().requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {
                    @Override
                    public void success(Result<String> result) {

                        provider.setEmail(result.data);
                        if(result.data != null)
                            provider.setUsername(result.data);

                        mainSocialLogin.getTwitterAuthClient().cancelAuthorize();

                        register();
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        showAppAlert(getString(R.string.str_notice), exception.getLocalizedMessage());
                    }
                });

            }

            @Override
            public void failure(TwitterException exception) {
                showAppAlert(getString(R.string.str_notice), exception.getLocalizedMessage());
            }
        });

        twitterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cardNumberReady)
                    registerTwitter.performClick();
            }
        });

        getActivityBase().addActivityResult(MainSocialLogin.TWITTER_SIGN_IN, new OnActivityResult() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Hands the activity result to the Twitter button, which finishes the login and
                // invokes the callback set above.
                registerTwitter.onActivityResult(MainSocialLogin.TWITTER_SIGN_IN, resultCode, data);
            }
        });

        //FACEBOOK REGISTRO
        registerFacebook = (LoginButton)getUi().getItemView(R.id.registerFacebook);
        facebookImage = getUi().getImageView(R.id.signinWithFacebook);

        // Last step of the Facebook flow, shared by the Graph callback and the login error and
        // cancel paths. On success it fills provider, logs out of the Facebook SDK, then
        // registers.
        onFacebookConnect = new OnFacebookConnect() {
            @Override
            public void onSuccess(FacebookResponse body) {

                provider.setEmail(body.getEmail());
                provider.setUsername(body.getEmail());
                provider.setProviderKey(body.getId());
                provider.setProvider("FACEBOOK");

                LoginManager.getInstance().logOut();

                register();
            }

            @Override
            public void onError(FacebookException exception) {
                showAppAlert(getString(R.string.str_notice), exception.getMessage());
            }
        };

        // The email and birthday fields requested from the Graph API below depend on these read
        // permissions.
        registerFacebook.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
        registerFacebook.registerCallback(mainSocialLogin.getFacebookCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // After login, a Graph "me" request runs asynchronously with the new access token.
                // Its callback turns the JSON into a FacebookResponse with Gson.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {

                                Gson gson = new Gson();

                                if(object != null) {

                                    FacebookResponse responseData = gson.fromJson(object.toString(), FacebookResponse.class);

                                    String name = responseData.getName();
                                    if(name != null) {

                                        // Splits the name on single spaces. "Ana Maria Lopez"
                                        // gives name "Ana" and last name "Maria", and the third
                                        // part is dropped. "Ana" alone gives "Ana" for both. A
                                        // null name leaves the earlier values in provider.
                                        String[] names = name.split(" ");
                                        if(names != null && names.length > 1) {

                                            provider.setName(names[0]);
                                            provider.setLastName(names[1]);

                                        } else {
                                            provider.setName(name);
                                            provider.setLastName(name);
                                        }
                                    }

                                    onFacebookConnect.onSuccess(responseData);

                                } else {
                                    // A null JSON object from the Graph call is reported through
                                    // the same error path as a failed login.
                                    onFacebookConnect.onError(new FacebookException("Facebook error."));
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                // The field list has to be set on the request before executeAsync, or the response
                // would not carry these fields.
                parameters.putString("fields", "id,name,email,birthday,gender");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                // A cancelled login shows an alert just as an error does.
                onFacebookConnect.onError(new FacebookException("Facebook cancelacion."));
            }

            @Override
            public void onError(FacebookException exception) {
                onFacebookConnect.onError(exception);
            }
        });

        facebookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(cardNumberReady)
                    registerFacebook.performClick();
            }
        });

        getActivityBase().addActivityResult(MainSocialLogin.FACEBOOK_SIGN_IN, new OnActivityResult() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Hands the result to the Facebook callback manager, which drives the callback
                // registered on registerFacebook.
                mainSocialLogin.getFacebookCallbackManager().onActivityResult(MainSocialLogin.FACEBOOK_SIGN_IN, resultCode, data);
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppAlert(getString(R.string.str_terms), Memory.getTerms().getData().get(0));
            }
        });

        buttonWhite(terms, getUi());

        cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims before the check, so "  1234 " is stored as "1234". Text made only of
                // spaces counts as empty and turns the images off.
                String number = editable.toString().trim();
                setCardNumberValue(number);
                if(number.isEmpty()) {

                    changeCardState(false);

                } else {

                    changeCardState(true);
                }
            }
        });

        emailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email page gets the current card value and opens only when the card gate is
                // open.
                if(cardNumberReady) {

                    RegistroEmailInicioFragment emailPage = new RegistroEmailInicioFragment();
                    emailPage.setCardNumberValue(getCardNumberValue());
                    emailPage.transaction(getSelf(), true);
                }
            }
        });

    }


    /**
     * Sets the gate flag and swaps all four images between their selected and unselected
     * drawables. It changes nothing else. The text watcher calls it on each edit.
     */
    public void changeCardState(boolean state) {

        cardNumberReady = state;
        if(cardNumberReady) {

            facebookImage.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.register_with_facebook));
            twitterImage.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.register_with_twitter));
            googleImage.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.register_with_google));
            emailImage.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.register_with_email));

        } else {

            facebookImage.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.register_with_facebook_unselected));
            twitterImage.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.register_with_twitter_uselected));
            googleImage.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.register_with_google_unselected));
            emailImage.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.register_with_email_unselected));

        }
    }

    /**
     * Shows the "register" progress widget and builds the request from provider, the device id,
     * the card value and the location. On an HTTP-valid response whose body status is 200 it
     * passes the same request on to login.
     */
    public void register() {

        ElranixWS service = MainActivity.getDefaultServiceInstance();

        getActivityBase().getProgress().addWidget("register", "", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().showWidget("register");

        RegisterSocialTestRequest request = new RegisterSocialTestRequest();

        request.setUsername(provider.getUsername());
        request.setEmail(provider.getEmail());
        request.setProvider(provider.getProvider());
        request.setProviderKey(provider.getProviderKey());
        request.setDeviceId(Memory.getDeviceId());
        request.setBrand(507);
        // Brand, program and birth date are fixed values, not taken from the provider.
        request.setBirthDate("01-01-1900");
        request.setProgram(507);

        request.setMagneticStripeHash(getCardNumberValue());

        // Without a known location, the request sends the strings "0" and "0" for latitude and
        // longitude.
        if(Memory.getLocation() != null) {
            request.setLatitude("" + Memory.getLocation().getLatitude());
            request.setLongitude("" + Memory.getLocation().getLongitude());
        } else {
            request.setLatitude("0");
            request.setLongitude("0");
        }

        // Memory.getToken() must be set before this runs, because its bearer token authorizes the
        // call.
        Call<RegisterSocialResponse> call = service.registerSocial(Memory.getToken().getBearerToken(), request);
        call.enqueue(new retrofit2.Callback<RegisterSocialResponse>() {
            @Override
            public void onResponse(Call<RegisterSocialResponse> call, Response<RegisterSocialResponse> response) {

                // The widget is dismissed first on every path, so the spinner never stays up
                // whatever the outcome.
                getActivityBase().getProgress().dismissWidget("register");

                // An HTTP-valid response can still carry a non-200 status in its body. That case
                // shows a register-type alert instead of logging in.
                if(mainSocialLogin.isValidResponse(response)) {

                    RegisterSocialResponse apiResponse = response.body();

                    if(apiResponse.getStatusCode() == 200) {

                        login(request);

                    } else {
                        showAppAlertCustom(apiResponse.getStatusCode(), TYPE_REGISTER_SOCIAL, getString(R.string.str_error2));
                    }

                } else {
                    Log.e("error", "1");
                    // For an invalid response, getRawError reads the error body, and its status
                    // code and message go into the alert.
                    ResponseError responseError = getRawError(response);
                    showAppAlertCustom(responseError.getStatusCode(), TYPE_REGISTER_SOCIAL, responseError.getErrorMessage());
                }

                call.cancel();
            }

            @Override
            public void onFailure(Call<RegisterSocialResponse> call, Throwable t) {

                getActivityBase().getProgress().dismissWidget("register");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                call.cancel();
            }
        });
    }

    /**
     * Logs in with the provider key, provider and username of the register request that just
     * succeeded, and sends "507" as the third service argument.
     */
    public void login(RegisterSocialTestRequest request1) {

        ElranixWS service = MainActivity.getDefaultServiceInstance();

        getActivityBase().getProgress().addWidget("login", "", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().showWidget("login");

        LoginSocialRequest request = new LoginSocialRequest();

        request.setProviderKey(request1.getProviderKey());
        request.setProvider(request1.getProvider());
        request.setUsername(request1.getUsername());
        request.setDeviceId(Memory.getDeviceId());
        if(Memory.getLocation() != null) {
            request.setLatitude("" + Memory.getLocation().getLatitude());
            request.setLongitude("" + Memory.getLocation().getLongitude());
        } else {
            request.setLatitude("0");
            request.setLongitude("0");
        }

        Call<LoginResponse> call = service.loginSocial(Memory.getToken().getBearerToken(), request, "507");
        call.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                getActivityBase().getProgress().dismissWidget("login");


                if(mainSocialLogin.isValidResponse(response)) {

                    LoginResponse apiResponse = response.body();
                    if(apiResponse.getStatusCode() == 200) {

                        // The login response is stored in Memory before the local record is
                        // written.
                        Memory.setLogin(apiResponse);

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                // Deletes every saved Acceso before inserting the new one, so at
                                // most one saved credential exists after this.
                                realm.where(Acceso.class).findAll().deleteAllFromRealm();

                                Acceso acceso = new Acceso();
                                acceso.setUsername(request.getUsername());
                                acceso.setProvider(request.getProvider());
                                acceso.setProviderKey(request.getProviderKey());
                                realm.copyToRealm(acceso);

                                // Called inside the transaction body, after copyToRealm.
                                // executeTransaction commits only once execute returns.
                                goToMain();
                            }
                        });



                    } else {
                        showAppAlertCustom(apiResponse.getStatusCode(), TYPE_LOGIN_SOCIAL, getString(R.string.str_error1));
                    }

                } else {

                    ResponseError responseError = getRawError(response);
                    // Unlike register, this shows the generic error string, not the server's
                    // message.
                    showAppAlertCustom(responseError.getStatusCode(), TYPE_LOGIN_SOCIAL, getString(R.string.str_error1));

                }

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
     * Opens the main screen through PrincipalActivity.startAndDestroy, using the current activity.
     */
    public void goToMain() {

        PrincipalActivity principalActivity = new PrincipalActivity();
        principalActivity.startAndDestroy(getActivityBase());
    }

    /**
     * Asks for a virtual card with reservation type "1", an empty card number and IIN "507". On a
     * valid response the returned number goes into the card field, which fires the text watcher.
     */
    public void getVirtualCard() {

        ElranixWS service = MainActivity.getDefaultServiceInstance();

        getActivityBase().getProgress().addWidget("virtualCard", "", getString(R.string.str_loading));
        getActivityBase().getProgress().showWidget("virtualCard");

        VirtualCardRequest request = new VirtualCardRequest();
        request.setReservationType("1");
        request.setCardNumber("");
        request.setIIN("507");

        Call<VirtualCardResponse> call = service.virtualCard(Memory.getToken().getBearerToken(), request);
        call.enqueue(new retrofit2.Callback<VirtualCardResponse>() {
            @Override
            public void onResponse(Call<VirtualCardResponse> call, Response<VirtualCardResponse> response) {

                getActivityBase().getProgress().dismissWidget("virtualCard");

                // The host must also be a MainActivity for this cast. An invalid response only
                // dismisses the widget and shows no alert.
                MainActivity activity = (MainActivity)getActivityBase();
                if(activity.isValidResponse(response)) {
                    VirtualCardResponse apiResponse = response.body();
                    cardNumber.setText(apiResponse.getData().getCardNumber());
                }

                call.cancel();
            }

            @Override
            public void onFailure(Call<VirtualCardResponse> call, Throwable t) {

                getActivityBase().getProgress().dismissWidget("virtualCard");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                call.cancel();
            }
        });
    }

    /**
     * Tints the view with the palette's primary color, but only when it is a LinearLayout and ui
     * is non-null. In any other case it does nothing.
     */
    public static void buttonPrimary2(View itemView, Ui ui) {
        if(itemView instanceof LinearLayout) {
            LinearLayout button = (LinearLayout)itemView;
            if(ui != null)
                CustomView.customView(button, Memory.getColorPalette().getColorPrimary());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm instance opened in onViewReady, after the base class has torn down the
        // view.
        realm.close();
    }
}
