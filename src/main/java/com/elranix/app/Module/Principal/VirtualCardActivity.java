/*
 * Full-screen virtual card view that reuses the main layout and navigation. onCreate raises this
 * window to full brightness, then hands the current orientation to the card fragment before
 * showing it. Like the main screen, onResume closes it once Memory loses the login.
 */
package com.elranix.app.Module.Principal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elranix.app.Config.Main.MainSocialLogin;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Perfil.PerfilActivity;
import com.elranix.app.Module.Principal.Fragments.VirtualCardPrincipalFragment;
import com.elranix.app.R;
import com.symelio.init.Core.Object.MLog;

public class VirtualCardActivity extends MainSocialLogin {

    private TextView title, name, initials, points;

    public VirtualCardActivity() {
        setActivityLayout(R.layout.principal_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Memory.getLogin()==null)
            finish();
    }

    /**
     * Takes a percentage and converts it to the 0–1 window scale: 100 gives 1.0f and 50 gives
     * 0.5f. It affects only this window, not the device setting.
     */
    public void changeBright(int value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = value / 100.f;
        getWindow().setAttributes(lp);
    }

    /**
     * Uses the system 0–255 scale, so 300 is stored as 255 and -5 as 0. If writing the global
     * setting throws, for example because permission to change system settings is missing, it
     * falls back to full brightness for this window only.
     */
    public void setBrightness(int brightness) {
        // constrain the value of brightness
        if (brightness < 0)
            brightness = 0;
        else if (brightness > 255) {
            brightness = 255;
        }

        try {
            Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            MLog.e("bright", e.getMessage());
            changeBright(100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This window's brightness is raised before the card is built, so the card appears already
        // bright.
        changeBright(100);
        initNavigation(R.id.default_toolbar, R.id.principal_layout, R.id.principal_nav, null);
        customMenuIcon(R.id.menu, Gravity.START);
        menuActivatedTrick(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PerfilActivity().startOf(getSelf());
            }
        });
        menuActivated(false);

        getProgress().addWidget("virtualCard", "", getString(R.string.str_loading));

        title = getUi().getTextView(R.id.toolbar_title);
        title.setText(R.string.str_home);
        title.setTextColor(Memory.getColorPalette().getColorPrimary());

        // Orientation is read once here and passed to the fragment before the transaction, so the
        // fragment knows its layout when it is created.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        VirtualCardPrincipalFragment frag = new VirtualCardPrincipalFragment();
        frag.setPortrait(portrait);
        frag.transaction(getSelf(), null, true);
    }

}
