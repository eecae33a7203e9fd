/*
 * Main screen shown after login. The constructor fixes the layout; onCreate then builds the
 * toolbar and side menu, picks the first fragment from the "ruta" extra, and fills the profile
 * header from the login held in Memory. When both a login and a token are present, onCreate also
 * starts an asynchronous store fetch whose result is saved back into Memory. onResume finishes the
 * screen whenever Memory no longer holds a login, so it never outlives the session data it
 * displays.
 */
package com.elranix.app.Module.Principal;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainSocialLogin;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.ColorPalette;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Perfil.PerfilActivity;
import com.elranix.app.Module.Principal.Fragments.InicioPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.VirtualCardPrincipalFragment;
import com.elranix.app.Module.Principal.Services.Response.StoreResponse;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrincipalActivity extends MainSocialLogin {

    private TextView title, name, initials, points;

    /**
     * The layout id is recorded at construction, before any lifecycle callback runs.
     */
    public PrincipalActivity() {
        setActivityLayout(R.layout.principal_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the login is cleared while this screen is in the background, returning to it closes
        // it instead of showing stale profile data.
        if (Memory.getLogin()==null)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initGPS = true;
        getProgress().addWidget("qrLoad", "", getString(R.string.str_loading));
        // A default palette is set here because the getColorPrimary() calls below would otherwise
        // dereference null.
        if (Memory.getColorPalette() == null) {
            Memory.setColorPalette(new ColorPalette());
        }

        initNavigation(R.id.default_toolbar, R.id.principal_layout, R.id.principal_nav, null);
        customMenuIcon(R.id.menu, Gravity.START);
        // The click handler opens the profile screen; the profile picture below does the same when
        // a login exists.
        menuActivatedTrick(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PerfilActivity().startOf(getSelf());
            }
        });
        menuActivated(false);

        title = getUi().getTextView(R.id.toolbar_title);
        title.setText(R.string.str_home);
        title.setTextColor(Memory.getColorPalette().getColorPrimary());

        // Defaults to 0 when the extra is absent. 0 loads the home fragment and 1 loads the
        // virtual card; any other value, such as 2, loads no fragment at all.
        int ruta = 0;
        if (getExtras() != null && getExtras().containsKey("ruta"))
            ruta = getParamInteger("ruta");

        if (ruta == 0)
            new InicioPrincipalFragment().transaction(getSelf(), null, false);
        else if (ruta == 1)
            new VirtualCardPrincipalFragment().transaction(getSelf(), null, true);

        getUi().getLinearLayout(R.id.sidebar_content).setBackgroundColor(Memory.getColorPalette().getColorPrimary());

        RoundedImageView image = (RoundedImageView) findViewById(R.id.circleView);
        image.setOval(true);

        name = getUi().getTextView(R.id.tv_profile_name);
        initials = getUi().getTextView(R.id.profile_initials);
        points = getUi().getTextView(R.id.tv_profile_pts);

        // Both values are needed: getStores reads the bearer token from Memory, and the header
        // reads the member from the login.
        if (Memory.getLogin() != null && Memory.getToken() != null) {

            getStores();

            initMenuAdapter(R.id.servicio_menu);
            LoginResponse.Member usuario = Memory.getLogin().getData().getMember();

            initials.setTextColor(Memory.getColorPalette().getColorPrimary());

            // Initials are set only when both names are non-empty. For example, "Ana" and "Ruiz"
            // give "AR"; otherwise the view keeps its layout text.
            if (usuario.getFirstName() != null && usuario.getLastNamePaternal() != null && usuario.getFirstName().length() > 0 && usuario.getLastNamePaternal().length() > 0) {
                String iniciales = usuario.getFirstName().charAt(0) + "" + usuario.getLastNamePaternal().charAt(0);
                initials.setText(iniciales);
            }

            name.setText(usuario.getFirstName() + " " + usuario.getLastNamePaternal());

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PerfilActivity().startOf(getSelf());
                }
            });

        }
    }

    /**
     * Shows a "stores" progress widget and sends the token's bearer value with a fixed code to the
     * store endpoint. Both callbacks dismiss the widget. Memory.setStores runs only for a response
     * that isValidResponse accepts, so a failure keeps any stores saved earlier.
     */
    @SuppressWarnings({ "UnusedDeclaration" })
    public void getStores() {

        ElranixWS service = MainActivity.getDefaultServiceInstance();
        getProgress().addWidget("stores", "", getString(R.string.str_loading));
        getProgress().showWidget("stores");
        Call<StoreResponse> call = service.store(Memory.getToken().getBearerToken(), "507");

        call.enqueue(new Callback<StoreResponse>() {
            @Override
            public void onResponse(Call<StoreResponse> call, Response<StoreResponse> response) {
                getProgress().dismissWidget("stores");
                if (isValidResponse(response)) {
                    Memory.setStores(response.body());
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<StoreResponse> call, Throwable t) {
                getProgress().dismissWidget("stores");
                call.cancel();
            }
        });
    }

}
