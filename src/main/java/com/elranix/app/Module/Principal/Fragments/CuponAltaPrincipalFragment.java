/*
 * Sets up a coupon entry screen with a code field and two buttons, and hides the host activity's
 * qr view while it is shown, restoring it when the user goes back.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.R;

public class CuponAltaPrincipalFragment extends MainFragment {
    /*
     * Primary
     * */
    private TextView qr;
    private EditText cupon;
    private Button escanear, aceptar;
    /*
     * Secondary
     * */
    public CuponAltaPrincipalFragment() {
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_cupon_alta);
    }
    /*
     * Methods
     * */
    @Override
    public void onViewReady() {
        // The qr view comes from the activity's UI, not this fragment's layout, so hiding it here
        // affects the host until onBack shows it again.
        this.qr = getActivityBase().getUi().getTextView(R.id.qr);

        this.cupon = getUi().getEditText(R.id.cupon);
        this.escanear = getUi().getButton(R.id.escanear);
        this.aceptar = getUi().getButton(R.id.aceptar);

        this.qr.setVisibility(View.GONE);

        this.escanear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });
        this.aceptar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });

        // escanear gets the primary button style and aceptar the secondary one, both through this
        // fragment's UI helper.
        this.buttonPrimary(escanear, getUi());
        this.buttonSecondary(aceptar, getUi());

        this.editTextStyle(this.cupon);
    }
    @Override
    public boolean onBack() {
        this.qr.setVisibility(View.VISIBLE);
        return true;
    }
}
