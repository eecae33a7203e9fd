/*
 * Robolectric tests drive the signed-in home screen through the points statement, the virtual card
 * and the support message dialog, against a local server. Each test signs in through Harness, taps
 * a tile or menu entry, then polls with Harness.await until the asynchronous answers have filled
 * the views before asserting on their text. Refresh checks blank a view first and wait for it to
 * be filled again, so an assertion cannot pass on data left from the first load. The tall screen
 * qualifier gives lists room to lay out more rows, which getChildAt needs.
 */
package com.elranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elranix.app.Module.Principal.Fragments.HistorialPrincipalFragment;
import com.elranix.app.Module.Inicio.InicioActivity;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.elranix.app.Module.Principal.VirtualCardActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J23-J25: points and statement, the virtual card, and support messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AccountJobsTest {

    /**
     * The server runs only for the span of one test; the support tests read its outbox from index
     * 0.
     */
    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer();
    }

    /**
     * Casts to TextView, so only text views can be passed; a null view throws
     * NullPointerException.
     */
    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void pointsLevelAndStatementThenRefresh() {
        PrincipalActivity home = Harness.signIn();
        Harness.view(home, R.id.fragmentPrincipal, R.id.history).performClick();
        // The tile swaps the fragment in the principal container; waiting for the history fragment
        // keeps the look-ups below from landing in the previous one.
        Harness.await(() -> Harness.shown(home, R.id.fragmentPrincipal) instanceof HistorialPrincipalFragment);
        TextView balance = (TextView) Harness.view(home, R.id.fragmentPrincipal, R.id.tv_balance_points);
        RecyclerView statement = (RecyclerView) Harness.view(home, R.id.fragmentPrincipal, R.id.statement);
        // The wait covers the balance, the statement rows and the level text together, so no
        // assertion below runs on a half-filled screen.
        Harness.await(() -> balance.length() > 0 && statement.getChildCount() > 0
                && text(Harness.view(home, R.id.fragmentPrincipal, R.id.tv_next_reward)).length() > 0);

        assertEquals("364.4 puntos", text(balance));
        assertEquals("Plata", text(Harness.view(home, R.id.fragmentPrincipal, R.id.tv_next_reward)));
        assertEquals("Te faltan 586 puntos para llegar al nivel Oro.", text(Harness.view(home, R.id.fragmentPrincipal, R.id.tv_actions_left_text)));
        assertEquals("2", text(Harness.view(home, R.id.fragmentPrincipal, R.id.tv_account_porcent)));
        assertEquals(66, ((ProgressBar) Harness.view(home, R.id.fragmentPrincipal, R.id.progressBar_account)).getProgress());
        assertEquals(5, statement.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which is adapter position 0 while the list is
        // unscrolled.
        assertEquals("KFC Insurgentes", text(statement.getChildAt(0).findViewById(R.id.sucursal)));
        assertEquals("000623", text(statement.getChildAt(0).findViewById(R.id.transaccion)));
        assertEquals("230.0", text(statement.getChildAt(0).findViewById(R.id.cantidad)));

        // The balance is blanked and the old adapter kept, so the wait below passes only once the
        // refresh has written the balance again and set a new adapter.
        balance.setText("");
        RecyclerView.Adapter<?> before = statement.getAdapter();
        // The refresh control is looked up in the activity's own views, not in the fragment.
        home.findViewById(R.id.update).performClick();
        Harness.await(() -> balance.length() > 0 && statement.getAdapter() != before);
        assertEquals("364.4 puntos", text(balance));
        assertEquals(5, statement.getAdapter().getItemCount());
    }

    /**
     * Copies the ImageView's bitmap into ARGB ints and decodes a QR code from them; a bitmap
     * without a code throws a checked exception and fails the test. The drawable has to be a
     * BitmapDrawable, which the callers wait for.
     */
    private static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void virtualCardShowsMemberDataAndMembershipQr() throws Exception {
        PrincipalActivity home = Harness.signIn();
        Harness.view(home, R.id.fragmentPrincipal, R.id.card).performClick();
        VirtualCardActivity card = Harness.follow(home, VirtualCardActivity.class);
        ImageView qr = (ImageView) Harness.view(card, R.id.fragmentPrincipal, R.id.qrCode);
        TextView level = (TextView) Harness.view(card, R.id.fragmentPrincipal, R.id.memberLevel);
        // Level text and QR bitmap are filled separately, so the wait covers both.
        Harness.await(() -> level.length() > 0 && qr.getDrawable() instanceof BitmapDrawable);

        assertEquals("Ana García", text(Harness.view(card, R.id.fragmentPrincipal, R.id.name)));
        assertEquals("AG", text(Harness.view(card, R.id.fragmentPrincipal, R.id.initialsText)));
        assertEquals("A5C1E7B2", text(Harness.view(card, R.id.fragmentPrincipal, R.id.qrAccountCode)));
        assertEquals("364.4 puntos", text(Harness.view(card, R.id.fragmentPrincipal, R.id.textCoins)));
        assertEquals("21-May-1990", text(Harness.view(card, R.id.fragmentPrincipal, R.id.birthdate)));
        assertEquals("Plata", text(level));
        assertEquals("50700000000101", text(Harness.view(card, R.id.fragmentPrincipal, R.id.qrCodeText)));
        // Decoding the drawn image, not only the caption, shows the QR carries the same number as
        // the text under it.
        assertEquals("50700000000101", decodeQr(qr));

        // Both are cleared so the refresh has to fill them again; the wait then cannot pass on the
        // old image.
        level.setText("");
        qr.setImageDrawable(null);
        Harness.view(card, R.id.fragmentPrincipal, R.id.iconRefresh).performClick();
        Harness.await(() -> level.length() > 0 && qr.getDrawable() instanceof BitmapDrawable);
        assertEquals("Plata", text(level));
        assertEquals("50700000000101", decodeQr(qr));
    }

    @Test
    public void virtualCardOfAMembershipWithoutAccountsShowsNoAccountCode() {
        InicioActivity inicio = Harness.firstScreen();
        Harness.typeLogin(inicio, "marta.ruiz", "clave789", false);
        PrincipalActivity home = Harness.follow(inicio, PrincipalActivity.class);
        Harness.view(home, R.id.fragmentPrincipal, R.id.card).performClick();
        VirtualCardActivity card = Harness.follow(home, VirtualCardActivity.class);
        // For a membership without accounts the account code stays empty while the membership
        // number still shows.
        assertEquals("", text(Harness.view(card, R.id.fragmentPrincipal, R.id.qrAccountCode)));
        assertEquals("50700000000103", text(Harness.view(card, R.id.fragmentPrincipal, R.id.qrCodeText)));
    }

    /** Types the message into the open support dialog and sends it; returns the dialog. */
    private static Dialog send(String message) {
        // The support dialog is taken as the newest dialog, so the tile or menu tap must have
        // opened it just before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Contáctanos", text(dialog.findViewById(R.id.tv_dialog_title)));
        ((EditText) dialog.findViewById(R.id.et_dialog_text)).setText(message);
        dialog.findViewById(R.id.accept).performClick();
        // Waits until the newest dialog has a message view, which is how the result alert is
        // recognised after the send.
        Harness.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        return dialog;
    }

    @Test
    public void supportMessageFromHomeTileReachesServer() {
        PrincipalActivity home = Harness.signIn();
        Harness.view(home, R.id.fragmentPrincipal, R.id.contactus).performClick();
        // Sent with spaces around it; the outbox check below expects them trimmed.
        Dialog dialog = send("  ¿Abren el domingo?  ");

        // On success the support dialog closes itself.
        assertFalse(dialog.isShowing());
        assertEquals("Tu mensaje fue enviado.", HomeJobsTest.alertMessage());
        Map<String, Object> mail = Harness.server.getOutbox().get(0);
        assertEquals("ana@example.com", mail.get("from"));
        assertEquals("Mensaje desde Recompensas", mail.get("subject"));
        assertEquals("¿Abren el domingo?", mail.get("text"));
    }

    @Test
    public void supportFromDrawerMenuAndRefusedMessageKeepsDialogOpen() {
        PrincipalActivity home = Harness.signIn();
        // Idling the main looper lets the drawer open and its menu lay out before its rows are
        // read.
        home.getDrawer().openDrawer(GravityCompat.END); // the swipe from the right edge
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = home.findViewById(R.id.servicio_menu);
        // The menu's fifth laid-out row is expected to be the contact entry; checking its label
        // first makes a change in menu order fail here, not at the click.
        TextView contact = menu.getChildAt(4).findViewById(R.id.nombre);
        assertEquals(home.getString(R.string.str_contact), text(contact));
        menu.getChildAt(4).performClick();

        // The server refuses an empty message: the error shows over the dialog, which stays open.
        Dialog dialog = send("");
        assertTrue(dialog.isShowing());
        assertEquals("Ocurrió un error, intenta de nuevo más tarde.", HomeJobsTest.alertMessage());
        // An empty outbox shows the refused message was never mailed.
        assertTrue(Harness.server.getOutbox().isEmpty());

        // Closing the error alert lets the next result be seen as the newest dialog; the support
        // dialog still open is reused with new text.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) dialog.findViewById(R.id.et_dialog_text)).setText("Gracias");
        dialog.findViewById(R.id.accept).performClick();
        // The wait needs both the support dialog closed and a new result alert shown.
        Harness.await(() -> !dialog.isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("Tu mensaje fue enviado.", HomeJobsTest.alertMessage());
        // The first and only expected mail holds the retried text.
        assertEquals(List.of("Gracias"), List.of(Harness.server.getOutbox().get(0).get("text")));
    }
}
