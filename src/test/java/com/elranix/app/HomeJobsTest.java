/*
 * Drives the signed-in home screen under Robolectric against the stub server and checks what a
 * member sees: carousel pages and dots, banner detail, share intents, the update alert, and the
 * notification list with deletion. Each test starts from Harness.signIn or the first screen. It
 * then works on views that Harness.view finds inside fragmentPrincipal. Before asserting, it lets
 * queued main-looper work and server replies land through idle, Harness.await or awaitTime.
 * Permission requests must be answered in the order the activity makes them, because
 * answerPermission reads only the latest one. The package-visible static helpers are shared with
 * other test classes.
 */
package com.elranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.InicioActivity;
import com.elranix.app.Module.Principal.PrincipalActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home jobs (J08-J12): the banner carousel, sharing a banner, the update notice and the
 * notifications. Its helpers serve the coupon and roulette tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        // A fresh server per test resets the seeded banners, notifications and version, so a
        // deletion in one test never shows up in another; startServer also clears Memory and any
        // remembered Acceso rows.
        Harness.startServer();
    }

    @After
    public void tearDown() {
        // Stopping here lets the next startServer bind a new server on a free port instead of
        // reusing state.
        Harness.stopServer();
    }

    @Test
    public void bannerCarouselShowsActiveBannersAndOpensOne() {
        PrincipalActivity home = Harness.signIn();
        // The update alert is searched by its title among dialogs still showing, so a null result
        // means none was raised during sign-in.
        assertNull(alert("Actualizacion Disponible")); // 1.25 is newer than the server's 1.0
        ViewPager pager = (ViewPager) Harness.view(home, R.id.fragmentPrincipal, R.id.images);
        // banners 1, 2 and 4 are active, 3 ended in 2023
        assertEquals(3, pager.getAdapter().getCount());
        // dots counts one drawn circle per page, so an indicator that drew a dot for the inactive
        // banner would give 4 here.
        assertEquals(3, dots(Harness.view(home, R.id.fragmentPrincipal, R.id.pager)));

        // page pages the carousel until a laid-out child shows this title; clicking a banner that
        // has a description swaps the detail fragment into fragmentPrincipal, which shown() then
        // returns.
        page(pager, "Combo del mes").performClick();
        idle();
        View detail = Harness.shown(home, R.id.fragmentPrincipal).requireView();
        assertEquals("Combo del mes", text(detail, R.id.titulo));
        assertEquals("Hamburguesa, papas y refresco por $99 en restaurantes participantes.", text(detail, R.id.descripcion));
        assertEquals("Fecha de expiración: 31/12/2099", text(detail, R.id.caduca));

        home.onBackPressed();
        idle();
        // Back pops the detail and the carousel fragment is rebuilt, so the old pager reference
        // would point at a detached view and is looked up again.
        pager = (ViewPager) Harness.view(home, R.id.fragmentPrincipal, R.id.images);
        page(pager, "Descarga la nueva app").performClick();
        // This banner carries a link, so its click starts a browser view intent instead of opening
        // the detail; started skips any permission-request intents before it.
        Intent browser = started(home);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.loyalty-portal.example/app", browser.getDataString());
    }

    @Test
    public void bannerReplyWithoutItsListLeavesTheCarouselEmpty() {
        // Memory's banner reply already exists once the first screen is up; emptying its list
        // before the login makes home build the carousel from it, expecting an adapter of zero
        // pages rather than a crash.
        InicioActivity inicio = Harness.firstScreen();
        Memory.getBanner().setData(null); // the banners came without their list
        Harness.typeLogin(inicio, "ana@example.com", "secreto123", false);
        PrincipalActivity home = Harness.follow(inicio, PrincipalActivity.class);
        assertEquals(0, ((ViewPager) Harness.view(home, R.id.fragmentPrincipal, R.id.images)).getAdapter().getCount());
    }

    @Test
    public void bannerShareIconsAskPermissionThenSendTheirIntents() {
        PrincipalActivity home = Harness.signIn();
        // PrincipalActivity asks for location on resume; that request is the latest one, so it
        // must be answered before the storage request can be reached.
        answerPermission(home, false); // location
        // Gives the shared banner image a place to be written in the media store, so the share can
        // attach it.
        mediaStore(home);
        page((ViewPager) Harness.view(home, R.id.fragmentPrincipal, R.id.images), "Combo del mes").performClick();
        idle();
        View detail = Harness.shown(home, R.id.fragmentPrincipal).requireView();
        // Shares taken before the ImageView has a drawable go out without an image, so the test
        // waits for it here to get the attached stream checked further down.
        Harness.await(() -> ((ImageView) detail.findViewById(R.id.imagen)).getDrawable() != null);

        // storage permission denied: nothing is shared
        detail.findViewById(R.id.shareWhatsapp).performClick();
        answerPermission(home, false);
        // With storage denied the app shows a toast, and started finds nothing once the permission
        // intent is skipped.
        assertEquals("No se puede compartir.", ShadowToast.getTextOfLatestToast());
        assertNull(started(home));

        // Every share target below is expected to carry this same link as its text.
        String link = "https://www.loyalty-portal.example/promotion.php?rfinfo=50700000000101&promID=1&programId=507&brandId=507";
        detail.findViewById(R.id.shareWhatsapp).performClick();
        // Granting also marks the permissions as held in the shadow application, so the app goes
        // on to build the chooser.
        answerPermission(home, true);
        Intent whatsapp = shared(home);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(link, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        // Holding storage up front means the shares in the loop start no permission request, so no
        // answer is needed between them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // icons and packages are parallel: the icon at index i must produce a target intent for
        // the package at index i.
        int[] icons = {R.id.shareFacebook, R.id.shareTwitter, R.id.shareMessenger};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.facebook.orca"};
        for (int i = 0; i < icons.length; i++) {
            detail.findViewById(icons[i]).performClick();
            Intent intent = shared(home);
            assertEquals(packages[i], intent.getPackage());
            assertEquals(link, intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        detail.findViewById(R.id.shareEmail).performClick();
        Intent email = shared(home);
        // The e-mail share is addressed by a bare mailto: URI; its text joins description, a
        // newline and the link, and the image goes as a stream extra.
        assertEquals("mailto:", email.getDataString());
        assertEquals("Combo del mes", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hamburguesa, papas y refresco por $99 en restaurantes participantes.\n" + link, email.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void bannerSharedBeforeItsImageLoadsGoesWithoutIt() {
        PrincipalActivity home = Harness.signIn();
        answerPermission(home, false); // location
        View page = page((ViewPager) Harness.view(home, R.id.fragmentPrincipal, R.id.images), "Combo del mes");
        // Paused Glide requests keep the detail image empty, so the share below runs with no
        // drawable.
        Glide.with(home).pauseRequests(); // the banner image is still loading
        page.performClick();
        idle();
        Harness.view(home, R.id.fragmentPrincipal, R.id.shareEmail).performClick();
        // No storage grant was given in this test, so the e-mail share asks first; the chooser
        // must still come with the banner title as subject.
        answerPermission(home, true);
        assertEquals("Combo del mes", shared(home).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void newerServerVersionOffersTheStorePage() {
        // A server version above the app's makes the home screen raise the update alert after
        // sign-in.
        Harness.server.setAppVersion("1.30");
        PrincipalActivity home = Harness.signIn();
        AlertDialog update = alert("Actualizacion Disponible");
        assertNotNull(update);
        assertEquals("Te recomendamos actualizar la aplicación.", text(update.getWindow().getDecorView(), android.R.id.message));
        // The positive button must both dismiss the alert and open the store page for the app's
        // own package.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(update.isShowing());
        Intent store = started(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elranix.app", store.getDataString());
    }

    @Test
    public void notificationsListOpensOne() {
        PrincipalActivity home = Harness.signIn();
        RecyclerView list = notifications(home);
        // titles reads laid-out rows in screen order, so this fixes the server's order of the
        // three seeded notifications.
        assertEquals(Arrays.asList("¡Bienvenida al programa!", "Nuevo cupón disponible", "Gira la ruleta"), titles(list));

        // Tapping a row opens its detail in fragmentPrincipal, replacing the list.
        list.getChildAt(2).performClick();
        idle();
        View detail = Harness.shown(home, R.id.fragmentPrincipal).requireView();
        assertEquals("Gira la ruleta", text(detail, R.id.titulo));
        assertEquals("Hoy puedes ganar premios en la ruleta diaria.", text(detail, R.id.descripcion));
    }

    @Test
    public void selectedNotificationsAreDeleted() {
        PrincipalActivity home = Harness.signIn();
        RecyclerView list = notifications(home);
        // The trash icon toggles selection mode, which shows a seleccion control on each row.
        home.findViewById(R.id.trash).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.seleccion).getVisibility());
        // Selecting rows 0 and 2 marks the first and third notifications, leaving the middle one.
        list.getChildAt(0).findViewById(R.id.seleccion).performClick();
        idle();
        list.getChildAt(2).findViewById(R.id.seleccion).performClick();
        idle();
        // The deletion goes to the server and the list changes only after its reply, so the test
        // waits for one row rather than asserting at once.
        Harness.view(home, R.id.fragmentPrincipal, R.id.delete).performClick();
        Harness.await(() -> titles(list).size() == 1);
        assertEquals(Arrays.asList("Nuevo cupón disponible"), titles(list));
        // A hidden delete button shows that selection mode ended with the deletion.
        assertEquals(View.GONE, Harness.view(home, R.id.fragmentPrincipal, R.id.delete).getVisibility());
        // selection mode is off: the next tap on the trash turns it on again
        home.findViewById(R.id.trash).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.seleccion).getVisibility());

        // the server keeps them hidden: the screen opened again lists only the other one
        home.onBackPressed();
        // Reopening through notifications refetches from the server, so only the notification the
        // server still lists can appear.
        idle();
        assertEquals(Arrays.asList("Nuevo cupón disponible"), titles(notifications(home)));
    }

    /** Opens the notifications from the home toolbar and waits for the list. */
    static RecyclerView notifications(PrincipalActivity home) {
        // The toolbar icon swaps the notification list into fragmentPrincipal; waiting for at
        // least one laid-out row means an empty list makes this time out.
        home.findViewById(R.id.notification).performClick();
        idle();
        RecyclerView list = (RecyclerView) Harness.view(home, R.id.fragmentPrincipal, R.id.notificaciones);
        Harness.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    static List<String> titles(RecyclerView list) {
        // Idling first lets pending layout finish; only laid-out children are read, so rows
        // outside the view are not included.
        idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.nombre));
        }
        return titles;
    }

    /** The message of the app's latest notice (showAppAlert). */
    static String alertMessage() {
        // Reads R.id.message from whichever dialog came last, so another dialog opened after the
        // notice would be read instead.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message);
    }

    /** The shown alert dialog with this title, or null. */
    static AlertDialog alert(String title) {
        // isShowing skips dialogs that were shown earlier and already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                if (titleView != null && title.contentEquals(titleView.getText())) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    /**
     * Answers the permission request the activity made last, as the system's permission dialog
     * does: only one can be pending at a time, so the location request that PrincipalActivity
     * makes on resume needs its answer first.
     */
    static void answerPermission(Activity activity, boolean grant) {
        // Only the latest request is read, so an earlier unanswered one is never answered by this
        // call.
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[permissions.length];
        // Every permission of the request gets the same result.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Delivering a result alone does not change later permission checks; granting in the
        // shadow application makes them pass too.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // The result arrives as the reply to the permission controller's intent, carrying the
        // names and results as the system dialog would return them.
        shadowOf(activity).receiveResult(
                new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS).setPackage("org.robolectric.permissioncontroller"),
                Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The activity's media store takes the images it shares, as on a phone. */
    static void mediaStore(Activity activity) {
        // Inserts get ids from 1 upward; streams for ids 1 to 4 let the first four inserted image
        // URIs be opened for writing, and a fifth would have none.
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
        for (int id = 1; id <= 4; id++) {
            shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), ByteArrayOutputStream::new);
        }
    }

    /** The next activity started, leaving out the permission dialogs. */
    static Intent started(Activity activity) {
        Intent intent;
        do {
            // Permission requests show up as started activities; dropping them returns the next
            // real activity, or null once the queue is empty.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** The intent inside the share chooser the activity started. */
    static Intent shared(Activity activity) {
        // Fails unless the next real activity is a chooser, then unwraps the intent it offers.
        Intent chooser = started(activity);
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A dot per page of the indicator, drawn on a canvas that counts them. */
    static int dots(View indicator) {
        // A one-element array lets the anonymous canvas increment the count; this holds only while
        // the indicator draws each dot with drawCircle.
        int[] circles = {0};
        indicator.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        });
        return circles[0];
    }

    /** The carousel page with this title, paging to it. */
    static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Moving without smooth scroll and idling makes the pager lay out pages around the
            // current one, so its children are checked after each move; no match on any page
            // throws.
            pager.setCurrentItem(i, false);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View child = pager.getChildAt(c);
                if (title.contentEquals(((TextView) child.findViewById(R.id.titulo)).getText())) {
                    return child;
                }
            }
        }
        throw new AssertionError("no page " + title);
    }

    // ---------------------------------------------------------------------------------------- helpers

    static void idle() {
        // Runs only what is already due on the main looper; the clock stays put, unlike awaitTime.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Like Harness.await, but the clock moves on too, so animations run. */
    static void awaitTime(BooleanSupplier condition) {
        // 300 rounds of 100 ms looper time give 30 s of simulated time, with a real 20 ms sleep
        // each round for server replies, before failing.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
