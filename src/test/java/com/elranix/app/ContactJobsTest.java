/*
 * Robolectric test of the contact screen, opened by a direct intent after signing in. Each picker
 * button opens a list dialog of restaurants; choosing one closes it and replaces the start
 * fragment with a web page, and the test reads the URL the WebView was asked to load. Back returns
 * to the start fragment between pickers. The contact button opens the same support dialog as the
 * home screen, and the text sent reaches the local server's outbox.
 */
package com.elranix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elranix.app.Module.Contacto.ContactoActivity;
import com.elranix.app.Module.Contacto.Fragments.GatewayContactoFragment;
import com.elranix.app.Module.Contacto.Fragments.InicioContactoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J31: the contact module, started directly since nothing in the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer();
    }

    /** Taps the button, then the restaurant in the picker; returns the URL the page loads. */
    private static String pick(ContactoActivity contacto, int buttonId, String title, String restaurant) {
        // Each picker is opened from the start fragment, so the caller must be back there first.
        Harness.view(contacto, R.id.fragmentContacto, buttonId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) picker.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ListView list = picker.findViewById(R.id.lista);
        // Idling lets the ListView lay out its rows; until then there are no child rows to search
        // or click.
        shadowOf(Looper.getMainLooper()).idle();
        int position = shadowOf(list).findIndexOfItemContainingText(restaurant);
        // With the list unscrolled, the child index and the adapter position are the same number,
        // which is also passed as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, picker.isShowing());
        assertEquals(GatewayContactoFragment.class, Harness.shown(contacto, R.id.fragmentContacto).getClass());
        WebView web = (WebView) Harness.view(contacto, R.id.fragmentContacto, R.id.webView);
        // The shadow records the last URL handed to the WebView; no page is fetched.
        String url = shadowOf(web).getLastLoadedUrl();
        // Popping back here leaves the next pick starting from the start fragment.
        contacto.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return url;
    }

    @Test
    public void suggestionAndInvoicePickersOpenPageAndContactOpensSupport() {
        Harness.signIn();
        ContactoActivity contacto = (ContactoActivity) Harness.start(
                new Intent(RuntimeEnvironment.getApplication(), ContactoActivity.class));

        // The expected URL is read from the activity's own list, so the test checks which entry is
        // loaded, not its text.
        assertEquals(ContactoActivity.SUGERENCIA.get(1), pick(contacto, R.id.sugerencias,
                "Selecciona el restaurante en el que deseas enviar sugerencias", "PizzaRev"));
        // This confirms pick left the start fragment showing before the second picker.
        assertEquals(InicioContactoFragment.class, Harness.shown(contacto, R.id.fragmentContacto).getClass());
        assertEquals(ContactoActivity.FACTURACION.get(2), pick(contacto, R.id.facturacion,
                "Selecciona el restaurante en el cual deseas facturar", "Popeyes"));

        Harness.view(contacto, R.id.fragmentContacto, R.id.contactanos).performClick();
        Dialog support = ShadowDialog.getLatestDialog();
        assertEquals("Contáctanos", ((TextView) support.findViewById(R.id.tv_dialog_title)).getText().toString());
        ((TextView) support.findViewById(R.id.et_dialog_text)).setText("Quiero mi factura");
        support.findViewById(R.id.accept).performClick();
        // The wait needs both the support dialog closed and the result alert shown.
        Harness.await(() -> !support.isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("Tu mensaje fue enviado.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertEquals("Quiero mi factura", Harness.server.getOutbox().get(0).get("text"));
    }
}
