/*
 * Hosts the profile screen. The constructor sets the layout before onCreate runs, and onCreate
 * then sets up navigation on the toolbar, replaces the menu icon, turns the menu off, styles the
 * title, and loads EditarPerfilFragment as the first content.
 */
package com.elranix.app.Module.Perfil;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.elranix.app.Config.Main.MainSocialLogin;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Perfil.Fragments.EditarPerfilFragment;
import com.elranix.app.R;

public class PerfilActivity extends MainSocialLogin {

    public PerfilActivity() {
        setActivityLayout(R.layout.perfil_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigation(R.id.default_toolbar, R.id.perfil_layout, R.id.perfil_nav, null);
        customMenuIcon(R.id.menu, Gravity.START);
        menuActivated(false);
        TextView title = getUi().getTextView(R.id.toolbar_title);
        // CardPerfilFragment.onBack writes this same string back into the title when it leaves,
        // keeping the two in sync.
        title.setText(R.string.action_settings);
        title.setTextColor(Memory.getColorPalette().getColorPrimary());

        EditarPerfilFragment fragment = new EditarPerfilFragment();
        fragment.transaction(getSelf(), null, false);

    }
}
