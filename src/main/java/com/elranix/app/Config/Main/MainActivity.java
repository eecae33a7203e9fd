/*
 * Serves as a base screen that builds three Retrofit clients into static holders, keeps a
 * client-credentials token renewed on a Handler timer, takes one location fix into Memory, and
 * builds the side menu plus the contact and store dialogs. onCreate builds the clients only while
 * the default service client is still null, so later activities reuse them, then registers the GPS
 * dialog widgets. onResume records the current activity, starts location when initGPS is set, and
 * schedules the next token renewal. onPause cancels every pending Handler task and stops location.
 * Two helpers read and write small text files in app-private storage.
 */
package com.elranix.app.Config.Main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elranix.app.App;
import com.elranix.app.Config.Config;
import com.elranix.app.Config.Main.Adapters.MenuAdapter;
import com.elranix.app.Config.Main.Model.Menu;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixAuthWS;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Services.Response.AuthTokenResponse;
import com.elranix.app.Module.Principal.Fragments.CuponPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.HistorialPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.InicioPrincipalFragment;
import com.elranix.app.Module.Principal.Fragments.VirtualCardPrincipalFragment;
import com.elranix.app.Module.Principal.Services.Request.SupportRequest;
import com.elranix.app.Module.Principal.Services.Response.SupportResponse;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.DialogService;
import com.symelio.init.Core.Interface.OnPermissionResult;
import com.symelio.init.Core.Module.ActivityBase;
import com.symelio.init.Core.Object.Permission;
import com.symelio.init.Core.View.BaseRecyclerAdapter;
import com.symelio.init.Core.View.Ui;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends ActivityBase {

    /**
     * Callback for showStores, receiving the brand id parsed from the tapped view's tag after it
     * has been stored in Memory.
     */
    public interface OnChangeStore{
        void onChange(int brandId);
    }

    /**
     * Client for the test API URL; being static, it is shared by every instance and outlives any
     * one activity.
     */
    private static ElranixWS defaultTestInstance;
    public static ElranixWS getDefaultTestInstance() {
        return defaultTestInstance;
    }
    public static void setDefaultTestInstance(ElranixWS instance) {
        defaultTestInstance = instance;
    }

    /**
     * Client for the main API URL. onCreate takes its null state to mean that none of the three
     * clients has been built yet.
     */
    private static ElranixWS defaultServiceInstance;
    public static ElranixWS getDefaultServiceInstance() {
        return defaultServiceInstance;
    }
    public static void setDefaultServiceInstance(ElranixWS instance) {
        defaultServiceInstance = instance;
    }

    /**
     * Client for the auth URL, used in this class only by getToken.
     */
    private static ElranixAuthWS elranixAuthWS;
    public static ElranixAuthWS getElranixAuthWS() {
        return elranixAuthWS;
    }
    public static void setElranixAuthWS(ElranixAuthWS instance) {
        elranixAuthWS = instance;
    }

    /**
     * Compared with the status code carried inside a support response body, not with the HTTP
     * status of the call.
     */
    public static final int HTTP_SUCCESS = 200;
    /**
     * Set to true to make onResume request location. The dialog's No button and a denied
     * permission both set it back to false, which stops retries on later resumes.
     */
    public boolean initGPS = false;
    /**
     * Runs the delayed token renewal on the thread that created the activity. onPause clears all
     * of its pending tasks.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.handler = new Handler();

        // All three clients are built together here, so checking this one is enough to skip the
        // rebuild in later activities.
        if(getDefaultServiceInstance() == null){

            defaultRetrofitInit();
            elranixAuthRetrofitInit();

            defaultRetrofitTestInit();
        }

        // Registers the dialog and progress widgets by key before onResume can try to show them.
        initDialogGeoLocation();
    }

    @Override
    public void onResume() {
        super.onResume();

        App.setCurrentActivity(this);
        if (initGPS) {
            startGeoLocation();
        }

        // Runs on every resume because onPause removed any renewal that was already scheduled.
        refershToken();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops the pending token renewal so no token request fires while the activity is in the
        // background.
        handler.removeCallbacksAndMessages(null);

        // Location updates still waiting for a fix stop here; onResume starts them again while
        // initGPS is true.
        SmartLocation.with(this).location().stop();
    }

    // Schedules a token renewal shortly before the current one expires
    private void refershToken(){

        // With no stored token nothing is scheduled and no request is made.
        if(Memory.getToken() != null) {

            // Remaining lifetime less a margin of 30, used as a postDelayed delay in milliseconds.
            // Example: expiresIn 3600000 with the token stored 1000000 ms ago gives 3600000 -
            // 1000000 - 30 = 2599970 ms.
            long timeout = Memory.getToken().getExpiresIn() - (System.currentTimeMillis() - Memory.getStartToken()) - 30L;

            // A delay below 15, including a negative one for a token past its lifetime, renews at
            // once instead of scheduling.
            if(timeout >= 15){

                // One renewal is pending at a time: a token stored while paused has already
                // scheduled one, which this replaces.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getToken();
                    }
                }, timeout);
            }else{

                getToken();
            }
        }
    }

    /**
     * Takes a color resource id resolved through getUi(). Below Lollipop the status bar is left
     * unchanged.
     */
    public void changeStatusColor(int id) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getUi().color(id));
        }
    }

    /**
     * Same as changeStatusColor, but takes a ready color value rather than a resource id.
     */
    public void changeStatusColorPalette(int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }

    /**
     * Builds the main API client with BASIC request logging, 60 second connect, read and write
     * timeouts and Gson bodies, and stores it through setDefaultServiceInstance.
     */
    public void defaultRetrofitInit(){

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        OkHttpClient client1 = builder.build();
        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl(Config.getApiUrl())
                .client(client1)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit1 = builder1.build();
        ElranixWS client = retrofit1.create(ElranixWS.class);
        setDefaultServiceInstance(client);
    }

    /**
     * Same setup as defaultRetrofitInit, except that the base URL comes from Config.getApiTestUrl
     * and the result goes to the test holder.
     */
    public void defaultRetrofitTestInit(){

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        OkHttpClient client1 = builder.build();
        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl(Config.getApiTestUrl())
                .client(client1)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit1 = builder1.build();
        ElranixWS client = retrofit1.create(ElranixWS.class);
        setDefaultTestInstance(client);
    }

    /**
     * Same client setup aimed at Config.getAuthUrl, producing the ElranixAuthWS that token
     * requests use.
     */
    public void elranixAuthRetrofitInit() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        OkHttpClient client1 = builder.build();
        Retrofit.Builder builder1 = new Retrofit.Builder()
                .baseUrl(Config.getAuthUrl())
                .client(client1)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit1 = builder1.build();
        ElranixAuthWS client = retrofit1.create(ElranixAuthWS.class);
        setElranixAuthWS(client);
    }

    /**
     * True only for a non-null response with a 2xx status and a parsed body, so a 2xx with an
     * empty body still counts as invalid.
     */
    public boolean isValidResponse(Response response) {

        return response != null && response.isSuccessful() && response.body() != null;
    }

    /**
     * Requests a client-credentials token with Basic auth and the identity and read scopes. Each
     * stored token restarts the renewal timer through refershToken, so every success schedules the
     * next request and the cycle goes on while the activity runs.
     */
    public void getToken() {

        String basicAuth = Config.getBasicAuth();

        Call<AuthTokenResponse> call = getElranixAuthWS().token(
                basicAuth,
                "identity read",
                "client_credentials");

        call.enqueue(new Callback<AuthTokenResponse>() {

            @Override
            public void onResponse(Call<AuthTokenResponse> call, Response<AuthTokenResponse> response) {
                // Success is judged by a non-null body alone; isValidResponse is not used here.
                if (response != null && response.body() != null) {
                    Memory.setToken(response.body());
                    Memory.setStartToken(System.currentTimeMillis());
                    refershToken();
                }

                call.cancel();
                // Reports true exactly when a token was stored just above.
                onTokenResult(response != null && response.body() != null);
            }

            @Override
            public void onFailure(Call<AuthTokenResponse> call, Throwable t) {
                call.cancel();
                // A network failure stores nothing and schedules no retry. The next attempt comes
                // with the next onResume.
                onTokenResult(false);
            }
        });
    }

    /**
     * Called when a token request ends, with true when a token was stored. Does nothing here.
     */
    public void onTokenResult(boolean stored) {
    }

    /**
     * The keys registered here, runGeoLocation and gpsActivar, are the ones that runGeoLocation
     * later dismisses or shows, so the two places must stay in step.
     */
    public void initDialogGeoLocation(){

        getProgress().addWidget("runGeoLocation", "Cargando", "Leyendo GPS.");

        getDialog().addWidget("gpsActivar", "Alert", getString(R.string.str_gps_disabled), "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                getDialog().dismissWidget("gpsActivar");

                // Yes sends the user to the system location settings. initGPS stays true, so
                // location is tried again on the next onResume.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // No turns GPS off for this activity until something sets initGPS to true again.
                initGPS = false;
                getDialog().dismissWidget("gpsActivar");
            }
        });
    }

    /**
     * Asks for the location and network-state permissions only when any of them is missing. When
     * all are granted it goes straight to runGeoLocation.
     */
    public void startGeoLocation(){

        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE};

        if (!hasPermissions(permissions)) {

            // The result may arrive off the UI thread, so both answers post their work through
            // runOnUiThread.
            requestPermission(permissions, new OnPermissionResult() {
                @Override
                public void onSuccess(List<Permission> permissions) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            runGeoLocation();
                        }
                    });
                }

                @Override
                public void onFail(List<Permission> permissions) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            initGPS = false;
                            Toast.makeText(getSelf(), getString(R.string.str_gps_permisson), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }else{

            runGeoLocation();
        }
    }

    public void runGeoLocation(){

        // With location services off it shows the gpsActivar dialog instead of starting updates.
        if (SmartLocation.with(this).location().state().locationServicesEnabled()) {

            LocationParams params = LocationParams.BEST_EFFORT;
            SmartLocation.with(this).location().config(params);

            // Takes a single fix with best-effort parameters: the first update hides the progress
            // widget, stores the location in Memory and stops updates.
            SmartLocation.with(this).location().start(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {

                    getProgress().dismissWidget("runGeoLocation");

                    Memory.setLocation(location);

                    SmartLocation.with(MainActivity.this).location().stop();
                }
            });

        }else{

            getDialog().showWidget("gpsActivar");
        }
    }

    /**
     * Fills the RecyclerView with the given id with five menu entries. It does nothing when no
     * such view is found.
     */
    public void initMenuAdapter(int id) {

        RecyclerView layout = getUi().getRecyclerView(id);
        if (null != layout) {

            List<Menu> menus = new ArrayList<>();
            // Home has an empty handler, so selecting it only closes the drawer.
            menus.add(new Menu(getString(R.string.str_home), new Menu.OnMenu() {
                @Override
                public void onMenuSelected() {

                }
            }));
            menus.add(new Menu(getString(R.string.str_account), new Menu.OnMenu() {
                @Override
                public void onMenuSelected() {

                    // Account, coupons and virtual card each create a new fragment and call
                    // transaction with the InicioPrincipalFragment singleton and true.
                    InicioPrincipalFragment fragment = InicioPrincipalFragment.getSingleton();

                    HistorialPrincipalFragment tmpFragment = new HistorialPrincipalFragment();
                    tmpFragment.transaction(MainActivity.this.getSelf(), fragment, true);

                }
            }));

            menus.add(new Menu(getString(R.string.str_cupons), new Menu.OnMenu() {
                @Override
                public void onMenuSelected() {

                    InicioPrincipalFragment fragment = InicioPrincipalFragment.getSingleton();

                    CuponPrincipalFragment tmpFragment = new CuponPrincipalFragment();
                    tmpFragment.transaction(MainActivity.this.getSelf(), fragment, true);

                }
            }));
            menus.add(new Menu(getString(R.string.str_virtualcard), new Menu.OnMenu() {
                @Override
                public void onMenuSelected() {

                    InicioPrincipalFragment fragment = InicioPrincipalFragment.getSingleton();

                    VirtualCardPrincipalFragment tmpFragment = new VirtualCardPrincipalFragment();
                    tmpFragment.transaction(MainActivity.this.getSelf(), fragment, true);

                }
            }));
            menus.add(new Menu(getString(R.string.str_contact), new Menu.OnMenu() {
                @Override
                public void onMenuSelected() {

                    // Both result alerts go through the InicioPrincipalFragment singleton and are
                    // skipped when it is null.
                    showContact(getSelf(), new MainFragment.OnSetData() {
                        @Override
                        public void onSuccess() {

                            if (InicioPrincipalFragment.getSingleton() != null) {
                                InicioPrincipalFragment.getSingleton().showAppAlert(getString(R.string.str_notice), getString(R.string.str_support_message_send));
                            }
                        }

                        @Override
                        public void onFail() {

                            if (InicioPrincipalFragment.getSingleton() != null) {
                                InicioPrincipalFragment.getSingleton().showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                            }
                        }
                    });
                }
            }));

            MenuAdapter adapter = new MenuAdapter();
            adapter.setItems(menus);

            adapter.setItemSelectedListener(new BaseRecyclerAdapter.ItemSelectedListener<Menu>() {
                @Override
                public void onItemSelected(Menu item, Ui holder, int pos, BaseRecyclerAdapter<Menu> adapter) {

                    // A menu's own handler takes precedence, and its activity target is used only
                    // when it has no handler. Either way the drawer on the right side closes
                    // afterwards.
                    if (item.getOnMenu() != null) {
                        item.getOnMenu().onMenuSelected();
                    } else if (item.getActivity() != null) {

                        item.getActivity().startOf(MainActivity.this.getSelf());
                    }

                    MainActivity.this.getDrawer().closeDrawer(Gravity.RIGHT);
                }
            });

            layout.setHasFixedSize(true);
            layout.setLayoutManager(getLinearLayoutManagerVertical());
            layout.setAdapter(adapter);
        }
    }

    /**
     * Shows the contact dialog. Its accept button builds a SupportRequest from the logged-in
     * user's email, a subject made of the message string plus the app name, and the trimmed text.
     * It then hands the request to sendContact with the dialog, so that success can close it.
     * Memory.getLogin() must hold a user before the button is pressed.
     */
    public void showContact(ActivityBase context, MainFragment.OnSetData isSend){

        DialogService dialog = new DialogService(context, getString(R.string.dialog_contactanos), new DialogService.DialogServiceListener() {

            @Override
            public void onLoad(Dialog dialog) {

                Button loginButton = (Button) dialog.findViewById(R.id.accept);
                EditText text = (EditText) dialog.findViewById(R.id.et_dialog_text);

                MainFragment.editTextStyleStaticDialog(MainActivity.this.getSelf(), text);

                MainFragment.buttonSecondary(loginButton, getUi());
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SupportRequest request = new SupportRequest();

                        request.setFrom(Memory.getLogin().getData().getUser().getEmail());
                        request.setSubject(getString(R.string.str_mssge) + " " + getString(R.string.app_name));
                        request.setText(text.getText().toString().trim());

                        MainActivity.this.sendContact(request, dialog, isSend);
                    }
                });
            }

            @Override
            public void onClose() {
            }
        });

        dialog.setCustomLayout(true);
        dialog.setColorPalette(Memory.getColorPalette());
        dialog.build(R.layout.custom_dialog);
        dialog.show();
    }

    /**
     * Shows the store picker. A tap stores the tapped view's brand id in Memory, passes it to
     * onChangeStore when one is given, and closes the dialog.
     */
    public void showStores(OnChangeStore onChangeStore, boolean button){

        DialogService dialog = new DialogService(getSelf(), getString(R.string.str_choose_store), new DialogService.DialogServiceListener() {

            @Override
            public void onLoad(Dialog dialog) {

                ImageView kfc = (ImageView) dialog.findViewById(R.id.square_kfc);
                ImageView pizzaHut = (ImageView) dialog.findViewById(R.id.square_pizzahut);
                ImageView dq = (ImageView) dialog.findViewById(R.id.square_dq);
                ImageView chilis = (ImageView) dialog.findViewById(R.id.square_chilis);
                ImageView vif = (ImageView) dialog.findViewById(R.id.square_vif);

                // The chilis square is hidden yet still gets the listener below, so making it
                // visible again needs no other change.
                chilis.setVisibility(View.GONE);

                // Each store view carries its brand id as tag
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(v != null && v.getTag() != null) {

                            int brandId  = 0;
                            String tag = v.getTag().toString();

                            try{
                                // A tag that is not numeric leaves brandId at 0. Brand id 0 is then
                                // stored and passed on.
                                brandId = Integer.parseInt(tag);
                            }catch (NumberFormatException e){
                            }

                            // Example: a tag of "3" gives brandId 3, which is stored here and then
                            // passed to onChangeStore.
                            Memory.setBrandId(brandId);
                            if(onChangeStore != null){

                                onChangeStore.onChange(brandId);
                            }

                            dialog.dismiss();
                        }
                    }
                };

                kfc.setOnClickListener(onClickListener);
                pizzaHut.setOnClickListener(onClickListener);
                dq.setOnClickListener(onClickListener);
                vif.setOnClickListener(onClickListener);
                chilis.setOnClickListener(onClickListener);
            }

            @Override
            public void onClose() {

            }
        });

        dialog.setCustomLayout(true);
        dialog.setColorPalette(Memory.getColorPalette());
        dialog.build(R.layout.custom_dialog_store);
        dialog.show();
    }

    /**
     * Sends the support request with the stored bearer token and shows the contact progress widget
     * until the call ends. Only a valid response whose body status code equals HTTP_SUCCESS closes
     * the dialog and calls onSuccess. Any other response calls onFail and leaves the dialog open
     * for another try. A token must already be in Memory.
     */
    public void sendContact(SupportRequest request, Dialog dialog, MainFragment.OnSetData isSend){

        ElranixWS client = getDefaultServiceInstance();
        getProgress().addWidget("contact", "", getString(R.string.str_loading));
        getProgress().showWidget("contact");

        client.support(Memory.getToken().getBearerToken(), "507", request).enqueue(new Callback<SupportResponse>() {

            @Override
            public void onResponse(Call<SupportResponse> call, Response<SupportResponse> response) {

                getProgress().dismissWidget("contact");
                if (isValidResponse(response)) {

                    if(response.body().getStatusCode() == HTTP_SUCCESS){

                        dialog.dismiss();

                        if (isSend != null){

                            isSend.onSuccess();
                        }
                    }else {

                        if (isSend != null){

                            isSend.onFail();
                        }
                    }
                }else{

                    if (isSend != null){

                        isSend.onFail();
                    }
                }

                call.cancel();
            }

            // Network failure hides the progress and reports onFail. The dialog stays open.
            @Override
            public void onFailure(Call<SupportResponse> call, Throwable t) {
                getProgress().dismissWidget("contact");
                if (isSend != null){

                    isSend.onFail();
                }
                call.cancel();
            }
        });
    }

    public boolean writeToFile(String fileName, String data) {

        // MODE_PRIVATE replaces any existing file of that name in app-private storage. A write
        // error gives false, and the file is closed either way.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(fileName, Context.MODE_PRIVATE))) {
            outputStreamWriter.write(data);
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads a file from app-private storage and joins its lines with no separator, so "a\nb" comes
     * back as "ab". A missing file or a read error returns null, and an empty file returns an
     * empty string.
     */
    public String readFromFile(String fileName) {
        String ret = null;
        try {
            InputStream inputStream = openFileInput(fileName);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
                return ret;
            }
        }
        catch (IOException e) {

        }

        return ret;
    }

}
