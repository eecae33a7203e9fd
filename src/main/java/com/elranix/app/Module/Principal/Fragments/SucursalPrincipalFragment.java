/*
 * Shows the detail of one store, which must be set through setSucursal before the view is ready;
 * with no store, onViewReady does nothing and the map is never created. onViewReady hides the
 * activity's change icon and places the store on a map. It fills name, address, city and state,
 * distance, image and schedule, and wires a call button that asks for the call permission when it
 * is missing. The schedule text comes from getFormatedDate, which trims seconds with removeSecond
 * and groups days that share the same hours. The lifecycle overrides forward resume, pause and
 * destroy to the map only when onViewReady created it.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Config;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Principal.Adapters.HorariosAdapter;
import com.elranix.app.Module.Principal.Model.HorarioDia;
import com.elranix.app.Module.Principal.Services.Response.StoreResponse;
import com.elranix.app.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.symelio.init.Core.Interface.OnPermissionResult;
import com.symelio.init.Core.Object.Permission;
import com.symelio.init.Core.Object.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SucursalPrincipalFragment extends MainFragment {
    /**
     * Activity toolbar icon hidden in onViewReady; it stays null when no store was set, which
     * onBack checks before touching it.
     */
    ImageView change;
    private MapView mapa;
    StoreResponse.Data sucursal;
    RelativeLayout opciones;
    TextView nombre;
    ImageView imagen;
    TextView distancia;
    TextView horariosCompleto;
    TextView direccion;
    TextView municipioPais;
    RecyclerView horarios;
    HorariosAdapter horariosAdapter;
    /**
     * Day number to name, 1 for Lunes through 7 for Domingo; a getDayOfTheWeek value outside 1 to
     * 7 gets null from this map, and that null is added as a day.
     */
    private HashMap<Integer, String> diasNombre = new HashMap<>();

    public StoreResponse.Data getSucursal() {
        return sucursal;
    }

    public void setSucursal(StoreResponse.Data sucursal) {
        this.sucursal = sucursal;
    }

    public SucursalPrincipalFragment() {
        super();
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_sucursal);
        diasNombre.put(1, "Lunes");
        diasNombre.put(2, "Martes");
        diasNombre.put(3, "Miercoles");
        diasNombre.put(4, "Jueves");
        diasNombre.put(5, "Viernes");
        diasNombre.put(6, "Sabado");
        diasNombre.put(7, "Domingo");
    }

    @Override
    public boolean onBack() {
        // Shows the activity's change icon again, which was hidden when this screen opened with a
        // store.
        if (change != null) {
            change.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onViewReady() {
        if (getSucursal() != null) {
            change = getActivityBase().getUi().getImageView(R.id.change);
            change.setVisibility(View.GONE);
            mapa = (MapView) getUi().getItemView(R.id.mapa);
            // MapView needs the host lifecycle forwarded to it. onCreate happens here, and
            // onResume, onPause and onDestroy are forwarded below when it was created.
            mapa.onCreate(getArguments());
            // Runs once the map is ready: one marker at the store's coordinates titled with its
            // name, camera at zoom 15; the marker listener returns false, so the map's default
            // marker click handling still happens.
            mapa.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    double latitude = getSucursal().getGeoLatitude();
                    double longitude = getSucursal().getGeoLongitude();
                    LatLng location = new LatLng(latitude, longitude);
                    googleMap.addMarker(new MarkerOptions()
                            .position(location)
                            .title(getSucursal().getOriginalName())
                    );
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0f));
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            return false;
                        }
                    });
                }
            });
            opciones = getUi().getRelativeLayout(R.id.opciones);
            nombre = getUi().getTextView(R.id.item_list_s_sucursal);
            imagen = getUi().getImageView(R.id.iv_item_list_s_sucursal);
            distancia = getUi().getTextView(R.id.item_list_s_distancia);
            direccion = getUi().getTextView(R.id.item_list_s_direccion);
            municipioPais = getUi().getTextView(R.id.tvMuncipalityCountry);
            horariosCompleto = getUi().getTextView(R.id.horariosCompleto);
            nombre.setText(getSucursal().getOriginalName());
            String ciudad = "";
            String estado = "";
            String Direccion = "";

            // The chain is read in order, so a null anywhere leaves that value and every later one
            // empty. The address is read apart from it.
            Direccion = getSucursal().getAddress1();
            try {
                ciudad = getSucursal().getNeighborhood().getMunicipality().getCity().getName();
                estado = getSucursal().getNeighborhood().getMunicipality().getCity().getState().getName();
            } catch (NullPointerException e) {
            }

            direccion.setText(Direccion);
            distancia.setTextColor(Memory.getColorPalette().getColorPrimary());
            horariosCompleto.setTextColor(Memory.getColorPalette().getColorPrimary());

            // City and state are shown only when both were read; a city without a state, for
            // example, leaves the line empty.
            if (!ciudad.isEmpty() && !estado.isEmpty()) {
                municipioPais.setText(ciudad + ", " + estado);
            } else {
                municipioPais.setText("");
            }
            String showDistance = "";
            // Distance from the last location kept in Memory to the store, with both elevation
            // arguments passed as the same fixed 1.0.
            if (Memory.getLocation() != null) {

                Location myPosition = Memory.getLocation();
                double lat1 = myPosition.getLatitude();
                double lat2 = getSucursal().getGeoLatitude();
                double lon1 = myPosition.getLongitude();
                double lon2 = getSucursal().getGeoLongitude();
                Double el1 = 1.0;
                Double el2 = 1.0;
                double distance = Util.distance(lat1, lat2, lon1, lon2, el1, el2);

                // Values above 1000 are divided by 1000 and printed with one decimal in the
                // default locale, e.g. 2340 gives 2.3 KM; 1000 or less is cut to a whole number,
                // e.g. 850.7 gives 850 MT.
                if (distance > 1000) {
                    showDistance = String.format("%.1f KM", distance / 1000);
                } else {
                    showDistance = (int) distance + " MT";
                }
            } else {
                showDistance = "0 km";
            }

            // Without a schedule list, horariosCompleto keeps whatever text the layout gives it.
            if (getSucursal().getStoreSchedule() != null) {
                horariosCompleto.setText(getFormatedDate(getSucursal().getStoreSchedule()));
            }

            distancia.setText(showDistance);
            if (getSucursal().getMedia() != null) {
                Glide.with(getActivity()).load(Config.toHttps(getSucursal().getMedia().getUrl())).into(imagen);
            }
            opciones.setVisibility(View.VISIBLE);

            ImageView telefono = getUi().getImageView(R.id.phone);
            telefono.setColorFilter(Memory.getColorPalette().getColorPrimary());

            telefono.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // ACTION_CALL places the call directly and needs CALL_PHONE. With it, the call
                    // starts at once. Otherwise the permission is requested, and the success
                    // callback rebuilds the intent and checks again before calling; a refusal does
                    // nothing.
                    Intent intent = new Intent(Intent.ACTION_CALL);

                    intent.setData(Uri.parse("tel:" + getSucursal().getPhoneNumber()));
                    if (getActivityBase().hasPermission(Manifest.permission.CALL_PHONE)) {
                        getActivityBase().startActivity(intent);
                    } else {
                        getActivityBase().requestPermission(Manifest.permission.CALL_PHONE, new OnPermissionResult() {
                            @Override
                            public void onSuccess(List<Permission> list) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + getSucursal().getPhoneNumber()));
                                if (getActivityBase().hasPermission(Manifest.permission.CALL_PHONE)) {
                                    getActivityBase().startActivity(intent);
                                }
                            }

                            @Override
                            public void onFail(List<Permission> list) {

                            }
                        });
                    }
                }
            });

            // The map and favourite icons and the distance text are hidden on this screen.
            getUi().getImageView(R.id.map).setVisibility(View.GONE);
            getUi().getImageView(R.id.favorite).setVisibility(View.GONE);
            distancia.setVisibility(View.GONE);
        }
    }

    /**
     * mapa is null whenever onViewReady ran without a store, so nothing is forwarded then; the map
     * is resumed before super.onResume runs.
     */
    @Override
    public void onResume() {
        if (mapa != null) {
            mapa.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapa != null) {
            mapa.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapa != null) {
            mapa.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Drops the seconds from a three-part time: 08:30:00 becomes 08:30, null becomes empty, and a
     * string that does not split into exactly three parts on : comes back unchanged, e.g. 08:30
     * stays 08:30.
     */
    private String removeSecond(String hour){
        if(hour == null){
            hour = "";
        }
        String horas[] = hour.split(":");
        if(horas!=null && horas.length==3){
            hour =  horas[0] + ":" + horas[1];
        }
        return hour;
    }

    /**
     * Rewrites each entry's opening and closing time in place with removeSecond, so the caller's
     * list is changed; a second call gives the same text because two-part times are left as they
     * are. Entries with an empty opening or closing time are skipped, and groups keep the order in
     * which their hours first appear.
     */
    public String getFormatedDate(List<StoreResponse.StoreSchedule> horario) {
        boolean actualizado = false;
        ArrayList<HorarioDia> horarioDias = new ArrayList<>();

        for(StoreResponse.StoreSchedule StoreScheduleH:horario){
            actualizado = false;
            StoreScheduleH.setOpeningTime(removeSecond(StoreScheduleH.getOpeningTime()));
            StoreScheduleH.setClosingTime(removeSecond(StoreScheduleH.getClosingTime()));
            if(!StoreScheduleH.getOpeningTime().isEmpty() && !StoreScheduleH.getClosingTime().isEmpty()){
                String HorarioTmp = StoreScheduleH.getOpeningTime() + " - " + StoreScheduleH.getClosingTime();

                // A day joins an existing group when its hours text matches, ignoring case; Lunes
                // and Martes both at 08:00 - 18:00 end up in one group, and a new pair of hours
                // starts a new group with this day.
                for(HorarioDia horarioDia : horarioDias){
                    if(horarioDia.getHorario().compareToIgnoreCase(HorarioTmp)==0){
                        horarioDia.addDia(diasNombre.get(StoreScheduleH.getDayOfTheWeek()));
                        actualizado=true;
                        break;
                    }
                }

                if(!actualizado){
                    HorarioDia horarioDia = new HorarioDia(StoreScheduleH.getOpeningTime(), StoreScheduleH.getClosingTime());
                    horarioDia.addDia(diasNombre.get(StoreScheduleH.getDayOfTheWeek()));
                    horarioDias.add(horarioDia);
                }


            }

        }

        String str = "";

        // One line per group, each ending in a newline. A single day gives Lunes de 08:00 a 18:00,
        // and a group that HorarioDia reports as consecutive gives first a last, e.g. Lunes a
        // Viernes de 08:00 a 18:00. Other groups list their days with commas and y.
        for(HorarioDia horarioDia : horarioDias){
            ArrayList<String> dias = horarioDia.getDias();
            if(dias.size()==1){
                str = str + dias.get(0) + " de " + horarioDia.getHoraApertura() + " a " + horarioDia.getHoraCierre() + "\n";
            }else{

                if(horarioDia.isConsecutivo()){
                    str = str + dias.get(0) + " a " + dias.get(dias.size()-1) + " de " + horarioDia.getHoraApertura() + " a " + horarioDia.getHoraCierre() + "\n";
                }else{

                    // Writes every day but the last, with a comma after each except the one before
                    // the last: for Lunes, Miercoles and Viernes, i=0 writes Lunes plus a comma,
                    // i=1 writes Miercoles, then y Viernes follows, giving Lunes, Miercoles y
                    // Viernes; two days give Sabado y Domingo.
                    for(int i=0;i<(dias.size()-1);i++){
                        str += dias.get(i);
                        if(i<(dias.size()-2))
                            str = str + ", ";
                    }
                    str = str + " y " + dias.get(dias.size()-1);
                    str = str + " de " + horarioDia.getHoraApertura() + " a " + horarioDia.getHoraCierre() + "\n";
                }

            }

        }


        // An empty schedule, or one where every entry was skipped, returns an empty string.
        return str;
    }
}
