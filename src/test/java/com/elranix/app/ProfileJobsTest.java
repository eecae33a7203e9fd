/*
 * Checks the profile actions against the stub server: changing the password, editing the profile,
 * listing and adding loyalty cards, and logging out. Each test signs in, opens PerfilActivity from
 * the home toolbar and works on views of the fragment in fragmentPerfil. It then waits for the
 * alert the app shows in reply and reads its R.id.message. Login checks use a new first screen
 * each time, so they see the server's current password. The class runs with a 1200dp-tall screen
 * configuration.
 */
package com.elranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.Fragments.InicioInicioFragment;
import com.elranix.app.Module.Inicio.InicioActivity;
import com.elranix.app.Module.Inicio.Model.Acceso;
import com.elranix.app.Module.Perfil.Fragments.CardPerfilFragment;
import com.elranix.app.Module.Perfil.PerfilActivity;
import com.elranix.app.Module.Principal.PrincipalActivity;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J26-J30: change password, edit the profile, loyalty cards, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProfileJobsTest {

    @Before
    public void setUp() throws Exception {
        // A fresh server per test undoes password and profile changes made by earlier tests.
        Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer();
    }

    /** From home, the toolbar's profile icon. */
    private static PerfilActivity openProfile(PrincipalActivity home) {
        home.findViewById(R.id.profile).performClick();
        return Harness.follow(home, PerfilActivity.class);
    }

    private static View field(PerfilActivity perfil, int id) {
        return Harness.view(perfil, R.id.fragmentPerfil, id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits for the alert that answers a request and returns its message. */
    private static String awaitAlert() {
        // Waits until the newest dialog has an R.id.message view; if the latest dialog already has
        // one from earlier, this returns at once with that old message.
        Harness.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.message));
    }

    /** Whether the member can log in from a new first screen with this password. */
    private static boolean logsIn(String password) {
        InicioActivity inicio = Harness.firstScreen();
        // Remembering the latest dialog keeps an alert left from an earlier step from being taken
        // as this login's reply.
        Dialog before = ShadowDialog.getLatestDialog();
        Harness.typeLogin(inicio, "ana@example.com", password, false);
        // && binds tighter than ||: this is done when the first screen finishes, which is the
        // success path, or when a new dialog with a message appears, which is the refusal.
        Harness.await(() -> inicio.isFinishing() || ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        // Only the finishing path counts as a login; a refusal alert gives false.
        return inicio.isFinishing();
    }

    @Test
    public void changePasswordWithRightOldPasswordOnlyThenNextLoginNeedsIt() {
        PerfilActivity perfil = openProfile(Harness.signIn());
        field(perfil, R.id.changePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cambiar contraseña", text(dialog.findViewById(R.id.tv_dialog_title)));

        // The second field takes the old password; a wrong one is refused and the dialog stays.
        ((EditText) dialog.findViewById(R.id.email_change)).setText("nueva789");
        ((EditText) dialog.findViewById(R.id.email_change_confirm)).setText("equivocada");
        dialog.findViewById(R.id.accept).performClick();
        assertEquals("Ocurrió un error, intenta de nuevo más tarde.", awaitAlert());
        assertTrue(dialog.isShowing());

        // Dismisses the error alert, not the form, so the typed new password stays and only the
        // old-password field is retyped.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) dialog.findViewById(R.id.email_change_confirm)).setText("secreto123");
        dialog.findViewById(R.id.accept).performClick();
        // Success closes the form before the success alert is read.
        Harness.await(() -> !dialog.isShowing());
        assertEquals("Tu contraseña se cambió correctamente.", awaitAlert());

        // Both calls hit the same server, so the old password must now fail and the new one pass.
        assertFalse(logsIn("secreto123"));
        assertTrue(logsIn("nueva789"));
    }

    @Test
    public void editedProfileReachesServerAndScreens() {
        PrincipalActivity home = Harness.signIn();
        PerfilActivity perfil = openProfile(home);
        assertEquals("Ana", text(field(perfil, R.id.firstName)));
        assertEquals("21/05/1990", text(field(perfil, R.id.birthDate)));

        ((EditText) field(perfil, R.id.firstName)).setText("Ana María");
        ((EditText) field(perfil, R.id.lastName)).setText("López");
        ((EditText) field(perfil, R.id.phonenumber)).setText("5587654321");
        ((EditText) field(perfil, R.id.nationalIdNumber)).setText("LOAM900521MDFRRN01");
        field(perfil, R.id.birthDate).performClick();
        // The birth date field opens a DatePickerDialog; its month is zero-based, so (1991, 0, 15)
        // is 15 January, shown as 15/01/1991.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1991, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15/01/1991", text(field(perfil, R.id.birthDate)));
        perfil.findViewById(R.id.action).performClick();
        // Saving is confirmed by Memory's login taking the new first name from the server's reply,
        // so the test waits on it.
        Harness.await(() -> "Ana María".equals(Memory.getLogin().getData().getMember().getFirstName()));

        // The screens show the saved values, and a new log-in brings them from the server.
        assertEquals("AL", text(field(openProfile(home), R.id.initialsText)));
        PerfilActivity again = openProfile(Harness.signIn());
        assertEquals("Ana María", text(field(again, R.id.firstName)));
        assertEquals("López", text(field(again, R.id.lastName)));
        assertEquals("5587654321", text(field(again, R.id.phonenumber)));
        assertEquals("LOAM900521MDFRRN01", text(field(again, R.id.nationalIdNumber)));
        assertEquals("15/01/1991", text(field(again, R.id.birthDate)));
    }

    @Test
    public void loyaltyCardsListAndAddCardAnswersWithError() {
        PerfilActivity perfil = openProfile(Harness.signIn());
        field(perfil, R.id.addCard).performClick();
        // Opening the cards swaps in CardPerfilFragment and its rows come from the server, so the
        // test waits for both the fragment and two laid-out rows.
        Harness.await(() -> Harness.shown(perfil, R.id.fragmentPerfil) instanceof CardPerfilFragment
                && ((RecyclerView) field(perfil, R.id.cards)).getChildCount() == 2);
        RecyclerView cards = (RecyclerView) field(perfil, R.id.cards);
        assertEquals("Tarjeta virtual", text(cards.getChildAt(0).findViewById(R.id.cardName)));
        assertEquals("Tarjeta física", text(cards.getChildAt(1).findViewById(R.id.cardName)));

        field(perfil, R.id.add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Programas", text(dialog.findViewById(R.id.tv_dialog_title)));
        ((EditText) dialog.findViewById(R.id.et_dialog_card)).setText("50700000000999");
        // The stub answers the card addition with an error, which the app shows as its generic
        // message.
        dialog.findViewById(R.id.accept).performClick();
        assertEquals("Ocurrió un error, intenta de nuevo más tarde.", awaitAlert());
    }

    @Test
    public void logOutForgetsAccountAndClosesHome() {
        InicioActivity inicio = Harness.firstScreen();
        // With remember set, the login stores an Acceso in Realm, which log out must then delete.
        Harness.typeLogin(inicio, "ana@example.com", "secreto123", true);
        PrincipalActivity home = Harness.follow(inicio, PrincipalActivity.class);
        PerfilActivity perfil = openProfile(home);
        field(perfil, R.id.logout).performClick();

        // Log out starts the first screen and finishes the profile, and the first screen must show
        // InicioInicioFragment.
        InicioActivity first = Harness.follow(perfil, InicioActivity.class);
        assertEquals(InicioInicioFragment.class, Harness.shown(first, R.id.fragmentInicio).getClass());
        assertTrue(perfil.isFinishing());
        assertNull(Memory.getLogin());
        Realm realm = Realm.getDefaultInstance();
        assertNull(realm.where(Acceso.class).findFirst());
        realm.close();
        // Resuming home after log out, with no login in Memory, is expected to make it finish
        // itself.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertTrue(home.isFinishing());
    }
}
