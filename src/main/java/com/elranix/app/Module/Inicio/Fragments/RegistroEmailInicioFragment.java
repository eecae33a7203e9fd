/*
 * Runs an email sign-up screen that registers a new account and then logs the user straight in.
 * onViewReady binds and styles the form, registers the "register" and "login" progress widgets and
 * opens the Realm instance. register validates the form, builds a Register2Request and sends it
 * asynchronously with Retrofit. When the server reports status 200, login reuses that request's
 * username and password. A successful login stores the session in Memory, replaces the saved
 * Acceso record and opens PrincipalActivity. The Realm opened in onViewReady is closed in
 * onDestroyView, and the login callback writes through that same instance.
 */
package com.elranix.app.Module.Inicio.Fragments;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.CompoundButtonCompat;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Main.MainSocialLogin;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.Acceso;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Inicio.Services.Request.LoginRequest;
import com.elranix.app.Module.Inicio.Services.Request.Register2Request;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Inicio.Services.Response.RegisterResponse;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.CustomView;
import com.symelio.init.Core.Object.Util;
import com.symelio.init.Core.View.Ui;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;

public class RegistroEmailInicioFragment extends MainFragment {

    /**
     * The hosting activity seen as a MainSocialLogin, used to judge whether both Retrofit
     * responses are valid; the cast in onViewReady throws ClassCastException if the activity does
     * not implement it.
     */
    private MainSocialLogin mainSocialLogin;
    /**
     * Opened in onViewReady and closed in onDestroyView; the login success callback runs its
     * transaction on this instance.
     */
    private Realm realm;


    /**
     * Only sets the container id and layout resource; the view fields below stay null until
     * onViewReady runs.
     */
    public RegistroEmailInicioFragment() {
        setViewId(R.id.fragmentInicio);
        setLayoutView(R.layout.inicio_fragment_registro_email);
    }

    private LinearLayout virtualCardBox;
    private CheckBox activeVirtualCard;
    private Button terms;
    private EditText name,firstlast,email,phoneNumber,countryCode,birthdate,password,cardNumber,nationalIdNumber;
    private Button register;
    private ImageView background;

    /**
     * Held only through its getter and setter and starts as an empty string; it is separate from
     * the text of the cardNumber field.
     */
    private String cardNumberValue = "";
    public String getCardNumberValue() {
        return cardNumberValue;
    }

