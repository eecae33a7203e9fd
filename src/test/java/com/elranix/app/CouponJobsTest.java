/*
 * Robolectric tests cover the coupons screen of the signed-in home: the two lists, a coupon's
 * detail with its QR code and share actions, and claiming a code typed in a dialog or entered
 * through the scanner screen. The helpers at the end open the coupons tile, read coupon names from
 * the adapter's data and poll with Harness.await, so list checks do not depend on which rows are
 * laid out. Idling the looper, answering permission prompts and catching share intents come from
 * HomeJobsTest. Each test runs against a local server started in setUp and stopped in tearDown.
 */
package com.elranix.app;

import static com.elranix.app.HomeJobsTest.answerPermission;
import static com.elranix.app.HomeJobsTest.idle;
import static com.elranix.app.HomeJobsTest.mediaStore;
import static com.elranix.app.HomeJobsTest.shared;
import static com.elranix.app.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Main.MainScanActivity;
import com.elranix.app.Module.Inicio.InicioActivity;
import com.elranix.app.Module.Principal.Adapters.CuponesAdapter;
import com.elranix.app.Module.Principal.Fragments.CuponAltaPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.CuponPrincipalFragment;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.elranix.app.Module.Principal.Services.Response.RewardResponse;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Coupon jobs (J13-J17): the two tabs, a coupon's detail and sharing, claiming a code typed or
 * scanned; and the coupon form that nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer();
    }

    @Test
    public void couponTabsListTheirCouponsOrSayNone() {
        PrincipalActivity home = Harness.signIn();
        View screen = coupons(home);
        // Ana's valid coupons of the program's brand; 205 expired, 203 is another brand's
        assertEquals(Arrays.asList("Refresco gratis", "2x1 en postres"), names(screen));
        // The second tab reuses the same list view, so the same screen is polled until its names
        // change.
        screen.findViewById(R.id.coupon_rulette).performClick();
        // Copied into a local the lambda can capture, since screen is reassigned below.
        View ruleta = screen;
        Harness.await(() -> names(ruleta).equals(Arrays.asList("Helado de vainilla")));

        // A second account signs in from the first screen; it has one coupon in the first tab and
        // none in the second.
        InicioActivity inicio = Harness.firstScreen();
        Harness.typeLogin(inicio, "luis.perez", "clave456", false);
        home = Harness.follow(inicio, PrincipalActivity.class);
        screen = coupons(home);
        assertEquals(Arrays.asList("Refresco gratis"), names(screen));
        screen.findViewById(R.id.coupon_rulette).performClick();
        View none = screen.findViewById(R.id.no_off);
        Harness.await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No tienes cupones disponibles", text(screen, R.id.no_off));
        // With no coupons the list is hidden and the empty-state text shown in its place.
        assertEquals(View.GONE, screen.findViewById(R.id.cupones).getVisibility());
    }

    @Test
    public void couponWithoutImageShowsNoneInARecycledRow() {
        InicioActivity inicio = Harness.firstScreen();
        Harness.typeLogin(inicio, "marta.ruiz", "clave789", false);
        View screen = coupons(Harness.follow(inicio, PrincipalActivity.class));
        RecyclerView list = screen.findViewById(R.id.cupones);
        // Waiting for the first row's image makes sure the holder reused later still holds a
        // drawable.
        Harness.await(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.imagen)).getDrawable() != null);
        list.scrollBy(0, 10000); // the last coupon, without image, takes the first row's holder
        idle();
        // Position 5 is bound to a recycled holder, so a null drawable shows the old image was
        // cleared rather than left behind.
        assertNull(((ImageView) list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.imagen)).getDrawable());
    }

    @Test
    public void couponDetailShowsExpiryAndItsQrOrPlainForm() throws Exception {
        PrincipalActivity home = Harness.signIn();
        View screen = coupons(home);
        View detail = open(home, screen, 0);
        assertEquals("Refresco gratis", text(detail, R.id.titulo));
        assertEquals("Fecha de expiración: 31/12/2030", text(detail, R.id.caduca));
        // isShown also checks every parent, so this proves the expiry is visible inside the QR
        // layout.
        assertTrue(detail.findViewById(R.id.caduca).isShown()); // beside the QR too
        assertEquals(View.VISIBLE, detail.findViewById(R.id.conQR).getVisibility());
        assertEquals("RF201-0101", text(detail, R.id.qrCodeText));
        // the QR image service can't be reached: the app draws the QR itself
        ImageView qr = detail.findViewById(R.id.qrCode);
        Harness.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        // Decoding the bitmap checks that the drawn QR holds the same code as its caption.
        assertEquals("RF201-0101", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertEquals(View.GONE, detail.findViewById(R.id.shareEmail).getVisibility()); // not sharable

        // Back pops the detail and shows the list again, whose rows are then tapped through the
        // saved screen.
        home.onBackPressed();
        idle();
        detail = open(home, screen, 1);
        assertEquals("2x1 en postres", text(detail, R.id.titulo));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sinQR).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.conQR).getVisibility());
    }

    @Test
    public void couponShareCarriesItsSharableTextAndPromotionId() {
        PrincipalActivity home = Harness.signIn();
        // Refused before sharing, so the prompt answered after the tap below is the share's own.
        answerPermission(home, false); // location
        // Gives the media store somewhere to write, so the image insert can succeed, unlike the
        // test that skips this.
        mediaStore(home);
        View detail = open(home, coupons(home), 1);
        // The share attaches the loaded image, so the test waits for it first.
        Harness.await(() -> ((ImageView) detail.findViewById(R.id.imagen)).getDrawable() != null);
        // The same expected text is checked for both share channels.
        String text = "¡Te comparto un 2x1 en postres del programa de recompensas!\n\n "
                + "https://www.loyalty.example/promotion.php?rfinfo=50700000000101&promID=202&programId=507&brandId=507";

        detail.findViewById(R.id.shareWhatsapp).performClick();
        // Sharing waits on the permission answer; granting it lets the share intent go out.
        answerPermission(home, true);
        Intent whatsapp = shared(home);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(text, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.shareEmail).performClick();
        Intent email = shared(home);
        assertEquals("2x1 en postres", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));
        // The email carries the image as a stream; the cases below without an image expect no
        // stream or check only the subject.
        assertNotNull(email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void couponSharedBeforeItsImageLoadsGoesWithoutIt() {
        PrincipalActivity home = Harness.signIn();
        answerPermission(home, false); // location
        View screen = coupons(home);
        // With Glide paused, the detail image never loads, so the share goes out without an
        // attachment.
        Glide.with(home).pauseRequests(); // the coupon image is still loading
        open(home, screen, 1).findViewById(R.id.shareEmail).performClick();
        answerPermission(home, true);
        assertEquals("2x1 en postres", shared(home).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void couponSharedWhenTheMediaStoreTakesNoImageGoesWithoutIt() {
        PrincipalActivity home = Harness.signIn();
        answerPermission(home, false); // location
        View detail = open(home, coupons(home), 1);
        Harness.await(() -> ((ImageView) detail.findViewById(R.id.imagen)).getDrawable() != null);
        detail.findViewById(R.id.shareEmail).performClick(); // no media store output: the insert fails
        answerPermission(home, true);
        // The share still goes out when the image insert fails, only without a stream.
        assertNull(shared(home).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void typedCodeIsClaimedOrRefused() {
        PrincipalActivity home = Harness.signIn();
        View screen = coupons(home);
        Dialog add = addCoupon(home);

        // The same dialog is reused for every claim; a refused code leaves it open and shows an
        // alert over it.
        claim(add, "USADO2023");
        assertEquals("Reward already redeemed.", HomeJobsTest.alertMessage());
        claim(add, "NOEXISTE");
        assertEquals("Reward not found.", HomeJobsTest.alertMessage());
        assertTrue(add.isShowing());

        // Spaces around the code are accepted, so the input is trimmed before claiming.
        claim(add, " BIENVENIDA ");
        // Success closes the dialog and the list reloads with the new coupon at its end.
        Harness.await(() -> names(screen).size() == 3);
        assertTrue(!add.isShowing());
        assertEquals(Arrays.asList("Refresco gratis", "2x1 en postres", "Café americano gratis"), names(screen));
    }

    @Test
    public void scannedCodeIsClaimed() {
        PrincipalActivity home = Harness.signIn();
        View screen = coupons(home);
        addCoupon(home).findViewById(R.id.scan).performClick();
        MainScanActivity scan = Harness.follow(home, MainScanActivity.class);
        assertEquals("Coloca un código dentro del\n cuadro para escanearlo", text(scan.getWindow().getDecorView(), R.id.textoCodigoBarra));

        // Manual mode opens an alert whose text field is found by walking its view tree, since no
        // id for it is used here.
        scan.findViewById(R.id.modoManual).performClick();
        idle();
        AlertDialog manual = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findEditText(manual.getWindow().getDecorView())).setText("DESC10");
        manual.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Robolectric does not pass activity results back on its own, so the scan result is handed
        // to the home activity by hand.
        shadowOf(home).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Harness.await(() -> names(screen).size() == 3);
        assertEquals(Arrays.asList("Refresco gratis", "2x1 en postres", "10% de descuento"), names(screen));
    }

    @Test
    public void couponFormShowsWhenOpenedByItsOwnTransaction() {
        PrincipalActivity home = Harness.signIn();
        // Nothing in the app opens this form, so the fragment's own transaction method is called
        // directly.
        new CuponAltaPrincipalFragment().transaction(home, null, true);
        idle();
        View form = Harness.shown(home, R.id.fragmentPrincipal).requireView();
        assertTrue(form.findViewById(R.id.cupon) instanceof EditText);
        assertEquals("Escanear", text(form, R.id.escanear));
        assertEquals(home.getString(R.string.str_accept), text(form, R.id.aceptar));
    }

    // ---------------------------------------------------------------------------------------- helpers

    /** Opens the coupons from the home tile and waits for the first tab's list. */
    static View coupons(PrincipalActivity home) {
        Harness.view(home, R.id.fragmentPrincipal, R.id.coupons).performClick();
        idle();
        assertTrue(Harness.shown(home, R.id.fragmentPrincipal) instanceof CuponPrincipalFragment);
        View screen = Harness.shown(home, R.id.fragmentPrincipal).requireView();
        // Returns only once the first tab has listed at least one coupon.
        Harness.await(() -> !names(screen).isEmpty());
        return screen;
    }

    /** The names of the coupons listed, once the list has answered. */
    static List<String> names(View screen) {
        // Idling first applies pending adapter updates before their data is read.
        idle();
        RecyclerView list = screen.findViewById(R.id.cupones);
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, not its rows, so coupons scrolled off screen are counted too.
        for (RewardResponse.Data item : ((CuponesAdapter) list.getAdapter()).getItems()) {
            names.add(item.getName());
        }
        return names;
    }

    /** Taps the coupon at this position and returns its detail. */
    static View open(PrincipalActivity home, View screen, int position) {
        ((RecyclerView) screen.findViewById(R.id.cupones)).getChildAt(position).performClick();
        idle();
        return Harness.shown(home, R.id.fragmentPrincipal).requireView();
    }

    /** Opens the add-coupon dialog from the toolbar. */
    static Dialog addCoupon(Activity home) {
        home.findViewById(R.id.qr).performClick();
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add.isShowing());
        assertNotNull(add.findViewById(R.id.code));
        return add;
    }

    /** Types the code and accepts it; waits for the dialog to close or an alert to show. */
    static void claim(Dialog add, String code) {
        // The newest dialog is remembered so the wait can tell a new alert from one already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.code)).setText(code);
        add.findViewById(R.id.accept).performClick();
        // A progress dialog shown while the request runs is not the answer, so the wait skips over
        // it.
        Harness.await(() -> !add.isShowing() || (ShadowDialog.getLatestDialog() != before
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    static View findEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of a QR code drawn in the bitmap. */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white; decode throws when no QR code is
        // found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
