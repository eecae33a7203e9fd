/*
 * Hosts the contact screen. It sets up the toolbar and navigation with the menu turned off, and
 * fills two static position-to-address tables that the start fragment's picker dialogs read. It
 * then shows InicioContactoFragment.
 */
package com.elranix.app.Module.Contacto;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.elranix.app.Config.Main.MainSocialLogin;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Contacto.Fragments.InicioContactoFragment;
import com.elranix.app.R;

import java.util.HashMap;

public class ContactoActivity extends MainSocialLogin {

    /**
     * The keys are the row positions 0 to 3 of the suggestions dialog in InicioContactoFragment,
     * and the value at the tapped position is handed to GatewayContactoFragment to load. The map
     * is static so fragments can read it without holding a reference to this activity.
     */
    public final static HashMap<Integer, String> SUGERENCIA = new HashMap<>();
    /**
     * The keys 0 to 2 match the three rows of the billing dialog.
     */
    public final static HashMap<Integer, String> FACTURACION = new HashMap<>();

    public ContactoActivity() {
        setActivityLayout(R.layout.contacto_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNavigation(R.id.default_toolbar, R.id.contacto_layout, R.id.contacto_nav, null);
        customMenuIcon(R.id.menu, Gravity.START);
        menuActivated(false);

        TextView textView = getUi().getTextView(R.id.toolbar_title);
        textView.setText(R.string.dialog_contactanos);
        textView.setTextColor(Memory.getColorPalette().getColorPrimary());

        // These are filled before the fragment transaction at the end, so the maps are ready when
        // a row is tapped. put replaces existing keys, so re-creating the activity does not add
        // entries.
        SUGERENCIA.put(0, "https://www.carlsjrandhardeessurvey.com/mex");
        SUGERENCIA.put(1, "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER_1/viewform");
        SUGERENCIA.put(2, "https://www.mypopeyesfeedback.com/Index.aspx?LanguageID=es-US&AspxAutoDetectCookieSupport=1");
        SUGERENCIA.put(3, "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER_2/viewform");

        FACTURACION.put(0, "http://billing.example/facturacion/");
        FACTURACION.put(1, "http://billing.example/facturacion/");
        FACTURACION.put(2, "http://billing.example/facturacion/");

        new InicioContactoFragment().transaction(getSelf(), null, true);
    }


}