    public void setCardNumberValue(String cardNumberValue) {
        this.cardNumberValue = cardNumberValue;
    }
    @Override
    public void onViewReady() {

        getActivityBase().hideKeyboard();

        // Widgets are looked up by key, so the "login" and "register" keys must match the ones
        // shown and dismissed in register and login.
        getActivityBase().getProgress().addWidget("login", "", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().addWidget("register", "", getString(R.string.str_loading_msg));

        realm = Realm.getDefaultInstance();
        // Cast once here so the Retrofit callbacks can call isValidResponse without casting again.
        mainSocialLogin = (MainSocialLogin) getActivityBase();

        background = getUi().getImageView(R.id.background);

        terms = getUi().getButton(R.id.terms);
        buttonWhite(terms,getUi());
        terms.setTextColor(Memory.getColorPalette().getColorGray());
        background.setBackground(getActivityBase().getUi().drawable(R.drawable.app_splash));
        virtualCardBox = getUi().getLinearLayout(R.id.virtualCardBox);
        activeVirtualCard = getUi().getCheckBox(R.id.activeVirtualCard);
        name = getUi().getEditText(R.id.name);
        firstlast = getUi().getEditText(R.id.firstlast);
        email = getUi().getEditText(R.id.email);
        phoneNumber = getUi().getEditText(R.id.phoneNumber);
        countryCode = getUi().getEditText(R.id.countryCode);
        birthdate = getUi().getEditText(R.id.birthdate);
        password = getUi().getEditText(R.id.password);
        cardNumber = getUi().getEditText(R.id.cardNumber);
        nationalIdNumber = getUi().getEditText(R.id.nationalIdNumber);
        register = getUi().getButton(R.id.register);
        buttonPrimary(register,getUi());
        buttonPrimary2(virtualCardBox,getUi());
        // Gray is the starting colour because the checkbox starts unchecked; the checkbox listener
        // switches between this gray and the palette's primary colour.
        virtualCardBox.setBackgroundColor(getActivityBase().getUi().color(R.color.colorGray04));
        editTextStyle(name);
        editTextStyle(firstlast);
        editTextStyle(email);
        editTextStyle(phoneNumber);
        editTextStyle(countryCode);
        editTextStyle(birthdate);
        editTextStyle(password);
        editTextStyle(cardNumber);
        editTextStyle(nationalIdNumber);
        // The birthdate field is filled from a date picker, and register later converts its
        // slash-separated text.
        Ui.setDatePickerDialog(birthdate);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the first entry of the terms data held in Memory, so that data must be
                // loaded with at least one item before the button is tapped.
                showAppAlert(getString(R.string.str_terms), Memory.getTerms().getData().get(0));
            }
        });
        // Both the unchecked and checked states map to the same white, so the box tint does not
        // change when toggled; only the container background signals the state.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Memory.getColorPalette().getColorWhite(),
                        Memory.getColorPalette().getColorWhite()
                });
        CompoundButtonCompat.setButtonTintList(activeVirtualCard, colorStateList);
        activeVirtualCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking shows the card number field and paints the box in the primary colour;
                // unchecking clears the typed number, hides the field and restores gray.
                if(activeVirtualCard.isChecked()){
                    cardNumber.setVisibility(View.VISIBLE);
                    virtualCardBox.setBackgroundColor(Memory.getColorPalette().getColorPrimary());
                }else{
                    cardNumber.setText("");
                    cardNumber.setVisibility(View.GONE);
                    virtualCardBox.setBackgroundColor(getActivityBase().getUi().color(R.color.colorGray04));
                }
            }

        });
    }

    @Override
    public boolean onBack() {

        return true;
    }

    /**
     * Collects the form, requires four fields, then sends the registration; on success it chains
     * into login with the same request object, and otherwise it shows an alert built from the
     * status code.
     */
    public void register() {

        final ElranixWS ws = MainActivity.getDefaultServiceInstance();
        String emailValue = "";
        String nameValue = "";
        String firstlastValue = "";
        String passwordValue = "";
        String phoneNumberValue = "";
        String countryCodeValue = "";

        String birthdateValue = birthdate.getText().toString().trim();
        String dateLocalized = "";

        // Placeholder birth date when the field is left empty
        if(birthdateValue.equals("")){
            dateLocalized = "1900-01-01";
        }else{
            // A non-empty date is passed to Util.convertDate with "/" as the source separator and
            // "-" as the target, using the left and right order constants from Util.
            dateLocalized = Util.convertDate(birthdateValue, "/", "-", Util.DATE_ORDER_LEFT, Util.DATE_ORDER_RIGHT);
        }

        emailValue=getUi().valueEditText(email);
        // The email doubles as the username, so the login that follows registration signs in with
        // the email address.
        String usernameValue = emailValue;
        nameValue=getUi().valueEditText(name);
        firstlastValue=getUi().valueEditText(firstlast);
        passwordValue=getUi().valueEditText(password);
        // The same 507 value is sent as both brand and program code, and login passes 507 as its
        // first argument too.
        int brandCodeValue= 507;
        int programCodeValue=507;
        String sourceValue="app";
        phoneNumberValue=getUi().valueEditText(phoneNumber);
        countryCodeValue=getUi().valueEditText(countryCode);
        String nationalIdNumberValue = getUi().valueEditText(nationalIdNumber);

        // Only email, first name, last name and password are required; phone, country code,
        // national id and birthdate may be empty. A value made only of whitespace counts as filled
        // only if valueEditText does not trim it.
        boolean isValidForm = !emailValue.isEmpty() && !nameValue.isEmpty() && !firstlastValue.isEmpty() && !passwordValue.isEmpty();
        if (isValidForm) {
            // The progress widget is shown only after validation passes and is dismissed at the
            // start of both callbacks.
            getActivityBase().getProgress().showWidget("register");
            final Register2Request request = new Register2Request();
            {
                request.setUsername(usernameValue);
                request.setEmail(emailValue);
                request.setPassword(passwordValue);
                request.setBrandCode(brandCodeValue);
                request.setProgramCode(programCodeValue);
                request.setSource(sourceValue);
                request.setPhoneNumber(phoneNumberValue);
                request.setCountryCode(stringToInt(countryCodeValue));
                request.setNationalNumberId(nationalIdNumberValue);
                request.setFirstName(nameValue);
                request.setLastNamePaternal(firstlastValue);
                request.setBirthDate(dateLocalized);
                request.setDeviceId(Memory.getDeviceId());
                request.setDeviceModel(getDeviceName());
                request.setOperatingSystem(1);

            }
            // Hiding the button blocks a second submission while the call is in flight. Both
            // callbacks make it visible again, including the success path after login has already
            // been started.
            register.setVisibility(View.GONE);
            Call<RegisterResponse> call = ws.register(Memory.getToken().getBearerToken(), request);
            call.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, retrofit2.Response<RegisterResponse> response) {
                    getActivityBase().getProgress().dismissWidget("register");

                    if (mainSocialLogin.isValidResponse(response)) {

                        RegisterResponse result = response.body();
                        // Even a response that isValidResponse accepts must carry status 200 in
                        // its body; any other code is passed to showAppAlertCustom with the
                        // register type.
                        if (result.getStatusCode() == 200) {
                            login(request);
                        } else {
                            showAppAlertCustom(result.getStatusCode(), TYPE_REGISTER, getString(R.string.str_error1));
                        }

                    } else {

                        // Invalid responses are decoded from the raw error body, and the server's
                        // own status code and message are shown.
                        ResponseError responseError = getRawError(response);
                        showAppAlertCustom(responseError.getStatusCode(), TYPE_REGISTER, responseError.getErrorMessage());
                    }
                    register.setVisibility(View.VISIBLE);
                    call.cancel();
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    getActivityBase().getProgress().dismissWidget("register");
                    showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    register.setVisibility(View.VISIBLE);
                    call.cancel();
                }
            });
        } else {
            Toast.makeText(getActivityBase(), "Favor de llenar todos los campos.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds a LoginRequest from the registration's credentials plus device and location data,
     * sends it, and on status 200 persists the session.
     */
    public void login(final Register2Request request) {

        final ElranixWS ws = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("login");
        final LoginRequest newRequest = new LoginRequest();
        newRequest.setUsername(request.getUsername());
        newRequest.setPassword(request.getPassword());
        newRequest.setDeviceId(Memory.getDeviceId());

        // Without a known location, both coordinates are sent as the string "0"; otherwise each
        // double is converted with string concatenation.
        if (Memory.getLocation() != null) {
            newRequest.setLatitude(Memory.getLocation().getLatitude() + "");
            newRequest.setLongitude(Memory.getLocation().getLongitude() + "");
        } else {
            newRequest.setLatitude("0");
            newRequest.setLongitude("0");
        }

        newRequest.setDeviceId(Memory.getDeviceId());
        newRequest.setDeviceModel(getDeviceName());
        newRequest.setOperatingSystem(1);

        // Passes the fixed codes 507 and 3, the activity's version code and the bearer token
        // alongside the request body.
        Call<LoginResponse> call = ws.login(507, 3, getActivityBase().getVersionCode(), Memory.getToken().getBearerToken(), newRequest);


        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final retrofit2.Response<LoginResponse> response) {
                getActivityBase().getProgress().dismissWidget("login");
                if (mainSocialLogin.isValidResponse(response)) {
                    final LoginResponse result = response.body();
                    if (result.getStatusCode() == 200) {
                        Memory.setLogin(result);
                        // The transaction first deletes every stored Acceso and then copies in one
                        // new record, so at most one Acceso remains. Only the username is kept;
                        // password, provider and provider key are stored as empty strings.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.where(Acceso.class).findAll().deleteAllFromRealm();
                                Acceso acceso = new Acceso();
                                acceso.setUsername(newRequest.getUsername());
                                acceso.setPassword("");
                                acceso.setProvider("");
                                acceso.setProviderKey("");
                                realm.copyToRealm(acceso);
                                // Navigation is started from inside the transaction body, so it
                                // runs before the transaction commits.
                                goToMain();
                            }
                        });
                    } else {
                        showAppAlertCustom(result.getStatusCode(), TYPE_LOGIN, getString(R.string.str_error1));
                    }
                } else {
                    ResponseError responseError = getRawError(response);
                    showAppAlertCustom(responseError.getStatusCode(), TYPE_LOGIN, responseError.getErrorMessage());
                }
                // Cancelling a call that has already completed only releases it; the response has
                // already been handled above.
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
     * Creates a PrincipalActivity object only to call startAndDestroy with the current activity.
     */
    public void goToMain(){

        PrincipalActivity principalActivity=new PrincipalActivity();
        principalActivity.startAndDestroy(getActivityBase());
    }

    /**
     * Applies the palette's primary colour through CustomView only when the view is a LinearLayout
     * and ui is not null; any other view is left unchanged. ui is not read beyond the null check.
     */
    public static void buttonPrimary2(View v, Ui ui) {
        if (v instanceof LinearLayout && ui != null) {
            CustomView.customView((LinearLayout) v,  Memory.getColorPalette().getColorPrimary());
        }
    }
    /**
     * Closes the Realm opened in onViewReady, after the base class has torn the view down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }
}
