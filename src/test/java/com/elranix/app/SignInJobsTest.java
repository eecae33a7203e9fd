/*
 * Exercises sign-in and registration from the first screen, driving its fragments by clicks and
 * typing against the replacement server started and stopped around each test. The helpers click(),
 * type() and text() find views inside the first screen's fragment container. click() idles the
 * main looper so the work triggered by a tap has run before the next step. Remembered accounts are
 * read from and cleared in the default Realm, while Memory.setLogin(null) drops only the in-memory
 * session. Social sign-in is simulated by answering the activity started for a result with an
 * intent carrying account extras.
 */
package com.elranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.Fragments.InicioInicioFragment;
import com.elranix.app.Module.Inicio.Fragments.LoginInicioFragment;
import com.elranix.app.Module.Inicio.Fragments.RegistroInicioFragment;
import com.elranix.app.Module.Inicio.InicioActivity;
import com.elranix.app.Module.Inicio.Model.Acceso;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import io.realm.Realm;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Response;

/**
 * The sign-in jobs J01-J07: from the launcher, through the first screen's fragments, against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * The fragment container of InicioActivity; the click, type and first-screen text helpers look
     * views up inside it.
     */
    private static final int SCREEN = R.id.fragmentInicio;

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer();
    }

    // J01
    @Test
    public void rememberedAccountSignsInByItselfOnNextStart() {
        InicioActivity inicio = Harness.firstScreen();
        // Signs in with the remember flag set, which the next start relies on.
        Harness.typeLogin(inicio, "ana@example.com", "secreto123", true);
        Harness.follow(inicio, PrincipalActivity.class);

        // Clearing the in-memory session leaves only the Realm record, so reaching the home screen
        // again shows the automatic sign-in from the remembered account.
        Memory.setLogin(null);
        PrincipalActivity home = Harness.follow(Harness.firstScreen(), PrincipalActivity.class);
        assertEquals("Ana García", text(home, R.id.tv_profile_name));
        assertEquals("AG", text(home, R.id.profile_initials));
    }

    // J02
    @Test
    public void emailLoginWithoutRememberMeKeepsOnlyTheEmail() {
        InicioActivity inicio = Harness.firstScreen();
        // A wrong password comes first: the server's refusal is shown as an alert with its status
        // code in parentheses before the reason.
        Harness.typeLogin(inicio, "ana@example.com", "otra", false);
        assertEquals("(403) Usuario incorrecto.", alert());

        // Only the password is retyped; the email stays in its field from the failed attempt.
        type(inicio, R.id.password, "secreto123");
        click(inicio, R.id.login);
        Harness.follow(inicio, PrincipalActivity.class);
        Acceso acceso = remembered();
        // Without remember-me the record keeps the email, autoLogin is false, and the password is
        // stored as an empty string.
        assertFalse(acceso.isAutoLogin());
        assertEquals("ana@example.com", acceso.getUsername());
        assertEquals("", acceso.getPassword());

        Memory.setLogin(null);
        InicioActivity again = Harness.firstScreen();
        // Idling gives any automatic sign-in the chance to run; none may start an activity because
        // autoLogin is off.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(Harness.shown(again, SCREEN) instanceof InicioInicioFragment);
        // Opening the login form must prefill the remembered email while the password stays empty.
        click(again, R.id.login);
        assertEquals("ana@example.com", text(again, R.id.email));
        assertEquals("", text(again, R.id.password));
    }

    // J03
    @Test
    public void passwordResetGivesNoticeOrServerMessage() {
        InicioActivity inicio = Harness.firstScreen();
        click(inicio, R.id.login);
        click(inicio, R.id.recovery);
        Dialog form = ShadowDialog.getLatestDialog();
        // The recovery dialog is reused for both attempts below, so the email can be corrected and
        // sent again in the same form.
        EditText email = form.findViewById(R.id.et_dialog_email_text);

        email.setText("nadie@example.com");
        form.findViewById(R.id.accept).performClick();
        // An unknown email brings back the server's error text as is, and the form stays open.
        assertEquals("Not Found", alert());
        assertTrue(form.isShowing());

        email.setText("ana@example.com");
        form.findViewById(R.id.accept).performClick();
        // A known email shows the app's own reset notice, and the form closes.
        assertEquals(inicio.getString(R.string.str_notice_message_email_reset), alert());
        assertFalse(form.isShowing());
    }

    // J02/J03: an error answer without a body gives the connection notice
    @Test
    public void errorWithoutBodyGivesTheConnectionNotice() {
        InicioActivity inicio = Harness.firstScreen();
        // Calls the fragment's error parser directly with a 502 answer whose body is empty; the
        // result must report status 400 with the connection notice instead of the real code.
        ResponseError error = ((MainFragment) Harness.shown(inicio, SCREEN)).getRawError(
                Response.error(502, ResponseBody.create(null, "")));
        assertEquals(400, error.getStatusCode());
        assertEquals(inicio.getString(R.string.str_notice_message_connection), error.getErrorMessage());
    }

    // J04
    @Test
    public void emailRegistrationLogsTheNewMemberIn() {
        InicioActivity inicio = Harness.firstScreen();
        click(inicio, R.id.register);
        fillRegistration(inicio, "carla@example.com");
        click(inicio, R.id.birthdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so 7 is August: the field shows 15/08/1995 and the
        // member record keeps 1995-08-15T00:00:00.
        picker.updateDate(1995, 7, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the picker's callback that writes the formatted date into the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15/08/1995", text(inicio, R.id.birthdate));
        click(inicio, R.id.register);

        PrincipalActivity home = Harness.follow(inicio, PrincipalActivity.class);
        assertEquals("Carla Ruiz", text(home, R.id.tv_profile_name));
        assertEquals("CR", text(home, R.id.profile_initials));
        assertEquals("1995-08-15T00:00:00", Memory.getLogin().getData().getMember().getDateOfBirth());
        assertEquals("carla@example.com", remembered().getUsername());
        // Registration stores the email with an empty password, the same as a login without
        // remember-me.
        assertEquals("", remembered().getPassword());
    }

    // J04: the form's rules and the server's refusal
    @Test
    public void emailRegistrationRefusesEmptyFieldsAndTakenEmail() {
        InicioActivity inicio = Harness.firstScreen();
        click(inicio, R.id.register);
        fillRegistration(inicio, "ana@example.com");
        // A last name of a single space is refused like an empty field, with a toast rather than
        // an alert.
        type(inicio, R.id.firstlast, " ");
        click(inicio, R.id.register);
        assertEquals("Favor de llenar todos los campos.", ShadowToast.getTextOfLatestToast());

        type(inicio, R.id.firstlast, "Ruiz");
        // With the form valid, the server's refusal of the taken email arrives as an alert, and
        // the register button is still shown because no screen change happened.
        click(inicio, R.id.register);
        assertEquals("(50) Información registrada previamente.", alert());
        assertTrue(Harness.view(inicio, SCREEN, R.id.register).isShown());
    }

    // J05
    @Test
    public void termsShowFromFirstLoginAndRegistrationScreens() {
        InicioActivity inicio = Harness.firstScreen();
        // The expected text is the first terms entry held in Memory; each of the three screens
        // must show exactly that text.
        String terms = Memory.getTerms().getData().get(0);
        assertTrue(terms.startsWith("TÉRMINOS Y CONDICIONES"));
        click(inicio, R.id.terms);
        assertEquals(terms, alert());
        click(inicio, R.id.login);
        click(inicio, R.id.terms);
        assertEquals(terms, alert());
        // Back returns from the login form to the first fragment, whose register button then leads
        // to the registration screen.
        inicio.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(inicio, R.id.register);
        click(inicio, R.id.terms);
        assertEquals(terms, alert());
    }

    // J06, and J01 for a remembered social account
    @Test
    public void socialLoginSignsInWithFacebookAndSignsInAgainOnNextStart() {
        InicioActivity inicio = socialScreen(new LoginInicioFragment());
        click(inicio, R.id.logWithFace);
        // Answers the Facebook request started by the tap with a successful result carrying id,
        // name and email extras.
        shadowOf(inicio).receiveResult(shadowOf(inicio).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginButton.EXTRA_ID, "fb-100200300").putExtra(LoginButton.EXTRA_NAME, "Luis Pérez")
                        .putExtra(LoginButton.EXTRA_EMAIL, "luis@example.com"));
        PrincipalActivity home = Harness.follow(inicio, PrincipalActivity.class);
        assertEquals("Luis Pérez", text(home, R.id.tv_profile_name));
        // A social account is remembered with a null password, unlike the empty string kept for
        // email sign-in.
        assertNull(remembered().getPassword());

        Memory.setLogin(null);
        home = Harness.follow(Harness.firstScreen(), PrincipalActivity.class);
        assertEquals("LP", text(home, R.id.profile_initials));
        // The automatic sign-in on the next start keeps the social flag set in Memory.
        assertTrue(Memory.isSocialLogin());
    }

    // J07 then J06: Google and Twitter accounts registered on the registration screen sign in again
    @Test
    public void socialRegistrationReservesCardAndSignsInThenLogsInAgain() {
        // Two rounds on the same path: i = 0 uses Google and i = 1 uses Twitter, each with its own
        // email, so the two accounts are distinct.
        for (int i = 0; i < 2; i++) {
            boolean google = i == 0;
            InicioActivity inicio = socialScreen(new RegistroInicioFragment());
            click(inicio, google ? R.id.signinWithGoogle : R.id.signinWithTwitter);
            // Before a virtual card is reserved, the sign-in button starts no activity, so the
            // card reservation must come first.
            assertNull(shadowOf(inicio).getNextStartedActivityForResult());
            click(inicio, R.id.activeVirtualCard);
            // The reserved card number appears asynchronously; the wait ends once it reaches its
            // full 14 characters.
            Harness.await(() -> text(inicio, R.id.cardNumber).length() == 14);
            String card = text(inicio, R.id.cardNumber);
            assertTrue(card.startsWith("50700"));
            click(inicio, google ? R.id.signinWithGoogle : R.id.signinWithTwitter);
            signInResult(inicio, google, "nuevo" + i + "@example.com");
            Harness.follow(inicio, PrincipalActivity.class);
            // The signed-in member's membership must carry the card number reserved above.
            assertEquals(card, Memory.getLogin().getData().getMembership().getMembershipNumber());

            // Deleting the Realm records and the session means the login screen below starts
            // signed out, so the second sign-in goes through the login path rather than the
            // remembered one.
            clearRemembered();
            InicioActivity login = socialScreen(new LoginInicioFragment());
            click(login, google ? R.id.logWithGoogle : R.id.logWithTwitter);
            signInResult(login, google, "nuevo" + i + "@example.com");
            Harness.follow(login, PrincipalActivity.class);
            assertEquals(card, Memory.getLogin().getData().getMembership().getMembershipNumber());
            clearRemembered();
        }
    }

    // J06: a failed sign-in shows its notice; an unknown account the translated login error
    @Test
    public void socialLoginFailuresShowTheirNotice() {
        // Each network's cancel is answered in turn, Google with an empty intent and Twitter and
        // Facebook with none, and each must give its own alert text.
        InicioActivity inicio = socialScreen(new LoginInicioFragment());
        click(inicio, R.id.logWithGoogle);
        shadowOf(inicio).receiveResult(shadowOf(inicio).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                new Intent());
        assertEquals("12501: Inicio de sesión cancelado. Favor de intentar nuevamente.", alert());
        click(inicio, R.id.logWithTwitter);
        shadowOf(inicio).receiveResult(shadowOf(inicio).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                null);
        assertEquals("Autorización fallida: la solicitud fue cancelada.", alert());
        click(inicio, R.id.logWithFace);
        shadowOf(inicio).receiveResult(shadowOf(inicio).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                null);
        assertEquals("Facebook cancelacion.", alert());
        click(inicio, R.id.logWithGoogle);
        // A successful Google answer for an account the server does not know gives the translated
        // login error.
        signInResult(inicio, true, "desconocido@example.com");
        assertEquals("(404) Usuario incorrecto", alert());
    }

    // J07: an account already registered is refused with the server's message
    @Test
    public void socialRegistrationRefusesARegisteredAccount() {
        InicioActivity inicio = socialScreen(new RegistroInicioFragment());
        // A card number is typed so the form is complete; the Facebook account's registration is
        // then refused with the server's message.
        type(inicio, R.id.cardNumber, "50700000009999");
        click(inicio, R.id.signinWithFacebook);
        shadowOf(inicio).receiveResult(shadowOf(inicio).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginButton.EXTRA_ID, "fb-100200300").putExtra(LoginButton.EXTRA_EMAIL, "luis@example.com"));
        assertEquals("Username already registered.", alert());
    }

    /**
     * Places the given fragment in the first screen and empties the queue of activities started
     * for a result. After this, the next getNextStartedActivityForResult call returns only a
     * request made by a later tap. The loop body is empty because each call in the condition
     * already removes one entry.
     */
    private static InicioActivity socialScreen(com.symelio.init.Core.Module.FragmentBase screen) {
        InicioActivity inicio = Harness.firstScreen();
        screen.transaction(inicio, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(inicio).getNextStartedActivityForResult() != null) {
            // only the sign-in requests of this screen are answered
        }
        return inicio;
    }

    /** Answers the pending Google or Twitter sign-in with an account of that network. */
    private static void signInResult(InicioActivity inicio, boolean google, String email) {
        // Must follow a tap that started a sign-in request, since it takes that request from the
        // queue.
        Intent asked = shadowOf(inicio).getNextStartedActivityForResult().intent;
        // Google accounts get the id "g-" plus the email, and Twitter ids are the email's hashCode
        // widened to long. Either way the same email maps to the same id at registration and at
        // login.
        Intent account = google
                ? new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-" + email).putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                : new Intent().putExtra(TwitterLoginButton.EXTRA_USER_ID, (long) email.hashCode())
                        .putExtra(TwitterLoginButton.EXTRA_EMAIL, email);
        shadowOf(inicio).receiveResult(asked, Activity.RESULT_OK, account);
    }

    private static void fillRegistration(InicioActivity inicio, String email) {
        type(inicio, R.id.name, "Carla");
        type(inicio, R.id.firstlast, "Ruiz");
        type(inicio, R.id.email, email);
        type(inicio, R.id.password, "nueva789");
    }

    private static Acceso remembered() {
        // Returns the first remembered account in the default Realm, or null if there is none; the
        // tests expect at most one record.
        return Realm.getDefaultInstance().where(Acceso.class).findFirst();
    }

    private static void clearRemembered() {
        // Removes every remembered account in one transaction and then the session, so the next
        // screen starts signed out.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(Acceso.class).findAll().deleteAllFromRealm());
        Memory.setLogin(null);
    }

    private static void click(Activity activity, int id) {
        // Idles the main looper after the tap so posted work, such as fragment transactions, runs
        // before the next assertion.
        Harness.view(activity, SCREEN, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) Harness.view(activity, SCREEN, id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        // On the first screen, views are found inside the fragment container; on any other
        // activity, anywhere in its layout.
        TextView view = activity instanceof InicioActivity ? (TextView) Harness.view(activity, SCREEN, id)
                : (TextView) activity.findViewById(id);
        return view.getText().toString();
    }

    /** Waits for the alert the app shows, returns its message and closes it. */
    private static String alert() {
        // A one-element array lets the lambda keep the dialog it found. The wait needs a dialog
        // that is showing and has a message view, so progress dialogs and an already dismissed
        // alert do not match. Dismissing the dialog makes the next call wait for a new alert.
        Dialog[] shown = new Dialog[1];
        Harness.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.message) != null);
        String message = ((TextView) shown[0].findViewById(R.id.message)).getText().toString();
        shown[0].dismiss();
        return message;
    }
}
