/*
 * Hosts the app's start screen. It sets its layout in the constructor, sets up navigation with the
 * menu turned off, and then shows InicioInicioFragment as the first fragment.
 */
package com.elranix.app.Module.Inicio;

import android.os.Bundle;

import com.elranix.app.Config.Main.MainSocialLogin;
import com.elranix.app.Module.Inicio.Fragments.InicioInicioFragment;
import com.elranix.app.R;

public class InicioActivity extends MainSocialLogin {

    public InicioActivity() {
        setActivityLayout(R.layout.inicio_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNavigation(R.id.default_toolbar, R.id.inicio_layout, R.id.inicio_nav, null);
        menuActivated(false);

        new InicioInicioFragment().transaction(this, null, true);
    }

}
