package com.symelio.init.Core.Module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.symelio.init.Core.Interface.OnActivityResult;
import com.symelio.init.Core.Interface.OnPermissionResult;
import com.symelio.init.Core.Object.Permission;
import com.symelio.init.Core.View.Ui;
import com.symelio.init.Core.View.WidgetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity. Subclass constructors choose the layout, which onCreate applies. It offers the
 * toolbar and drawer, keyed progress and alert dialogs, permission and activity-result
 * callbacks, and hands the back key to the shown fragment first.
 */
public abstract class ActivityBase extends AppCompatActivity {

    private int activityLayout;
    private Ui ui;

    private DrawerLayout drawer;
    private View navigation;
    private View menuIcon;
    private boolean menuActive = true;
    private View.OnClickListener menuTrick;

    private final WidgetManager.Progress progress = new WidgetManager.Progress(this);
    private final WidgetManager.Alert dialog = new WidgetManager.Alert(this);

    private final SparseArray<OnActivityResult> activityResults = new SparseArray<>();
    private final SparseArray<OnPermissionResult> permissionResults = new SparseArray<>();
    private int permissionRequest = 0;

    /**
     * Called from subclass constructors, where there is no Context yet.
     */
    public void setActivityLayout(int activityLayout) {
        this.activityLayout = activityLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(activityLayout);
    }

    public ActivityBase getSelf() {
        return this;
    }

    /**
     * Look-ups over the activity's content views.
     */
    public Ui getUi() {
        if (ui == null) {
            ui = new Ui(findViewById(android.R.id.content));
        }
        return ui;
    }

    public WidgetManager.Progress getProgress() {
        return progress;
    }

    public WidgetManager.Alert getDialog() {
        return dialog;
    }

    //
    // NAVIGATION //////////////////////////////////////////////////////////////////////////////////
    //

    /**
     * Uses the toolbar as app bar (without its default title) and keeps the drawer and its
     * navigation panel for the menu icon.
     */
    public void initNavigation(int toolbarId, int drawerLayoutId, int navigationId, DrawerLayout.DrawerListener listener) {
        setSupportActionBar((Toolbar) findViewById(toolbarId));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawer = findViewById(drawerLayoutId);
        navigation = findViewById(navigationId);
        if (listener != null) {
            drawer.addDrawerListener(listener);
        }
        updateMenu();
    }

    /**
     * Places the menu icon at the given side of the toolbar. Tapping it runs the trick listener
     * if one is set, otherwise it opens the drawer.
     */
    public void customMenuIcon(int viewId, int gravity) {
        menuIcon = findViewById(viewId);
        if (menuIcon.getLayoutParams() instanceof Toolbar.LayoutParams) {
            ((Toolbar.LayoutParams) menuIcon.getLayoutParams()).gravity = gravity | Gravity.CENTER_VERTICAL;
        }
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuTrick != null) {
                    menuTrick.onClick(view);
                } else {
                    drawer.openDrawer(navigation);
                }
            }
        });
        updateMenu();
    }

    /**
     * An inactive menu hides the menu icon; the drawer still opens with a swipe from its edge.
     */
    public void menuActivated(boolean active) {
        menuActive = active;
        updateMenu();
    }

    /**
     * While active, the menu icon stays visible and runs the listener instead of opening the
     * drawer.
     */
    public void menuActivatedTrick(boolean active, View.OnClickListener listener) {
        menuTrick = active ? listener : null;
        updateMenu();
    }

    /**
     * The icon shows when the menu or its trick is active.
     */
    private void updateMenu() {
        if (menuIcon != null) {
            menuIcon.setVisibility(menuActive || menuTrick != null ? View.VISIBLE : View.GONE);
        }
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    /**
     * The shown fragment's onBack decides: true lets the back navigation happen, false consumes
     * the key.
     */
    @Override
    public void onBackPressed() {
        FragmentBase shown = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentBase && fragment.isVisible()) {
                shown = (FragmentBase) fragment;
            }
        }
        if (shown == null || shown.onBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Starts this activity's class from another activity.
     */
    public void startOf(ActivityBase from) {
        from.startActivity(new Intent(from, getClass()));
    }

    /**
     * Starts this activity's class and finishes the caller.
     */
    public void startAndDestroy(ActivityBase from) {
        startOf(from);
        from.finish();
    }

    /**
     * Extras of the starting intent, or null.
     */
    public Bundle getExtras() {
        return getIntent().getExtras();
    }

    public int getParamInteger(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    //
    // RESULTS AND PERMISSIONS /////////////////////////////////////////////////////////////////////
    //

    /**
     * The callback gets every result for the request code, whatever its result code.
     */
    public void addActivityResult(int requestCode, OnActivityResult onActivityResult) {
        activityResults.put(requestCode, onActivityResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityResult onActivityResult = activityResults.get(requestCode);
        if (onActivityResult != null) {
            onActivityResult.onResult(resultCode, data);
        }
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(String permission, OnPermissionResult onPermissionResult) {
        requestPermission(new String[]{permission}, onPermissionResult);
    }

    /**
     * onSuccess when all are granted, otherwise onFail; both get every permission asked for.
     */
    public void requestPermission(String[] permissions, OnPermissionResult onPermissionResult) {
        permissionRequest++;
        permissionResults.put(permissionRequest, onPermissionResult);
        ActivityCompat.requestPermissions(this, permissions, permissionRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OnPermissionResult onPermissionResult = permissionResults.get(requestCode);
        if (onPermissionResult == null) {
            return;
        }
        permissionResults.remove(requestCode);
        // An interrupted request comes back with no results and counts as denied.
        boolean granted = grantResults.length > 0;
        List<Permission> list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean isGranted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            granted &= isGranted;
            list.add(new Permission(permissions[i], isGranted));
        }
        if (granted) {
            onPermissionResult.onSuccess(list);
        } else {
            onPermissionResult.onFail(list);
        }
    }

    //
    // HELPERS /////////////////////////////////////////////////////////////////////////////////////
    //

    public LinearLayoutManager getLinearLayoutManagerVertical() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public String getVersionCode() {
        return String.valueOf(PackageInfoCompat.getLongVersionCode(getPackageInfo()));
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Kept in the app-wide preference file.
     */
    public void savePreference(String key, String value) {
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getPreference(String key, String defaultValue) {
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void toast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }
}
