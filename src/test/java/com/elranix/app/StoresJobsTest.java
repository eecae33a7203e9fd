/*
 * Covers the stores screens: choosing a brand in the picker dialog, the list sorted nearest first
 * with distances, the favourites tab, a store's detail with hours, and calling a store. phoneAt()
 * prepares the emulated location service and optionally grants location before sign-in.
 * openStores() then walks from the home tile through the picker to the list, and rows() reads one
 * text view from each laid-out row. The favourites list is static state on
 * SucursalesPrincipalFragment, reset before each test. Calls are detected by scanning the intents
 * the activity started.
 */
package com.elranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Principal.Fragments.InicioPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.SucursalPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.SucursalesPrincipalFragment;
import com.elranix.app.Module.Principal.PrincipalActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J19-J22: the store picker, favourites, a store's detail and calling a store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StoresJobsTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        // The favourites are held statically and so outlive a single test; resetting them keeps
        // one test's marks out of the next.
        SucursalesPrincipalFragment.setFavorites(new ArrayList<>());
    }

    @After
    public void tearDown() {
        Harness.stopServer();
    }

    /**
     * The four permissions home requests, in the order the request is compared against and the
     * grant results are supplied.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE};

    /** The phone has location on and reports the given fix; with allowed, the app may read it. */
    private static void phoneAt(double lat, double lng, boolean allowed) {
        if (allowed) {
            // When allowed is false the permissions stay denied, so the app's own request can be
            // observed and answered by the test.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // Installs the fix as the GPS provider's last known location; location and the provider
        // are enabled above so that it is reported.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** From home: the stores tile, then the brand's image in the picker; returns the list. */
    private static RecyclerView openStores(PrincipalActivity home, int brandViewId) {
        // The picker is opened only after the stores have been loaded into Memory.
        Harness.await(() -> Memory.getStores() != null);
        Harness.view(home, R.id.fragmentPrincipal, R.id.locations).performClick();
        // The latest dialog is the brand picker just opened; brandViewId picks the brand's image
        // in it.
        ShadowDialog.getLatestDialog().findViewById(brandViewId).performClick();
        // Waits for both the list fragment and at least one laid-out row, since the rows are bound
        // after the data arrives.
        Harness.await(() -> Harness.shown(home, R.id.fragmentPrincipal) instanceof SucursalesPrincipalFragment
                && ((RecyclerView) Harness.view(home, R.id.fragmentPrincipal, R.id.sucursales)).getChildCount() > 0);
        return (RecyclerView) Harness.view(home, R.id.fragmentPrincipal, R.id.sucursales);
    }

    private static List<String> rows(RecyclerView list, int id) {
        // Idles first so pending adapter updates, such as a tab switch, are bound before reading.
        // Only rows attached as children are read, which is why the class asks for a tall screen.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void brandStoresNearestFirstWithDistancesAndFavouritesTab() {
        // Starts with location denied so home's own permission request can be checked.
        phoneAt(19.4200, -99.1630, false);
        PrincipalActivity home = Harness.signIn();
        // Home asks for location; the member allows it.
        assertEquals(List.of(LOCATION), List.of(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Delivers the grant through the activity's callback, with one granted result per
        // requested permission in LOCATION's order.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView list = openStores(home, R.id.square_kfc);

        // Rows are ordered nearest first from the fix set above.
        assertEquals(List.of("KFC Insurgentes", "KFC Reforma", "KFC Guadalajara Centro"), rows(list, R.id.item_list_s_sucursal));
        List<String> distances = rows(list, R.id.item_list_s_distancia);
        // The nearest store is under a kilometre and shown in whole metres. The third is shown in
        // kilometres with one decimal, between 400 and 499, accepting either decimal separator for
        // the locale.
        assertTrue(distances.toString(), distances.get(0).matches("\\d+ MT"));
        assertTrue(distances.toString(), distances.get(2).matches("4\\d\\d[.,]\\d KM"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_list_s_distancia).getVisibility());
        assertEquals("Av. Insurgentes Sur 300", rows(list, R.id.item_list_s_direccion).get(0));
        assertEquals("Cuauhtémoc, Ciudad de México", rows(list, R.id.tvMuncipalityCountry).get(0));

        // The favourites tab reuses the same RecyclerView, so the list fetched earlier is simply
        // read again after the tap.
        Harness.view(home, R.id.fragmentPrincipal, R.id.tv_fav).performClick();
        assertEquals(List.of("KFC Reforma"), rows(list, R.id.item_list_s_sucursal));

        // The toolbar's switch picks another brand.
        home.findViewById(R.id.change).performClick();
        // The toolbar switch opens the same picker dialog; choosing the other brand refills the
        // same list with that brand's stores.
        ShadowDialog.getLatestDialog().findViewById(R.id.square_pizzahut).performClick();
        assertEquals(List.of("Pizza Hut Polanco", "Pizza Hut Monterrey"), rows(list, R.id.item_list_s_sucursal));
    }

    @Test
    public void markAndUnmarkFavouriteKeptByServer() {
        phoneAt(19.4200, -99.1630, true);
        PrincipalActivity home = Harness.signIn();
        RecyclerView list = openStores(home, R.id.square_kfc);
        // The wait watches the static favourites until store id 12 has been added.
        list.getChildAt(0).findViewById(R.id.favorite).performClick();   // KFC Insurgentes
        Harness.await(() -> SucursalesPrincipalFragment.getFavorites().contains(12));
        list.getChildAt(1).findViewById(R.id.favorite).performClick();   // KFC Reforma, seeded favourite
        Harness.await(() -> !SucursalesPrincipalFragment.getFavorites().contains(11));

        // Coming back to the stores reads the favourites from the server again.
        home.onBackPressed();
        // The tab must reflect both changes made above, so only the first store remains.
        list = openStores(home, R.id.square_kfc);
        Harness.view(home, R.id.fragmentPrincipal, R.id.tv_fav).performClick();
        assertEquals(List.of("KFC Insurgentes"), rows(list, R.id.item_list_s_sucursal));
        list.getChildAt(0).findViewById(R.id.favorite).performClick();
        Harness.await(() -> !SucursalesPrincipalFragment.getFavorites().contains(12));
        Harness.view(home, R.id.fragmentPrincipal, R.id.tv_fav).performClick();
        assertEquals(List.of(), rows(list, R.id.item_list_s_sucursal));
    }

    @Test
    public void storeDetailShowsAddressMapMarkerAndGroupedHours() {
        phoneAt(19.4200, -99.1630, true);
        PrincipalActivity home = Harness.signIn();
        RecyclerView list = openStores(home, R.id.square_kfc);
        // Opening a row shows its detail fragment; the idle lets its views be filled before they
        // are read.
        list.getChildAt(1).performClick();   // KFC Reforma
        Harness.await(() -> Harness.shown(home, R.id.fragmentPrincipal) instanceof SucursalPrincipalFragment);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("KFC Reforma", text(home, R.id.item_list_s_sucursal));
        assertEquals("Paseo de la Reforma 222", text(home, R.id.item_list_s_direccion));
        assertEquals("Cuauhtémoc, Ciudad de México", text(home, R.id.tvMuncipalityCountry));
        assertEquals("KFC Reforma", text(home, R.id.mapa));
        // The hours are grouped into day ranges, each line ending with a newline, the last one
        // included.
        assertEquals("Lunes a Viernes de 09:00 a 22:00\nSabado a Domingo de 10:00 a 23:00\n", text(home, R.id.horariosCompleto));

        // Its phone icon calls the store once calls are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE granted beforehand, the tap dials at once without a permission request.
        Harness.view(home, R.id.fragmentPrincipal, R.id.phone).performClick();
        assertEquals("tel:5552081122", startedCall(home).getDataString());
    }

    @Test
    public void storeScreenWithoutAStoreOpensAndGoesBack() {
        PrincipalActivity home = Harness.signIn();
        // The detail fragment is opened with no store argument; the test only requires it to open
        // and let back return home.
        new SucursalPrincipalFragment().transaction(home, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Harness.shown(home, R.id.fragmentPrincipal) instanceof InicioPrincipalFragment);
    }

    @Test
    public void callStoreAsksForPermissionThenDials() {
        phoneAt(19.4200, -99.1630, true);
        PrincipalActivity home = Harness.signIn();
        RecyclerView list = openStores(home, R.id.square_kfc);
        list.getChildAt(0).findViewById(R.id.phone).performClick();   // KFC Insurgentes
        // Without the permission, the first tap starts no call and asks for CALL_PHONE instead.
        assertEquals(null, startedCall(home));

        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Answers the request through the activity's callback; the call to the first store then
        // follows.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:5552643310", startedCall(home).getDataString());
    }

    /** The call intent among those the activity started (the permission request is one too). */
    private static Intent startedCall(PrincipalActivity home) {
        // Consumes started intents in order until one has ACTION_CALL, skipping the others, and
        // returns null when the queue runs dry. Intents consumed here are gone for any later call.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CALL.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    private static String text(PrincipalActivity home, int id) {
        return ((TextView) Harness.view(home, R.id.fragmentPrincipal, id)).getText().toString();
    }
}
