/*
 * Shows the signed-in user's profile form and sends edits to the backend. onViewReady fills the
 * fields from the session held in Memory and wires the buttons. The toolbar save action posts the
 * member data through editarUserDataUpdate, and the change-password link opens a dialog whose
 * button calls password. On a 200 status, each request callback writes the sent values back into
 * Memory's login object, so the form shows them the next time it opens. A Realm instance is opened
 * in onResume and closed in onPause; logout uses it to delete the stored access record.
 */
package com.elranix.app.Module.Perfil.Fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.InicioActivity;
import com.elranix.app.Module.Inicio.Model.Acceso;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Perfil.Services.Request.EditPasswordRequest;
import com.elranix.app.Module.Perfil.Services.Request.EditUserRequest;
import com.elranix.app.Module.Perfil.Services.Request.UserDataUpdateRequest;
import com.elranix.app.Module.Perfil.Services.Response.EditPasswordResponse;
import com.elranix.app.Module.Perfil.Services.Response.EditUserResponse;
import com.elranix.app.Module.Principal.Fragments.InicioPrincipalFragment;
import com.elranix.app.Module.Principal.Services.Response.GenericResponse;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.DialogService;
import com.elranix.app.Util.Ui.RoundedImageView;
import com.symelio.init.Core.Object.Util;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request method follows the same pattern: show a named progress widget, build the request
 * from the form fields, enqueue it with the bearer token, then dismiss that same widget in both
 * onResponse and onFailure.
 */
public class EditarPerfilFragment extends MainFragment {

    private EditText email;
    private EditText password;
    private EditText username;
    private EditText phonenumber;
    private EditText firstName;
    private EditText lastName;
    private EditText birthDate;

    private EditText nationalIdNumber;
    private TextView changePassword;


    private EditText countryCode;
    private TextView save;
    private ImageView back;
    private TextView version;
    private Button logout;
    /**
     * This instance is only valid between onResume and onPause; the logout handler checks it
     * before opening a transaction.
     */
    private Realm realm;
    private LinearLayout background;
    private TextView strBirthdate;


    private RoundedImageView addCard;
    private ImageView addCardPlus;
    private TextView initialsText;
    private RoundedImageView initials;

    /**
     * The constructor only sets the container id and layout; every widget is looked up later in
     * onViewReady.
     */
    public EditarPerfilFragment() {
        setViewId(R.id.fragmentPerfil);
        setLayoutView(R.layout.perfil_fragment_editar);
    }

    /**
     * Returning true means the back press is handled here. The shared principal fragment, if one
     * exists, is told to restart its gallery.
     */
    @Override
    public boolean onBack() {

        if (InicioPrincipalFragment.getSingleton() != null) {
            InicioPrincipalFragment.getSingleton().startGalery();
        }

        return true;
    }

    @Override
    public void onResume() {


        super.onResume();
        // A fresh default instance is taken on every resume, because onPause closes the previous
        // one.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This close pairs with the getDefaultInstance call in onResume.
        realm.close();
    }

