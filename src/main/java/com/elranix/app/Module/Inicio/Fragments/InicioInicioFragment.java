/*
 * Entry screen that can sign the user in silently before anyone taps a button. onViewReady reads
 * the first stored Acceso record from Realm. If auto-login is on, it calls loginSocial when the
 * password is null, or login when the password is non-empty. It then styles and wires the terms,
 * register and login buttons. Both login paths show the shared "login" progress widget, and on a
 * 200 body they store the response in Memory and open PrincipalActivity through goToMain. The
 * Realm instance opened in onViewReady is held in a field and closed in onDestroyView.
 */
package com.elranix.app.Module.Inicio.Fragments;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.Acceso;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Inicio.Services.Request.LoginRequest;
import com.elranix.app.Module.Inicio.Services.Request.LoginSocialRequest;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.elranix.app.R;
import com.google.gson.Gson;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InicioInicioFragment extends MainFragment {

    /**
     * Elementos
     */

    private ImageView background;
    private Button register;
    private Button login;
    private Button terms;

    private Realm realm;

    /**
     * Only records the container id and layout resource through the MainFragment setters; every
     * view lookup waits for onViewReady.
     */
    public InicioInicioFragment() {
        setViewId(R.id.fragmentInicio);
        setLayoutView(R.layout.inicio_fragment_inicio);
    }

    /**
     * Back on this screen finishes the hosting activity instead of popping a fragment, and returns
     * true.
     */
    @Override
    public boolean onBack() {
        getActivityBase().finish();
        return true;
    }

    @Override
    public void onViewReady() {
        getActivityBase().hideKeyboard();
        // Kept in a field rather than a local so onDestroyView can close this same instance.
        realm = Realm.getDefaultInstance();
        Acceso acceso = realm.where(Acceso.class).findFirst();
        // isValid() guards against a managed Realm object that has since been deleted or whose
        // Realm was closed.
        if (acceso != null && acceso.isValid()) {
            if (acceso.isAutoLogin()) {
                // A null password marks a social account. An empty one means no saved password:
                // autoLogin true with password "" falls through both branches, so no request is
                // sent and the buttons below are shown as usual.
                if (acceso.getPassword() == null) {
                    loginSocial(acceso);
                    Log.e("prueba", "password");
                } else {
                    if (!acceso.getPassword().isEmpty()) {
                        login(acceso);
                        Log.e("prueba", "login password");
                    }
                }
            }
        }

        ((MainActivity) getActivityBase()).changeStatusColorPalette(Memory.getColorPalette().getColorPrimary());
        // The activity-level toolbar is hidden for this full-screen layout.
        getActivityBase().getUi().getToolbar(R.id.default_toolbar).setVisibility(View.GONE);

        background = getUi().getImageView(R.id.background);

        terms = getUi().getButton(R.id.terms);
        buttonWhite(terms, getUi());
        terms.setTextColor(Memory.getColorPalette().getColorGray());

        background.setBackground(getActivityBase().getUi().drawable(R.drawable.app_splash));

        register = getUi().getButton(R.id.register);
        buttonPrimary(register, getUi());

        login = getUi().getButton(R.id.login);
        buttonSecondary(login, getUi());

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects Memory.getTerms() to hold at least one entry, since get(0) on an empty
                // list throws.
                showAppAlert(getString(R.string.str_terms), Memory.getTerms().getData().get(0));
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistroEmailInicioFragment registroEmailInicioFragment = new RegistroEmailInicioFragment();
                // Fired by the registration screen. It first pops that screen with onBackPressed,
                // then shows the custom login alert with code 300, then clicks the login button so
                // LoginEmailInicioFragment is pushed on top of this fragment.
                registroEmailInicioFragment.addEvent("irLogin", new OnEvent() {
                    @Override
                    public void exec(MainFragment mainFragment) {
                        getActivityBase().onBackPressed();
                        showAppAlertCustom(300, TYPE_LOGIN, "");
                        login.performClick();
                    }
                });
                registroEmailInicioFragment.transaction(getSelf(), true);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginEmailInicioFragment().transaction(getSelf(), true);
            }
        });

    }

    /**
     * Builds a LoginResponse from a fixed JSON literal with Gson and goes straight to the main
     * screen, with no network call. Memory then holds a login whose token fields are null.
     */
    public void dummyAcceso() {

        String data = "{\"statusCode\":200,\"data\":{\"user\":{\"userType\":{\"userTypeId\":9,\"name\":\"Member\",\"description\":\"\",\"access\":\"\"},\"userId\":1411485,\"username\":\"user1@mail.example\",\"email\":\"user1@mail.example\",\"emailConfirmed\":false,\"phoneNumber\":null},\"member\":{\"memberId\":1563289,\"firstName\":\"Alex\",\"middleName\":null,\"lastNamePaternal\":\"Doe\",\"lastNameMaternal\":null,\"dateOfBirth\":\"1985-12-23T00:00:00\",\"media\":null,\"registrationDate\":\"2018-04-23T15:12:20.9830522\"},\"membership\":{\"membershipId\":1122612,\"membershipNumber\":\"80100000000221\",\"customerId\":null,\"expirationDate\":\"2033-04-23T15:12:21.0455534\",\"isActive\":true,\"membershipType\":{\"membershipTypeId\":1,\"name\":\"Individual\",\"description\":\"\"},\"summary\":{\"posCurrentBalance\":null,\"currentBalance\":0.0,\"previousBalance\":null,\"registrationDate\":\"2018-04-23T15:12:21.0455534\",\"totalAccruals\":0.0,\"totalAdjustments\":null,\"totalExpired\":null,\"totalExpiring\":null,\"totalPromotions\":null,\"totalRedemptions\":0.0,\"totalTransactions\":0,\"totalRevertedAccruals\":null,\"totalRevertedRedemptions\":null,\"globalTransactionIndex\":0,\"lastTransactionId\":null},\"accounts\":[{\"accountType\":{\"accountTypeId\":3,\"name\":\"Physical Stored Value Card\"},\"accountId\":1344778,\"accountTypeId\":3,\"accountNumber\":\"22\",\"verificationDigitSuffix\":1,\"iin\":\"80100\",\"magneticStripeHash\":\"80100000000221\",\"isMasterAccount\":true,\"isActive\":true,\"accountCode\":\"FA1860A1\",\"initialBalance\":0,\"finalBalance\":0,\"isUpdated\":true,\"pin\":\"\",\"accountSuspended\":0,\"programId\":null,\"brandId\":null,\"activationDate\":\"2018-04-23T15:12:20.6705632\"}]},\"token\":{\"access_token\":null,\"expires_in\":0,\"token_type\":null}}}";

        Gson gson = new Gson();
        LoginResponse loginResponse = gson.fromJson(data, LoginResponse.class);

        Memory.setLogin(loginResponse);

        goToMain();

    }

    /**
     * Silent credential login from the stored record. It shows the progress widget, sends the
     * saved username and password plus device data, and handles the reply in the callback below.
     */
    public void login(Acceso acceso) {

        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();

        getActivityBase().getProgress().addWidget("login", "", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().showWidget("login");

        LoginRequest loginRequest = new LoginRequest();

        loginRequest.setUsername(acceso.getUsername());
        loginRequest.setPassword(acceso.getPassword());
        loginRequest.setDeviceId(Memory.getDeviceId());
        // Without a known location, both coordinates are sent as the string "0". Otherwise the
        // doubles are turned into strings by concatenation, e.g. 9.93 becomes "9.93".
        if (Memory.getLocation() != null) {
            loginRequest.setLatitude(Memory.getLocation().getLatitude() + "");
            loginRequest.setLongitude(Memory.getLocation().getLongitude() + "");

        } else {
            loginRequest.setLatitude("0");
            loginRequest.setLongitude("0");
        }
        loginRequest.setDeviceId(Memory.getDeviceId());
        loginRequest.setDeviceModel(getDeviceName());
        loginRequest.setOperatingSystem(1);

        // Retrofit's enqueue runs the request off the main thread and delivers these callbacks on
        // the Android main thread, so UI calls inside them are allowed.
        elranixWS.login(507, 3, getActivityBase().getVersionCode(), Memory.getToken().getBearerToken(), loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Dismissed first, so the spinner closes on every branch below.
                getActivityBase().getProgress().dismissWidget("login");
                // There are two error levels. A response MainActivity rejects is parsed with
                // getRawError for its own code and message. An accepted body whose statusCode is
                // not 200 gets the generic str_error1 text.
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getStatusCode() == 200) {
                        // The social flag is cleared before the session is stored, so the main
                        // screen sees a credential login.
                        Memory.setSocialLogin(false);
                        Memory.setLogin(loginResponse);
                        goToMain();
                    } else {
                        showAppAlertCustom(loginResponse.getStatusCode(), TYPE_LOGIN, getString(R.string.str_error1));
                    }
                } else {
                    ResponseError responseError = getRawError(response);
                    showAppAlertCustom(responseError.getStatusCode(), TYPE_LOGIN, responseError.getErrorMessage());
                }

                call.cancel();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures, such as no network or an unparsable body, give only a
                // generic notice, with no status code.
                getActivityBase().getProgress().dismissWidget("login");

                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                call.cancel();
            }
        });

    }

    /**
     * Silent login for accounts linked to an external provider. It sends the provider name,
     * provider key and username, with no password and no device model, to loginSocial.
     */
    public void loginSocial(Acceso acceso) {

        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();

        getActivityBase().getProgress().addWidget("login", "", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().showWidget("login");

        LoginSocialRequest model = new LoginSocialRequest();

        model.setProviderKey(acceso.getProviderKey());
        model.setProvider(acceso.getProvider());
        model.setUsername(acceso.getUsername());
        model.setDeviceId(Memory.getDeviceId());
        if (Memory.getLocation() != null) {
            model.setLatitude(Memory.getLocation().getLatitude() + "");
            model.setLongitude(Memory.getLocation().getLongitude() + "");

        } else {
            model.setLatitude("0");
            model.setLongitude("0");
        }

        // Unlike login, the program code goes as a separate string argument and no version code is
        // sent.
        elranixWS.loginSocial(Memory.getToken().getBearerToken(), model, "507").enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                getActivityBase().getProgress().dismissWidget("login");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getStatusCode() == 200) {
                        // Marks the session as social so later screens can tell it apart from a
                        // password login.
                        Memory.setSocialLogin(true);
                        Memory.setLogin(loginResponse);
                        goToMain();
                    } else {
                        // TYPE_LOGIN_SOCIAL instead of TYPE_LOGIN lets showAppAlertCustom react to
                        // a failed social login differently.
                        showAppAlertCustom(loginResponse.getStatusCode(), TYPE_LOGIN_SOCIAL, getString(R.string.str_error1));
                    }
                } else {
                    ResponseError responseError = getRawError(response);
                    showAppAlertCustom(responseError.getStatusCode(), TYPE_LOGIN_SOCIAL, responseError.getErrorMessage());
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
     * Starts PrincipalActivity through startAndDestroy, given the current activity.
     */
    public void goToMain() {
        new PrincipalActivity().startAndDestroy(getActivityBase());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with getDefaultInstance in onViewReady; each Realm instance that is opened needs
        // its own close.
        realm.close();
    }
}
