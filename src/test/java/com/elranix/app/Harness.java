package com.elranix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.stubserver.RewardsServer;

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

    /** Starts a fresh server and points the app at it; the app's Retrofit clients are rebuilt. */
    public static void startServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = RewardsServer.start(0);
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
}