    @Override
    public void onViewReady() {

        getActivityBase().hideKeyboard();
        ((MainActivity) getActivityBase()).changeStatusColorPalette(Memory.getColorPalette().getColorPrimary());

        //widgets de progress bar
        getActivityBase().getProgress().addWidget("editarSocial", "", getString(R.string.str_loading_msg));
        // These keys must match the strings passed to showWidget and dismissWidget in
        // editarSocial, editar, password and editarUserDataUpdate; otherwise the progress shown
        // for that request cannot be found.
        getActivityBase().getProgress().addWidget("editar", "", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().addWidget("password", "", getString(R.string.str_loading_msg));
        getActivityBase().getProgress().addWidget("editarUser", "", getString(R.string.str_loading_msg));

        //obtencion de campos de formulario
        version = getUi().getTextView(R.id.version);

        email = getUi().getEditText(R.id.email);
        username = getUi().getEditText(R.id.username);
        password = getUi().getEditText(R.id.password);
        phonenumber = getUi().getEditText(R.id.phonenumber);
        countryCode = getUi().getEditText(R.id.countryCode);
        firstName = getUi().getEditText(R.id.firstName);
        lastName = getUi().getEditText(R.id.lastName);
        birthDate = getUi().getEditText(R.id.birthDate);
        nationalIdNumber = getUi().getEditText(R.id.nationalIdNumber);

        //seteo de datos de sesion del usuario logeado
        version.setText("v" + getActivityBase().getVersionCode());
        // Email and username come from the session's user object, while the country code comes
        // from the login data itself.
        email.setText(Memory.getLogin().getData().getUser().getEmail());
        username.setText(Memory.getLogin().getData().getUser().getUsername());

        phonenumber.setText(Memory.getLogin().getData().getUser().getPhoneNumber());
        // Concatenating with an empty string turns the value into text whatever its type, so
        // setText always receives a String.
        countryCode.setText("" + Memory.getLogin().getData().getCountryCode());

        //color del texto del logout
        logout = getUi().getButton(R.id.logout);
        changePassword = getUi().getTextView(R.id.changePassword);
        logout.setTextColor(Memory.getColorPalette().getColorPrimary());


        // en login social se ocultan el password y el cambio de password
        if (Memory.isSocialLogin()) {

            // With a social login, the password field and the change-password link are hidden,
            // because that account has no password to edit here.
            password.setVisibility(View.GONE);
            changePassword.setVisibility(View.GONE);

            firstName.setVisibility(View.VISIBLE);
            lastName.setVisibility(View.VISIBLE);
            birthDate.setVisibility(View.VISIBLE);

            if (Memory.getLogin().getData().getMember().getFirstName() != null) {
                firstName.setText(Memory.getLogin().getData().getMember().getFirstName());
            }
            if (Memory.getLogin().getData().getMember().getLastNamePaternal() != null) {
                lastName.setText(Memory.getLogin().getData().getMember().getLastNamePaternal());
            }
            if (Memory.getLogin().getData().getMember().getNationalIdNumber() != null) {
                nationalIdNumber.setText(Memory.getLogin().getData().getMember().getNationalIdNumber());
            }


            if (Memory.getLogin().getData().getMember().getDateOfBirth() != null) {
                // Only the first 10 characters of the stored date are kept. For example,
                // "1990-05-21T00:00:00" becomes "1990-05-21", and its "-" separators become "/".
                // editarUserDataUpdate and editarSocial call convertDate with the separators and
                // order arguments swapped to turn the field back into the stored form.
                String birthDateText = Util.convertDate(Memory.getLogin().getData().getMember().getDateOfBirth().substring(0, 10), "-", "/", Util.DATE_ORDER_RIGHT, Util.DATE_ORDER_LEFT);
                birthDate.setText(birthDateText);
            }
            // The picker is attached with or without a stored birth date, and both its formats
            // match the dd/MM/yyyy text set above.
            getUi().setDatePickerDialog(birthDate, "dd/MM/yyyy", "dd/MM/yyyy", 18);

        } else {
            // For a normal login the username field is hidden, while the member fields are filled
            // and shown just as in the social branch.
            username.setVisibility(View.GONE);

            if (Memory.getLogin().getData().getMember().getFirstName() != null) {
                firstName.setText(Memory.getLogin().getData().getMember().getFirstName());
            }
            if (Memory.getLogin().getData().getMember().getLastNamePaternal() != null) {
                lastName.setText(Memory.getLogin().getData().getMember().getLastNamePaternal());
            }
            if (Memory.getLogin().getData().getMember().getNationalIdNumber() != null) {
                nationalIdNumber.setText(Memory.getLogin().getData().getMember().getNationalIdNumber());
            }

            firstName.setVisibility(View.VISIBLE);
            lastName.setVisibility(View.VISIBLE);
            birthDate.setVisibility(View.VISIBLE);
            if (Memory.getLogin().getData().getMember().getDateOfBirth() != null) {
                String birthDateText = Util.convertDate(Memory.getLogin().getData().getMember().getDateOfBirth().substring(0, 10), "-", "/", Util.DATE_ORDER_RIGHT, Util.DATE_ORDER_LEFT);
                birthDate.setText(birthDateText);
            }
            getUi().setDatePickerDialog(birthDate, "dd/MM/yyyy", "dd/MM/yyyy", 18);
        }


        //seteo boton tarjeta
        addCard = (RoundedImageView) getUi().getItemView(R.id.addCard);
        addCardPlus = getUi().getImageView(R.id.addCardPlus);
        // Save and back live in the hosting activity's toolbar, so they are fetched through the
        // activity's UI helper rather than this fragment's.
        save = getActivityBase().getUi().getTextView(R.id.action);
        save.setText(getString(R.string.str_save));
        save.setVisibility(View.VISIBLE);
        save.setTextColor(Memory.getColorPalette().getColoBlack());
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save always goes through editarUserDataUpdate, whatever the login type.
                editarUserDataUpdate();
            }
        });


        textLink(changePassword, getUi());
        changePassword.setTextColor(Memory.getColorPalette().getColorWhite());


        textLink(getUi().getTextView(R.id.loyaltyCardText), getUi());


        //configuracion del boton tarjeta
        addCard.setOval(true);

        back = getActivityBase().getUi().getImageView(R.id.back);
        back.setVisibility(LinearLayout.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityBase().onBackPressed();
            }
        });

        background = getUi().getLinearLayout(R.id.background);
        background.setBackgroundColor(Memory.getColorPalette().getColorPrimary());


        //defino estilos de los edittext
        editTextStyle(email);
        editTextStyle(username);
        editTextStyle(password);
        editTextStyle(phonenumber);
        editTextStyle(countryCode);
        editTextStyle(firstName);
        editTextStyle(lastName);
        editTextStyle(birthDate);
        editTextStyle(nationalIdNumber);
        // The password field ends up hidden in both branches. Password changes happen only through
        // the dialog opened by changePassword.
        password.setVisibility(View.GONE);

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPassword(getString(R.string.str_recovery_password_title));

            }
        });


        logout.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // Logout does nothing if the Realm instance is missing
                                          // or already closed, for example when the click arrives
                                          // after onPause.
                                          if (realm != null) {

                                              if (!realm.isClosed()) {

                                                  realm.executeTransaction(new Realm.Transaction() {

                                                      @Override
                                                      public void execute(Realm realm) {

                                                          // Only the first stored access record is removed. If
                                                          // none exists, the session is still cleared.
                                                          Acceso acceso = realm.where(Acceso.class).findFirst();

                                                          if (acceso != null) {
                                                              acceso.deleteFromRealm();
                                                          }

                                                          Memory.setLogin(null);
                                                          // Clearing the in-memory login before starting the
                                                          // start screen means later Memory.getLogin() calls
                                                          // in this flow return null.
                                                          new InicioActivity().startAndDestroy(getActivityBase());

                                                      }

                                                  });

                                              }

                                          }

                                      }
                                  }

        );


        View.OnClickListener aadCard = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card screen is opened as a fragment transaction from this fragment, with
                // true passed as the second argument.
                new CardPerfilFragment().transaction(getSelf(), true);
            }
        };

        addCard.setOnClickListener(aadCard);
        phonenumber.setVisibility(View.VISIBLE);
        initials = (RoundedImageView) getUi().getItemView(R.id.initials);
        initials.setOval(true);
        initialsText = getUi().getTextView(R.id.initialsText);
        strBirthdate = getUi().getTextView(R.id.strBirthdate);


        String initialText = "";
        LoginResponse.Member member = Memory.getLogin().getData().getMember();
        // The initials use the first character of each name. For example, "Ana" and "Ruiz" give
        // "AR". If either name is empty, the text stays empty but visible. If either is null, the
        // text view is hidden.
        if (member.getFirstName() != null && member.getLastNamePaternal() != null) {

            if (member.getFirstName().length() > 0 && member.getLastNamePaternal().length() > 0) {
                initialText += member.getFirstName().charAt(0);
                initialText += member.getLastNamePaternal().charAt(0);
            }

        } else {
            initialsText.setVisibility(View.GONE);
        }

        initialsText.setText(initialText.toUpperCase());
        initialsText.setTextColor(Memory.getColorPalette().getColorPrimary());
        strBirthdate.setTextColor(Memory.getColorPalette().getColorWhite());


    }


    /**
     * Sends username, email, password and phone to the user endpoint. On success, it copies them
     * into the session user and empties the password field.
     */
    public void editar() {
        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("editar");

        final EditUserRequest editRequest = new EditUserRequest();

        // se obtienen los datos del usuario
        editRequest.setUserId(Memory.getLogin().getData().getUser().getUserId());
        editRequest.setUsername(username.getText().toString().trim());
        editRequest.setEmail(email.getText().toString().trim());
        editRequest.setPassword(password.getText().toString().trim());
        editRequest.setPhoneNumber(phonenumber.getText().toString().trim());


        // The user id appears both in the path argument and inside the request body.
        elranixWS.editUser(Memory.getToken().getBearerToken(), Memory.getLogin().getData().getUser().getUserId(), editRequest).enqueue(new Callback<EditUserResponse>() {

            @Override
            public void onResponse(Call<EditUserResponse> call, Response<EditUserResponse> response) {
                getActivityBase().getProgress().dismissWidget("editar");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {

                    // A valid HTTP response can still carry a non-200 status code in its body.
                    // That case gets the generic error alert instead of the parsed error message.
                    if (response.body().getStatusCode() == 200) {

                        // se guardan los cambios de datos realizados
                        Memory.getLogin().getData().getUser().setUserId(editRequest.getUserId());
                        Memory.getLogin().getData().getUser().setUsername(editRequest.getUsername());
                        Memory.getLogin().getData().getUser().setEmail(editRequest.getEmail());
                        Memory.getLogin().getData().getUser().setPhoneNumber(editRequest.getPhoneNumber());
                        password.setText("");


                    } else {

                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                    }
                } else {
                    ResponseError error = getRawError(response);
                    // Unlike the other request methods, this one shows the server's own error
                    // message from the raw error body.
                    showAppAlert(getString(R.string.str_notice), error.getErrorMessage());

                }

            }

            @Override
            public void onFailure(Call<EditUserResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("editar");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                call.cancel();
            }


        });

    }


    /**
     * Builds the full member update from the form and the session country code. Only a 200 status
     * in the body updates Memory; every other outcome shows the generic error alert.
     */
    public void editarUserDataUpdate() {
        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("editarUser");

        final UserDataUpdateRequest editRequest = new UserDataUpdateRequest();


        // se obtienen los datos del usuario


        String birhtdate = Util.convertDate(birthDate.getText().toString().trim(), "/", "-", Util.DATE_ORDER_LEFT, Util.DATE_ORDER_RIGHT);
        editRequest.setFirstName(getUi().valueEditText(firstName));
        editRequest.setLastNamePaternal(getUi().valueEditText(lastName));
        // The date is converted from the field's "/" form back to the "-" form before sending.
        // That converted string is also what gets stored in Memory on success, and onViewReady
        // later cuts it to its first 10 characters.
        editRequest.setBirthDate(birhtdate);
        editRequest.setEmail(getUi().valueEditText(email));
        // This value is fixed and does not come from any form field.
        editRequest.setIIN("507");
        editRequest.setPhoneNumber(getUi().valueEditText(phonenumber));
        // The country code field text is converted to an int through stringToInt before it goes
        // into the request.
        editRequest.setCountrycode(stringToInt(getUi().valueEditText(countryCode)));
        editRequest.setNationalIdNumber(getUi().valueEditText(nationalIdNumber));

        elranixWS.userDataUpdate(Memory.getToken().getBearerToken(), editRequest).enqueue(new Callback<GenericResponse>() {

            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                getActivityBase().getProgress().dismissWidget("editarUser");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {

                    // On success, member fields, user email and phone, and the login's country
                    // code are all taken from the request object, so Memory mirrors exactly what
                    // was sent.
                    if (response.body().getStatusCode() == 200) {

                        // se guardan los cambios de datos realizados
                        Memory.getLogin().getData().getMember().setFirstName(editRequest.getFirstName());
                        Memory.getLogin().getData().getMember().setLastNamePaternal(editRequest.getLastNamePaternal());
                        Memory.getLogin().getData().getMember().setDateOfBirth(editRequest.getBirthDate());
                        Memory.getLogin().getData().getMember().setNationalIdNumber(editRequest.getNationalIdNumber());
                        Memory.getLogin().getData().getUser().setEmail(editRequest.getEmail());
                        Memory.getLogin().getData().getUser().setPhoneNumber(editRequest.getPhoneNumber());
                        Memory.getLogin().getData().setCountryCode(editRequest.getCountrycode());


                    } else {

                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                    }
                } else {

                    ResponseError error = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                }

                // The call is cancelled after the response has been handled, on both the success
                // and the error path.
                call.cancel();

            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("editarUser");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                call.cancel();
            }


        });

    }


    /**
     * Sends only first name, last name and birth date as separate arguments for the session
     * member's id.
     */
    public void editarSocial() {
        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("editarSocial");

        final String firSt = firstName.getText().toString().trim();


        final String lastSt = lastName.getText().toString().trim();
        // Same reverse conversion as in editarUserDataUpdate, so the stored date keeps the "-"
        // form.
        final String birthDateSt = Util.convertDate(birthDate.getText().toString().trim(), "/", "-", Util.DATE_ORDER_LEFT, Util.DATE_ORDER_RIGHT);


        elranixWS.memberUpdate(Memory.getToken().getBearerToken(), Memory.getLogin().getData().getMember().getMemberId(), birthDateSt, firSt, lastSt).enqueue(new Callback<GenericResponse>() {

            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                getActivityBase().getProgress().dismissWidget("editarSocial");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {

                    if (response.body().getStatusCode() == 200) {

                        // The final local strings captured above are reused here, so later edits
                        // to the fields do not affect what gets saved.
                        Memory.getLogin().getData().getMember().setFirstName(firSt);
                        Memory.getLogin().getData().getMember().setLastNamePaternal(lastSt);
                        Memory.getLogin().getData().getMember().setDateOfBirth(birthDateSt);


                    } else {

                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                    }
                } else {

                    ResponseError error = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                }

            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("editarSocial");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                call.cancel();
            }


        });

    }


    /**
     * The dialog is passed in so that it closes only after a successful change. On any error it
     * stays open, so the user can retry.
     */
    public void password(String newPassword, String oldPassword, final Dialog dialog) {
        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("password");

        // el primer valor es la nueva contraseña y el segundo la anterior
        EditPasswordRequest editPasswordRequest = new EditPasswordRequest();
        // The parameter order is new password first, then old password, and the callers must pass
        // them in that order.
        editPasswordRequest.setOldPassword(oldPassword);
        editPasswordRequest.setNewPassword(newPassword);

        elranixWS.editPassword(Memory.getToken().getBearerToken(), Memory.getLogin().getData().getUser().getUserId(), editPasswordRequest).enqueue(new Callback<EditPasswordResponse>() {

            @Override
            public void onResponse(Call<EditPasswordResponse> call, Response<EditPasswordResponse> response) {
                getActivityBase().getProgress().dismissWidget("password");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {

                    EditPasswordResponse resp = response.body();

                    if (resp.getStatusCode() == 200) {

                        // On success, the alert text is whatever the server returns in the data
                        // field.
                        showAppAlert(getString(R.string.str_notice), resp.getData());

                        if (dialog != null) {
                            // hide() is used here, and it is skipped when no dialog was passed.
                            dialog.hide();
                        }

                    } else {

                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                    }
                } else {

                    ResponseError error = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                }

            }

            @Override
            public void onFailure(Call<EditPasswordResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("password");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));

                call.cancel();
            }


        });

    }


    public void showDialogPassword(String message) {
        final DialogService dialogService = new DialogService(getActivityBase(), message, new DialogService.DialogServiceListener() {
            @Override
            public void onLoad(final Dialog dialog) {
                Button done = ((Button) dialog.findViewById(R.id.accept));
                buttonSecondary(done, getUi());
                // The two password inputs reuse the view ids of the dialog layout's email fields.
                final EditText password = (EditText) dialog.findViewById(R.id.email_change);
                final EditText password2 = (EditText) dialog.findViewById(R.id.email_change_confirm);


                editTextStyleDialog(password);
                editTextStyleDialog(password2);

                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first field is passed as the new password and the second as the old
                        // one, matching password's parameter order.
                        password(password.getText().toString().trim(), password2.getText().toString().trim(), dialog);
                    }
                });

            }

            @Override
            public void onClose() {
            }
        });


        // setCustomLayout and the palette must be set before build inflates the change-password
        // layout; show then displays it and triggers onLoad, where the button is wired.
        dialogService.setCustomLayout(true);
        dialogService.setColorPalette(Memory.getColorPalette());
        dialogService.build(R.layout.custom_dialog_change_password);
        dialogService.show();
    }


}
