package com.elranix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.InicioActivity;
import com.elranix.app.Module.Inicio.Model.Acceso;
import com.elranix.app.Module.Principal.PrincipalActivity;
import com.elranix.stubserver.RewardsServer;

import io.realm.Realm;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as Android would under Robolectric: a fresh replacement server for each test,
 * the app's settings pointed at it, activities started from the intents the app sends.
 */
public final class Harness {

    public static RewardsServer server;

    private Harness() {
    }

    /**
     * Starts a fresh server and points the app at it; the app's Retrofit clients are rebuilt and
     * the process state a new app start would not have (Memory, remembered account) is cleared.
     */
    public static void startServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        Memory.setLogin(null);
        Memory.setToken(null);
        Memory.setLocation(null);
        Memory.setSocialLogin(false);
        Memory.setBrandId(0);
        Memory.setStores(null);
        Memory.setVersionMembershipReward(null);
        Memory.getRuletas().clear();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(Acceso.class).findAll().deleteAllFromRealm());
        realm.close();
        server = RewardsServer.start(0);
        // Every other host is unreachable, as offline: no test reaches the real hosts.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
        System.setProperty("elranix.api.url", server.getUrl());
        System.setProperty("elranix.api.test.url", server.getUrl());
        System.setProperty("elranix.auth.url", server.getUrl());
        MainActivity.setDefaultServiceInstance(null);
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Starts the launcher activity that the manifest declares. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the activity to start another one of the given class, and starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        return (T) start(next[0]);
    }

    /** The fragment shown in the given container. */
    public static Fragment shown(Activity activity, int containerId) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(containerId);
    }

    /** A view of the fragment shown in the given container. */
    public static View view(Activity activity, int containerId, int viewId) {
        return shown(activity, containerId).requireView().findViewById(viewId);
    }

    /** The first screen, reached from the launcher. */
    public static InicioActivity firstScreen() {
        return follow(launch(), InicioActivity.class);
    }

    /** Logs in from the first screen with e-mail and password, as a user types them. */
    public static void typeLogin(InicioActivity inicio, String user, String password, boolean remember) {
        view(inicio, R.id.fragmentInicio, R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view(inicio, R.id.fragmentInicio, R.id.email)).setText(user);
        ((EditText) view(inicio, R.id.fragmentInicio, R.id.password)).setText(password);
        ((CheckBox) view(inicio, R.id.fragmentInicio, R.id.rememberme)).setChecked(remember);
        view(inicio, R.id.fragmentInicio, R.id.login).performClick();
    }

    /** Signs the seeded member Ana in and returns the home screen. */
    public static PrincipalActivity signIn() {
        InicioActivity inicio = firstScreen();
        typeLogin(inicio, "ana@example.com", "secreto123", false);
        return follow(inicio, PrincipalActivity.class);
    }
}
