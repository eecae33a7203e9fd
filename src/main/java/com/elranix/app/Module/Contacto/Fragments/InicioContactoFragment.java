/*
 * Start page of the contact screen, with three buttons. Two of them open list dialogs for picking
 * a restaurant, and the third sends a support message through the host activity. Both dialogs are
 * registered with the activity's dialog holder in onViewReady under fixed keys, and the buttons
 * later show them by those keys. Picking a row looks up the address at that row's position in
 * ContactoActivity's static maps and opens it in a GatewayContactoFragment. The status bar,
 * background and button text take their colors from the shared palette in Memory.
 */
package com.elranix.app.Module.Contacto.Fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Contacto.ContactoActivity;
import com.elranix.app.Module.Principal.Fragments.InicioPrincipalFragment;
import com.elranix.app.R;

public class InicioContactoFragment extends MainFragment {

    private Button sugerencias, facturacion, contactanos;
    private ImageView back;
    private LinearLayout background;

    /**
     * Set in onViewReady by casting the host activity. It is used for the status bar color and the
     * support message call.
     */
    MainActivity activity = null;

    public InicioContactoFragment() {
        setViewId(R.id.fragmentContacto);
        setLayoutView(R.layout.contacto_fragment_inicio);
    }

    /**
     * If the main screen's start fragment exists, its gallery is restarted first. Then the host
     * activity is finished and false is returned.
     */
    @Override
    public boolean onBack() {

        if (InicioPrincipalFragment.getSingleton() != null)
            InicioPrincipalFragment.getSingleton().startGalery();

        getActivityBase().finish();
        return false;
    }

    @Override
    public void onViewReady() {
        getActivityBase().hideKeyboard();
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        activity= (MainActivity) getActivityBase();
        activity.changeStatusColorPalette(Memory.getColorPalette().getColorPrimary());

        sugerencias = getUi().getButton(R.id.sugerencias);
        facturacion = getUi().getButton(R.id.facturacion);
        contactanos = getUi().getButton(R.id.contactanos);
        // The back arrow belongs to the activity's layout, not this fragment's, so it is looked up
        // through the activity's UI helper.
        back = getActivityBase().getUi().getImageView(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityBase().onBackPressed();
            }
        });

        // Both dialogs must be registered before the button listeners below can show them by key.
        initDialogFacturacion();
        initDialogSugerencias();


        background = getUi().getLinearLayout(R.id.background);
        background.setBackgroundColor(Memory.getColorPalette().getColorPrimary());
        sugerencias.setTextColor(Memory.getColorPalette().getColorPrimary());
        facturacion.setTextColor(Memory.getColorPalette().getColorPrimary());
        contactanos.setTextColor(Memory.getColorPalette().getColorPrimary());

        sugerencias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityBase().getDialog().showWidget("elegirLocalSugerencias");
            }
        });

        facturacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityBase().getDialog().showWidget("elegirLocalFacturacion");
            }
        });

        contactanos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host type is checked at click time, but the call goes through the field that
                // was cast in onViewReady.
                if(getActivityBase() instanceof MainActivity) {
                    // The callback reports the outcome: success shows the confirmation alert, and
                    // failure shows a generic error alert.
                    activity.showContact(getActivityBase(), new OnSetData() {

                        @Override
                        public void onSuccess() {
                            showAppAlert(getString(R.string.str_notice), getString(R.string.str_support_message_send));
                        }

                        @Override
                        public void onFail() {
                            showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                        }
                    });
                }
            }
        });
    }


    /**
     * Builds the billing picker, a list view inside a custom dialog layout, registered under the
     * key elegirLocalFacturacion.
     */
    private void initDialogFacturacion (){
        View view = getLayoutInflater().inflate(R.layout.custom_dialog_list, null);

        ListView listView = view.findViewById(R.id.lista);
        // Row order matters because each position is the key into ContactoActivity.FACTURACION.
        // For example, tapping the third row reads key 2, so adding or reordering rows needs a
        // matching map entry.
        final String[] values = {"Carls Jr","PizzaRev","Popeyes"};

        listView.setAdapter(new ArrayAdapter(getActivityBase(), R.layout.simple_list_item_custom, values));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idd) {

                // The dialog is dismissed first so it does not stay on top of the gateway page.
                getActivityBase().getDialog().dismissWidget("elegirLocalFacturacion");

                String url = ContactoActivity.FACTURACION.get(position);

                GatewayContactoFragment gatewayContactoFragment = new GatewayContactoFragment();
                gatewayContactoFragment.setUrl(url);
                // setUrl must come before the transaction, because the gateway reads the address
                // in its onViewReady.
                gatewayContactoFragment.transaction(getSelf(), true);
            }
        });

        DialogInterface.OnClickListener ocLeft = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                getActivityBase().getDialog().dismissWidget("elegirLocalFacturacion");
            }
        };

        // The inflated list view is passed as the dialog content. ocLeft, given next to the cancel
        // label, only dismisses the dialog.
        getActivityBase().getDialog().addWidget(
                "elegirLocalFacturacion",
                "Selecciona el restaurante en el cual deseas facturar",
                "",
                null,
                null,
                "Cancelar",
                ocLeft,
                null,
                null,
                true, view);
    }

    /**
     * Same shape as initDialogFacturacion, but it uses the key elegirLocalSugerencias and reads
     * ContactoActivity.SUGERENCIA.
     */
    private void initDialogSugerencias (){
        View view = getLayoutInflater().inflate(R.layout.custom_dialog_list, null);

        ListView listView = view.findViewById(R.id.lista);
        // The four rows match keys 0 to 3 of SUGERENCIA; the fourth row, position 3, opens the
        // last address put into that map.
        final String[] values = {"Carls Jr","PizzaRev","Popeyes","Clubappetit"};

        listView.setAdapter(new ArrayAdapter(getActivityBase(), R.layout.simple_list_item_custom, values));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idd) {

                getActivityBase().getDialog().dismissWidget("elegirLocalSugerencias");

                String url = ContactoActivity.SUGERENCIA.get(position);

                GatewayContactoFragment gatewayContactoFragment = new GatewayContactoFragment();
                gatewayContactoFragment.setUrl(url);
                gatewayContactoFragment.transaction(getSelf(), true);
            }
        });

        DialogInterface.OnClickListener ocLeft = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                getActivityBase().getDialog().dismissWidget("elegirLocalSugerencias");
            }
        };

        getActivityBase().getDialog().addWidget(
                "elegirLocalSugerencias",
                "Selecciona el restaurante en el que deseas enviar sugerencias",
                "",
                null,
                null,
                "Cancelar",
                ocLeft,
                null,
                null,
                true, view);
    }
}
