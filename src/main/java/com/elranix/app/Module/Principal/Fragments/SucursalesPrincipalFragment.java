/*
 * Shows the branch list for the current brand, switchable between all branches and the member's
 * favorites, and takes over the shared toolbar while it is on screen. onViewReady starts an
 * asynchronous fetch of favorite store ids, swaps the toolbar buttons, wires both tabs and sorts
 * the cached stores in Memory by distance from the last known location. When that fetch ends,
 * whether it succeeds or fails, it clicks the All tab, so loadAll builds the first list.
 * loadFavorite filters the same cached stores against the static favorites list. Choosing a branch
 * opens its detail fragment, and onBack puts the home toolbar back.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Principal.Adapters.SucursalesAdapter;
import com.elranix.app.Module.Principal.Services.Response.FavoriteStoreResponse;
import com.elranix.app.Module.Principal.Services.Response.StoreResponse;
import com.elranix.app.R;
import com.google.android.gms.maps.MapView;
import com.symelio.init.Core.Object.Util;
import com.symelio.init.Core.View.BaseRecyclerAdapter;
import com.symelio.init.Core.View.Ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SucursalesPrincipalFragment extends MainFragment {

    private ImageView profile, change, back, notification;
    private RecyclerView sucursales;
    private SucursalesAdapter sucursalesAdapter;
    private MapView mapa;
    /**
     * This list is static, so it is shared by every instance and outlives the fragment.
     * sucursalesFavoritas refills it from the server on every visit.
     */
    private static ArrayList<Integer> favorites = new ArrayList<>();
    private TextView favorite;
    private TextView all;
    /**
     * Records which tab was chosen last: 1 for All, 0 for favorites. loadAll and loadFavorite set
     * it, and it is passed to customView to pick the corner shapes.
     */
    int flag = 1;

    public SucursalesPrincipalFragment() {
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_sucursales);
    }

    /**
     * Returns the live shared list, so callers that change it change what loadFavorite filters
     * against.
     */
    public static ArrayList<Integer> getFavorites() {
        return favorites;
    }

    /**
     * Replaces the shared list for every instance of this fragment.
     */
    public static void setFavorites(ArrayList<Integer> favorites) {
        SucursalesPrincipalFragment.favorites = favorites;
    }

    @Override
    public boolean onBack() {
        // Undoes the toolbar changes made in onViewReady: title back to home, back and change
        // hidden, profile and notification shown again.
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_home));
        this.back.setVisibility(View.GONE);
        this.profile.setVisibility(View.VISIBLE);
        this.change.setVisibility(View.GONE);
        this.notification.setVisibility(View.VISIBLE);
        // The home gallery is restarted only when an InicioPrincipalFragment singleton exists.
        if (InicioPrincipalFragment.getSingleton() != null)
            InicioPrincipalFragment.getSingleton().startGalery();
        return true;
    }

    @Override
    public void onViewReady() {
        // The request is only queued here. Its callback runs later, after this method has assigned
        // all, so the all.performClick in the callback does not see a null field.
        sucursalesFavoritas();
        this.change = getActivityBase().getUi().getImageView(R.id.change);
        this.back = getActivityBase().getUi().getImageView(R.id.back);
        this.profile = getActivityBase().getUi().getImageView(R.id.profile);
        this.notification = getActivityBase().getUi().getImageView(R.id.notification);
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_locations));
        getActivityBase().menuActivated(false);
        this.back.setVisibility(View.VISIBLE);
        this.profile.setVisibility(View.GONE);
        this.sucursalesAdapter = new SucursalesAdapter(getActivityBase());
        this.change.setVisibility(View.VISIBLE);
        this.notification.setVisibility(View.GONE);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivityBase().onBackPressed();
            }
        });
        this.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivityBase()).showStores(new MainActivity.OnChangeStore() {
                    @Override
                    public void onChange(int position) {
                        // After the user picks another store, the list is rebuilt through the All
                        // tab's listener, which also resets the tabs to All.
                        all.performClick();
                    }
                }, false);
            }
        });
        this.favorite = getUi().getTextView(R.id.tv_fav);
        this.all = getUi().getTextView(R.id.tv_all);

        // Compute each store's distance from the current location and sort nearest first
        if (Memory.getStores() != null && Memory.getStores().getData() != null && Memory.getLocation() != null) {
            // Distances and labels are written back onto the shared StoreResponse.Data objects in
            // Memory, so the adapter can read them later. If the stores or the location are
            // missing, this step is skipped and any older values stay.
            int count = Memory.getStores().getData().size();
            Log.e("stores", count + "");
            Location location = Memory.getLocation();
            Log.e("memoryLat", location.getLatitude() + "");
            Log.e("memoryLon", location.getLongitude() + "");
            for (int i = 0; i < count; i++) {
                float lat = Memory.getStores().getData().get(i).getGeoLatitude();
                float lng = Memory.getStores().getData().get(i).getGeoLongitude();
                double distance = Util.distance(location.getLatitude(), lat, location.getLongitude(), lng, 1, 1);
                Memory.getStores().getData().get(i).setDistanceNumeric(distance);
                // The distance is treated as meters. For example, 1534.0 becomes "1.5 KM" and
                // 850.7 becomes "850 MT". The decimal separator follows the default locale.
                String distanceStr = distance > 1000 ? String.format("%.1f KM", distance / 1000.0) : ((int) distance) + " MT";
                Memory.getStores().getData().get(i).setDistance(distanceStr);
            }
            // The sort reorders the shared list in Memory in place. Both loadAll and loadFavorite
            // iterate over it, so both show nearest-first order.
            Collections.sort(Memory.getStores().getData(), new Comparator<StoreResponse.Data>() {
                @Override
                public int compare(StoreResponse.Data o1, StoreResponse.Data o2) {
                    return Double.compare(o1.getDistanceNumeric(), o2.getDistanceNumeric());
                }
            });
        }
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFavorite();
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAll();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadAll() {
        // Besides building the list, this highlights All and shows Favorites as unselected.
        flag = 1;
        customView(all, 1, flag);
        customView(favorite, 0, flag);
        this.sucursales = getUi().getRecyclerView(R.id.sucursales);
        List<StoreResponse.Data> stores = new ArrayList<>();
        if (Memory.getStores() != null && Memory.getStores().getData() != null) {
            for (StoreResponse.Data store : Memory.getStores().getData()) {
                Log.e("regID", (store.getStoreRegion() != null ? store.getStoreRegion().getStoreRegionId() : null) + " - " + Memory.getBrandId());
                // A store is listed only if it has a region, matches the current brand id and has
                // its reporting flag set. Stores failing any of these checks are skipped silently.
                if (store.getStoreRegion() != null)
                    if (store.getBrandId() == Memory.getBrandId()) {
                        if (store.getReportingFlag()) {
                            stores.add(store);
                        }
                    }

            }

            // The same adapter instance is reused for both tabs. setItems swaps in the newly
            // filtered list each time.
            this.sucursalesAdapter.setItems(stores);
            this.sucursalesAdapter.setItemSelectedListener(new BaseRecyclerAdapter.ItemSelectedListener<StoreResponse.Data>() {
                @Override
                public void onItemSelected(StoreResponse.Data item, Ui ui, int position, BaseRecyclerAdapter<StoreResponse.Data> adapter) {
                    SucursalPrincipalFragment sucursalPrincipalFragment = new SucursalPrincipalFragment();
                    sucursalPrincipalFragment.setSucursal(item);
                    // Opens the detail screen for the tapped branch. The change button is hidden
                    // because the toolbar now belongs to the detail view.
                    sucursalPrincipalFragment.transaction(getSelf(), true);
                    change.setVisibility(View.GONE);
                }
            });
            this.sucursales.setHasFixedSize(true);
            this.sucursales.setLayoutManager(getActivityBase().getLinearLayoutManagerVertical());
            this.sucursales.setAdapter(this.sucursalesAdapter);
        }

    }

    public void loadFavorite() {
        flag = 0;
        customView(this.favorite, 1, flag);
        customView(this.all, 0, flag);
        this.sucursales = getUi().getRecyclerView(R.id.sucursales);
        List<StoreResponse.Data> stores = new ArrayList<>();
        if (Memory.getStores() != null && Memory.getStores().getData() != null) {
            for (StoreResponse.Data store : Memory.getStores().getData()) {
                // Unlike loadAll, this filter does not require a store region. A store is kept
                // when its id is in the favorites list, its brand matches and its reporting flag
                // is set.
                if (getFavorites().contains(store.getStoreId())) {
                    if (store.getBrandId() == Memory.getBrandId()) {
                        if (store.getReportingFlag()) {
                            stores.add(store);
                        }
                    }
                }
            }

            this.sucursalesAdapter.setItems(stores);
            this.sucursalesAdapter.setItemSelectedListener(new BaseRecyclerAdapter.ItemSelectedListener<StoreResponse.Data>() {
                @Override
                public void onItemSelected(StoreResponse.Data item, Ui ui, int position, BaseRecyclerAdapter<StoreResponse.Data> adapter) {
                    SucursalPrincipalFragment sucursalPrincipalFragment = new SucursalPrincipalFragment();
                    sucursalPrincipalFragment.setSucursal(item);
                    sucursalPrincipalFragment.transaction(getSelf(), true);
                    change.setVisibility(View.GONE);
                }
            });
            this.sucursales.setHasFixedSize(true);
            this.sucursales.setLayoutManager(getActivityBase().getLinearLayoutManagerVertical());
            this.sucursales.setAdapter(this.sucursalesAdapter);
        }

    }

    /**
     * type 1 draws the selected tab: filled with the palette's primary color, with white text.
     * type 0 draws the unselected tab: white fill with gray text.
     */
    public void customView(TextView textView, int type, int flag) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);

        if (type == 0) {
            if (flag == 1) {
                // The radii go top-left, top-right, bottom-right, bottom-left, as x and y pairs,
                // so {8,8,0,0,0,0,8,8} rounds the left corners and {0,0,8,8,8,8,0,0} rounds the
                // right ones. With the calls from loadAll and loadFavorite, favorite always gets
                // the left pair and all always gets the right pair, whichever tab is selected.
                shape.setCornerRadii(new float[]{8, 8, 0, 0, 0, 0, 8, 8});
            }else {
                shape.setCornerRadii(new float[]{0, 0, 8, 8, 8, 8, 0, 0});
            }
            shape.setColor(getActivity().getResources().getColor(R.color.white));
            textView.setTextColor(getActivity().getResources().getColor(R.color.gray));
        } else {
            if (flag == 1) {
                shape.setCornerRadii(new float[]{0, 0, 8, 8, 8, 8, 0, 0});
            }else {
                shape.setCornerRadii(new float[]{8, 8, 0, 0, 0, 0, 8, 8});
            }
            shape.setColor(Memory.getColorPalette().getColorPrimary());
            textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        }

        // Both tabs get a 3 px border in the primary color, so the unselected white tab still
        // shows an outline.
        shape.setStroke(3, Memory.getColorPalette().getColorPrimary());
        textView.setBackground(shape);
    }


    public void sucursalesFavoritas() {
        final ElranixWS service = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().addWidget("favoritas", "", getString(R.string.str_loading));
        getActivityBase().getProgress().showWidget("favoritas");

        // Reads the bearer token and membership id from Memory, so a login must already be stored
        // before this screen opens.
        service.getFavoriteStores(Memory.getToken().getBearerToken(), Memory.getLogin().getData().getMembership().getMembershipId()).enqueue(new Callback<FavoriteStoreResponse>() {
            @Override
            public void onResponse(Call<FavoriteStoreResponse> call, Response<FavoriteStoreResponse> response) {
                getActivityBase().getProgress().dismissWidget("favoritas");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    // The list is cleared only on a valid response, so an invalid reply or a
                    // failure leaves the previous favorites in place. Each id is added as an
                    // Integer so that contains() in loadFavorite can match store ids.
                    getFavorites().clear();
                    for (FavoriteStoreResponse.Data data : response.body().getData()) {
                        getFavorites().add(Integer.valueOf(data.getStoreId()));
                    }
                }
                // The list is always rebuilt on the All tab, even if the user was on Favorites.
                all.performClick();
                call.cancel();
            }

            @Override
            public void onFailure(Call<FavoriteStoreResponse> call, Throwable t) {
                // On failure the progress widget is dismissed and the All list is still built from
                // the cached stores, using whatever favorites were already held.
                getActivityBase().getProgress().dismissWidget("favoritas");
                call.cancel();
                all.performClick();
            }
        });
    }

}
