/*
 * Binds store entries to rows and handles two actions per row. The row shows name, image, address,
 * a city and state line, and a distance that appears only when location is available. The phone
 * icon places a call once the CALL_PHONE permission is held. The favorite icon adds or removes the
 * store through the web service. The favorites list kept statically in SucursalesPrincipalFragment
 * is the shared state. Binding reads it to pick the icon tint and to choose between add and
 * remove, and the service callbacks change it only after a valid response, together with the tint
 * of the tapped icon.
 */
package com.elranix.app.Module.Principal.Adapters;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Config;
import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Principal.Fragments.SucursalesPrincipalFragment;
import com.elranix.app.Module.Principal.Services.Request.AddFavoriteStoreRequest;
import com.elranix.app.Module.Principal.Services.Response.AddFavoriteStoreResponse;
import com.elranix.app.Module.Principal.Services.Response.GenericResponse;
import com.elranix.app.Module.Principal.Services.Response.StoreResponse;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.RoundedImageView;
import com.symelio.init.Core.Interface.OnPermissionResult;
import com.symelio.init.Core.Module.ActivityBase;
import com.symelio.init.Core.Object.Permission;
import com.symelio.init.Core.View.BaseRecyclerAdapter;

import io.nlopez.smartlocation.SmartLocation;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SucursalesAdapter extends BaseRecyclerAdapter<StoreResponse.Data>{

    /**
     * Provides permission checks, progress widgets, string and drawable lookup, and activity
     * starts. The service callbacks cast it to MainActivity to validate responses, so favorite
     * actions require a MainActivity here.
     */
    private ActivityBase activityBase;

    public SucursalesAdapter(ActivityBase activityBase) {
        setActivityBase(activityBase);
    }

    public ActivityBase getActivityBase() {
        return activityBase;
    }

    public void setActivityBase(ActivityBase activityBase) {
        this.activityBase = activityBase;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_sucursal_item, parent, false);
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerViewHolder<StoreResponse.Data>{

        TextView nombre;
        ImageView imagen;
        TextView distancia;
        TextView direccion;
        TextView municipioPais;
        ImageView phone;
        ImageView map;
        ImageView favorite;
        RoundedImageView plus;

        public ViewHolder(View itemView) {
            super(itemView);

            nombre = getUi().getTextView(R.id.item_list_s_sucursal);
            imagen = getUi().getImageView(R.id.iv_item_list_s_sucursal);
            distancia = getUi().getTextView(R.id.item_list_s_distancia);
            direccion = getUi().getTextView(R.id.item_list_s_direccion);
            municipioPais = getUi().getTextView(R.id.tvMuncipalityCountry);
            phone = getUi().getImageView(R.id.phone);
            map = getUi().getImageView(R.id.map);
            favorite = getUi().getImageView(R.id.favorite);

        }

        @Override
        public void setItem(final StoreResponse.Data object, int position) {

            nombre.setText(object.getOriginalName());
            // Every value starts as an empty string, so a store missing part of its data still
            // yields text for the views and for the isEmpty checks below.
            String imageUrl = "";
            String municipality = "";
            String state = "";
            String address = "";
            // The image URL and address are read apart from the location chain, so a store without a
            // neighborhood, municipality, city or state still shows them.
            if (object.getMedia() != null) {
                imageUrl = object.getMedia().getUrl();
            }
            address = object.getAddress1();
            // Values read before a missing link in the chain are kept; the rest stay empty
            try {
                // Despite the variable's name, this holds the city's name taken through the
                // neighborhood and municipality chain.
                municipality = object.getNeighborhood().getMunicipality().getCity().getName();
                state = object.getNeighborhood().getMunicipality().getCity().getState().getName();
            }catch (NullPointerException e){

            }

            // The URL is rewritten once here and only loaded into the image at the end of setItem.
            imageUrl = Config.toHttps(imageUrl);
            Log.e("id", object.getBrandId()+"");
            // Both parts are required. With city "Centro" and no state, the line is cleared rather
            // than showing "Centro, ".
            if(!municipality.isEmpty() && !state.isEmpty()) {
                municipioPais.setText(municipality + ", " +state );
            }else{
                municipioPais.setText("");
            }

            direccion.setText(address);
            phone.setColorFilter(Memory.getColorPalette().getColorPrimary());
            map.setColorFilter(Memory.getColorPalette().getColorPrimary());

            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_CALL dials directly instead of opening the dialer, which is why the
                    // CALL_PHONE permission is checked first.
                    Intent dialIntent = new Intent(Intent.ACTION_CALL);
                    dialIntent.setData(Uri.parse("tel:"+object.getPhoneNumber()));

                    try {
                        if(getActivityBase().hasPermission(Manifest.permission.CALL_PHONE)) {
                            getActivityBase().startActivity(dialIntent);
                        }else{
                            // When the permission is missing, the call is retried from the grant
                            // callback. It rebuilds the intent and checks the permission again
                            // instead of reading the returned list. A denial reaches onFail, which
                            // does nothing, so no call is placed.
                            getActivityBase().requestPermission(Manifest.permission.CALL_PHONE, new OnPermissionResult() {
                                @Override
                                public void onSuccess(List<Permission> list) {
                                    Intent dialIntent = new Intent(Intent.ACTION_CALL);
                                    dialIntent.setData(Uri.parse("tel:" + object.getPhoneNumber()));
                                    if(getActivityBase().hasPermission(Manifest.permission.CALL_PHONE)) {
                                        getActivityBase().startActivity(dialIntent);
                                    }
                                }

                                @Override
                                public void onFail(List<Permission> list) {

                                }
                            });
                        }

                    } catch (SecurityException s) {
                    }

                }
            });

            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Membership is read at tap time, not at bind time, so the action follows any
                    // change the service callbacks made since this row was bound.
                    if(!SucursalesPrincipalFragment.getFavorites().contains(object.getStoreId())){
                        addStore(favorite, object.getStoreId());
                    }else{
                        removeStore(favorite, object.getStoreId());
                    }
                }
            });

            // The tint is reset on every bind because holders are reused. A favorite's primary
            // tint must not carry over to a non-favorite row, which gets black.
            if(SucursalesPrincipalFragment.getFavorites().contains(object.getStoreId())){
                favorite.setColorFilter(Memory.getColorPalette().getColorPrimary());
            }else{
                favorite.setColorFilter(Memory.getColorPalette().getColoBlack());
            }
            distancia.setTextColor(Memory.getColorPalette().getColorPrimary());

            // Distance shows only when device location services are on and fine location
            // permission is granted. The text is still set below, so it is ready if the view
            // becomes visible.
            if(SmartLocation.with(getActivityBase()).location().state().locationServicesEnabled()) {

                if(getActivityBase().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    distancia.setVisibility(View.VISIBLE);
                }else{
                    distancia.setVisibility(View.GONE);
                }
            }else
            {
                distancia.setVisibility(View.GONE);
            }

            distancia.setText(object.getDistance());
            Glide.with(getUi().getContext()).load(imageUrl).into(imagen);
        }
    }

    /**
     * Marks a store as a favorite for the logged-in member. It shows a progress widget keyed
     * "addStores", then sends the store id and membership id with the bearer token. On a valid
     * response it appends the id to the shared favorites list and tints the icon with the primary
     * color. Both callbacks dismiss the widget. It requires Memory to hold a login and a token,
     * since their chains are dereferenced without checks.
     */
    public void addStore(final ImageView image, int storeId){

        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().addWidget("addStores", "", getActivityBase().getUi().string(R.string.str_loading));
        getActivityBase().getProgress().showWidget("addStores");

        final AddFavoriteStoreRequest addFavoriteStoreRequest = new AddFavoriteStoreRequest();
        addFavoriteStoreRequest.setStoreId(storeId);
        addFavoriteStoreRequest.setMembershipId(Memory.getLogin().getData().getMembership().getMembershipId());

        elranixWS.favoriteStores(Memory.getToken().getBearerToken(), addFavoriteStoreRequest)
                .enqueue(new Callback<AddFavoriteStoreResponse>() {
                    @Override
                    public void onResponse(Call<AddFavoriteStoreResponse> call, Response<AddFavoriteStoreResponse> response) {

                        getActivityBase().getProgress().dismissWidget("addStores");
                        if(((MainActivity)getActivityBase()).isValidResponse(response)){
                            SucursalesPrincipalFragment.getFavorites().add(storeId);
                            // The image is optional; a null skips the tint but the list is still
                            // updated.
                            if(image!=null) {
                                image.setColorFilter(Memory.getColorPalette().getColorPrimary());
                            }
                        }
                        // The call is cancelled after it finishes in both callbacks.
                        call.cancel();
                    }

                    @Override
                    public void onFailure(Call<AddFavoriteStoreResponse> call, Throwable t) {
                        getActivityBase().getProgress().dismissWidget("addStores");
                        call.cancel();
                    }
                });
    }

    /**
     * Removes a store from the member's favorites, mirroring addStore. It uses the "removeStores"
     * progress widget and sends the membership id and store id as separate arguments. On a valid
     * response it drops the id from the shared list and tints the icon black.
     */
    public void removeStore(final ImageView image, int storeId){

        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().addWidget("removeStores", "", getActivityBase().getUi().string(R.string.str_loading));
        getActivityBase().getProgress().showWidget("removeStores");

        elranixWS.deleteFavoriteStores(Memory.getToken().getBearerToken(), Memory.getLogin().getData().getMembership().getMembershipId(), storeId)
                .enqueue(new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                        getActivityBase().getProgress().dismissWidget("removeStores");
                        if(((MainActivity)getActivityBase()).isValidResponse(response)){
                            // The position is looked up first because passing the int storeId
                            // straight to remove would choose the overload that removes by index,
                            // not by value.
                            int idx =  SucursalesPrincipalFragment.getFavorites().indexOf(storeId);
                            SucursalesPrincipalFragment.getFavorites().remove(idx);
                            if(image!=null) {
                                image.setColorFilter(Memory.getColorPalette().getColoBlack());
                            }
                        }
                        call.cancel();
                    }

                    @Override
                    public void onFailure(Call<GenericResponse> call, Throwable t) {
                        // On failure the list and tint are left as they were, so the row keeps its
                        // favorite state.
                        getActivityBase().getProgress().dismissWidget("removeStores");
                        call.cancel();
                    }
                });
    }
}
