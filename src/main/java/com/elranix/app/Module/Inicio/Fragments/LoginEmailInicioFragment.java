/*
 * Email and password login screen, pushed from the entry screen. onViewReady registers the "login"
 * and "resetPassword" progress widgets and styles the views. It then fills the fields from the
 * single stored Acceso record. The login button sends the trimmed credentials. On a 200 body it
 * stores the session in Memory, replaces the stored Acceso with one that reflects the remember-me
 * box, and opens PrincipalActivity. The recovery button opens an email dialog that calls
 * resetPassword. The Realm instance lives from onViewReady to onDestroyView.
 */
package com.elranix.app.Module.Inicio.Fragments;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Main.MainSocialLogin;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.Acceso;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Inicio.Services.Request.LoginRequest;
import com.elranix.app.Module.Inicio.Services.Request.ResetPasswordRequest;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Inicio.Services.Response.ResetPasswordResponse;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.CustomView;
import com.elranix.app.Util.Ui.DialogService;
import com.symelio.init.Core.View.Ui;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginEmailInicioFragment extends MainFragment {

    /**
     * Elementos
     */

    private ImageView background;
    private EditText email;
    private Button login;
    private EditText password;
    private CheckBox rememberme;
    private Button recovery;
    private Button terms;
    private LinearLayout virtualCardBox;

    /**
     * Variables y constantes privadas
     */

    private Realm realm;
    /**
     * The hosting activity cast to MainSocialLogin. It is used only for isValidResponse, and the
     * cast throws ClassCastException if the host does not implement that type.
     */
    private MainSocialLogin mainSocialLogin;

    public LoginEmailInicioFragment() {
        setViewId(R.id.fragmentInicio);
        setLayoutView(R.layout.inicio_fragment_login_email);
    }

    @Override
    public void onViewReady() {
        // Both widgets are registered once here, so login() and resetPassword() only show and
        // dismiss them by key.
        getActivityBase().getProgress().addWidget("resetPassword", "", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().addWidget("login", "", getString(R.string.str_loading_msg));
        getActivityBase().hideKeyboard();

        realm = Realm.getDefaultInstance();
        mainSocialLogin = (MainSocialLogin) getActivityBase();

        background = getUi().getImageView(R.id.background);
        virtualCardBox = getUi().getLinearLayout(R.id.virtualCardBox);

        terms = getUi().getButton(R.id.terms);
        recovery = getUi().getButton(R.id.recovery);
        buttonWhite(terms, getUi());
        terms.setTextColor(Memory.getColorPalette().getColorGray());
        buttonWhite(recovery, getUi());
        recovery.setTextColor(Memory.getColorPalette().getColorGray());
        // virtualCardBox is a LinearLayout rather than a Button, so it is tinted through
        // buttonPrimary2 below.
        buttonPrimary2(virtualCardBox, getUi());

        background.setBackground(getActivityBase().getUi().drawable(R.drawable.app_splash));

        email = getUi().getEditText(R.id.email);
        password = getUi().getEditText(R.id.password);
        rememberme = getUi().getCheckBox(R.id.rememberme);

        login = getUi().getButton(R.id.login);
        buttonSecondary(login, getUi());

        editTextStyle(email);
        editTextStyle(password);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppAlert(getString(R.string.str_terms), Memory.getTerms().getData().get(0));
            }
        });

        recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogEmail(getString(R.string.str_recovery_password));
            }
        });

        // Null fields are left blank. A stored empty password, which is saved when remember-me was
        // off, puts empty text into the field.
        if (realm != null && !realm.isClosed()) {
            final Acceso acceso = realm.where(Acceso.class).findFirst();
            if (acceso != null && acceso.isValid()) {
                if (acceso.getUsername() != null) {
                    email.setText(acceso.getUsername());
                }
                if (acceso.getPassword() != null) {
                    password.setText(acceso.getPassword());
                }
            }
        }
    }

    public void login() {

        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();

        getActivityBase().getProgress().showWidget("login");

        final LoginRequest loginRequest = new LoginRequest();

        // Both values are trimmed, so "  user  " is sent as "user". A password with leading or
        // trailing spaces is sent without them.
        loginRequest.setUsername(email.getText().toString().trim());
        loginRequest.setPassword(password.getText().toString().trim());
        loginRequest.setDeviceId(Memory.getDeviceId());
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

        elranixWS.login(507, 3, getActivityBase().getVersionCode(), Memory.getToken().getBearerToken(), loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                getActivityBase().getProgress().dismissWidget("login");
                if (mainSocialLogin.isValidResponse(response)) {
                    LoginResponse loginResponse = response.body();

                    // Expects getData().getVersion() to be non-null on a valid response, since
                    // both calls dereference it.
                    Log.e("versionNumber", loginResponse.getData().getVersion().getVersionNumber() + " - ");
                    Log.e("appVersion", loginResponse.getData().getVersion().getAppVersion() + " - ");


                    if (loginResponse.getStatusCode() == 200) {

                        Memory.setLogin(loginResponse);
                        Memory.setSocialLogin(false);

                        // executeTransaction runs synchronously on this fragment's Realm. Deleting
                        // every Acceso first keeps at most one record, which the findFirst readers
                        // in both fragments rely on.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.where(Acceso.class).findAll().deleteAllFromRealm();
                                Acceso a = new Acceso();
                                // With remember-me unchecked, the record has autoLogin false and
                                // password "", so InicioInicioFragment skips silent login next
                                // time. Checked, it has autoLogin true and the typed password,
                                // which triggers login(acceso) there.
                                a.setAutoLogin(rememberme.isChecked());
                                a.setUsername(loginRequest.getUsername());
                                a.setPassword(rememberme.isChecked() ? loginRequest.getPassword() : "");
                                a.setProvider("");
                                a.setProviderKey("");
                                realm.copyToRealm(a);
                                // This runs inside execute, before the transaction commits.
                                goToMain();
                            }
                        });

                    } else {
                        // A non-200 body gets a plain notice here, not showAppAlertCustom as in
                        // InicioInicioFragment.
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }
                } else {
                    ResponseError responseError = getRawError(response);
                    showAppAlertCustom(responseError.getStatusCode(), TYPE_LOGIN, responseError.getErrorMessage());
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

    public void goToMain() {
        new PrincipalActivity().startAndDestroy(getActivityBase());
    }

    /**
     * Opens a DialogService built from custom_dialog_email. onLoad wires the accept button and
     * passes the dialog itself to resetPassword, so a successful reset can hide it. onClose does
     * nothing.
     */
    public void showDialogEmail(String title) {
        DialogService dialogService = new DialogService(getActivityBase(), title, new DialogService.DialogServiceListener() {
            @Override
            public void onLoad(final Dialog dialog) {
                final EditText email;
                Button accept = (Button) dialog.findViewById(R.id.accept);
                buttonSecondary(accept, getUi());
                email = (EditText) dialog.findViewById(R.id.et_dialog_email_text);
                editTextStyleDialog(email);
                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog text is passed as typed, without trimming.
                        resetPassword(dialog, email.getText().toString());
                    }
                });
            }

            @Override
            public void onClose() {

            }
        });
        dialogService.setCustomLayout(true);
        dialogService.setColorPalette(Memory.getColorPalette());
        dialogService.build(R.layout.custom_dialog_email);
        dialogService.show();
    }

    /**
     * Asks the service to send a password-reset email, with program id "507", and uses the
     * separate "resetPassword" progress widget.
     */
    public void resetPassword(final Dialog dialog, String email) {
        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();

        getActivityBase().getProgress().showWidget("resetPassword");

        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();

        resetPasswordRequest.setUserMail(email);
        resetPasswordRequest.setProgramId("507");

        elranixWS.resetPassword(Memory.getToken().getBearerToken(), resetPasswordRequest).enqueue(new Callback<ResetPasswordResponse>() {
            @Override
            public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {

                getActivityBase().getProgress().dismissWidget("resetPassword");
                if (mainSocialLogin.isValidResponse(response)) {

                    // The dialog is null-checked before hide(), which only makes it invisible.
                    if (dialog != null) {
                        dialog.hide();
                    }

                    showAppAlert(getString(R.string.str_notice), getString(R.string.str_notice_message_email_reset));
                } else {
                    ResponseError responseError = getRawError(response);
                    // Type 0 is passed where the login paths use TYPE_LOGIN.
                    showAppAlertCustom(responseError.getStatusCode(), 0, responseError.getErrorMessage());
                }


                call.cancel();

            }

            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {

                getActivityBase().getProgress().dismissWidget("resetPassword");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                call.cancel();
            }
        });

    }

    @Override
    public boolean onBack() {
        // Unlike the entry screen, this does not finish the activity; it only returns true.
        return true;
    }

    /**
     * Tints the view with the palette's primary color, but only when it is a LinearLayout and ui
     * is non-null. Any other view is ignored, and ui is not otherwise used.
     */
    public static void buttonPrimary2(View v, Ui ui) {
        if (v instanceof LinearLayout && ui != null) {
            CustomView.customView((LinearLayout) v, Memory.getColorPalette().getColorPrimary());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with getDefaultInstance in onViewReady.
        realm.close();
    }
}
