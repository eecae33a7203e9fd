/*
 * Drives the home screen: when its view is ready it registers itself as the static instance,
 * builds a banner carousel from cached banner data, compares the installed version with the one in
 * the login data and may offer an update, and wires the toolbar and tile views to other fragments
 * and activities. Most state is shared through Memory. That includes the banner cache and a banner
 * position that advances on each build, so the carousel starts on a different slide. It also
 * includes the login data, where a missing membership number triggers a background request that
 * fills it in. Progress and dialog widgets go through the activity's helpers, keyed by name.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.elranix.app.Config.Config;
import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Inicio.Model.SlideImage;
import com.elranix.app.Module.Inicio.Services.Response.BannerResponse;
import com.elranix.app.Module.Perfil.PerfilActivity;
import com.elranix.app.Module.Perfil.Services.Response.MembershipResponse;
import com.elranix.app.Module.Principal.VirtualCardActivity;
import com.elranix.app.R;
import com.elranix.app.Util.CustomPagerAdapter;
import com.symelio.init.Core.Object.MLog;
import com.symelio.init.Core.View.Helper.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InicioPrincipalFragment extends MainFragment {

    /**
     * Slides shown by the carousel. It is rebuilt, and possibly rotated, each time startGalery
     * succeeds, and it is read by the page click handler to map a page index back to a banner
     * entry.
     */
    private ArrayList<SlideImage> list;
    private MainActivity mainActivity;
    private RelativeLayout profile;
    private ImageView notification;
    private RelativeLayout coupons;
    private RelativeLayout locations;
    private RelativeLayout history;
    private RelativeLayout card;
    private RelativeLayout contactus;
    private RelativeLayout roulette;

    private ImageView couponsLabel;
    private ImageView locationsLabel;
    private ImageView historyLabel;
    private ImageView cardLabel;
    private ImageView contactusLabel;
    private ImageView rouletteLabel;


    /**
     * Stays null until the first onViewReady. After that it holds the most recent instance, which
     * may no longer be attached, until that instance is destroyed.
     */
    private static InicioPrincipalFragment singleton;

    public static InicioPrincipalFragment getSingleton() {
        return singleton;
    }

    private ArrayList<Bitmap> images = new ArrayList<>();

    public static void setSingleton(InicioPrincipalFragment singleton) {
        InicioPrincipalFragment.singleton = singleton;
    }

    /**
     * Clears the static reference only if it still points at this instance, so destroying an older
     * instance after a newer one has registered itself in onViewReady does not wipe the newer one.
     */
    @Override
    public void onDestroy() {
        if (singleton == this) {
            setSingleton(null);
        }
        super.onDestroy();
    }

    private ImageView profileLabel;

    public InicioPrincipalFragment() {
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_inicio);// layout a usar
    }

    public ArrayList<Bitmap> getImages() {
        return images;
    }

    public void addImage(Bitmap image) {
        this.images.add(image);
    }

    /**
     * Compares two version strings as decimal numbers after removing every "v". The result is true
     * only when both are non-null, both parse, and the first is at least the second. Example:
     * "v2.1" and "2.0" become 2.1 and 2.0, giving true; a null argument or an unparsable string
     * gives false.
     */
    public boolean validAppVersion(String version1, String version2) {

        boolean correct = false;
        double v1 = 0.0;
        double v2 = 0.0;

        if (version1 != null && version2 != null) {

            version1 = version1.replace("v", "");
            version2 = version2.replace("v", "");

            try{
                v1 = Double.parseDouble(version1);
                v2 = Double.parseDouble(version2);

                if (v1 >= v2) {
                    correct = true;
                }
            }catch (NumberFormatException e){

            }

            // Logs whatever was parsed; if parsing failed, any value not yet parsed is still 0.0.
            MLog.e("versionCmp", v1 + " - " + v2);
        }

        return correct;
    }

    @Override
    public void onViewReady() {

        //controlador del widget
        getActivityBase().getProgress().addWidget("cards",
                "",
                getString(R.string.str_loading));

        setSingleton(this);

        //obtener imagenes de la galeria
        startGalery();

        // The cast assumes the host is a MainActivity; mainActivity is used later by the store and
        // contact click handlers.
        mainActivity = (MainActivity) getActivityBase();
        mainActivity.changeStatusColorPalette(Memory.getColorPalette().getColorPrimary());

        Log.e("versionName", getActivityBase().getVersionName());
        Log.e("versionApp", String.valueOf(Memory.getLogin().getData().getVersion().getAppVersion()));

        // An installed version lower than the one in the login data, or one that cannot be
        // compared, opens the update dialog; the rest of the setup still runs either way.
        if(!validAppVersion(getActivityBase().getVersionName(), Memory.getLogin().getData().getVersion().getAppVersion())){
            actualizaApp();
        }

        // The notification and profile icons belong to the activity toolbar, so they are looked up
        // through the activity's UI rather than the fragment's.
        notification = getActivityBase().getUi().getImageView(R.id.notification);
        notification.setVisibility(View.VISIBLE);

        ImageView profileIcon = getActivityBase().getUi().getImageView(R.id.profile);
        profileIcon.setVisibility(View.VISIBLE);
        //procesa el evento de click sobre el icono de perfil en la toolbar
        profileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PerfilActivity().startOf(getActivityBase());
            }
        });


        //ELEMENTOS DEL FRAGMENT
        roulette = getUi().getRelativeLayout(R.id.roulette);
        coupons = getUi().getRelativeLayout(R.id.coupons);
        locations = getUi().getRelativeLayout(R.id.locations);
        card = getUi().getRelativeLayout(R.id.card);
        contactus = getUi().getRelativeLayout(R.id.contactus);
        history = getUi().getRelativeLayout(R.id.history);

        Memory.setBrandId(507);

        //notifiacion
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NotificacionPrincipalFragment().transaction(getSelf(), true);
            }
        });

        //ruleta
        roulette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoulette();
            }
        });


        //sucursales
        locations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store picker comes first; the branch list fragment opens only after a store
                // is chosen, whatever its id.
                mainActivity.showStores(new MainActivity.OnChangeStore() {
                    @Override
                    public void onChange(int selectedId) {
                        new SucursalesPrincipalFragment().transaction(getSelf(), true);
                    }
                }, true);
            }
        });

        //contacto
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showContact(getActivityBase(), new OnSetData() {
                    @Override
                    public void onSuccess() {
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_support_message_send));
                    }

                    @Override
                    public void onFail() {
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }
                });
            }
        });

        //historial

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HistorialPrincipalFragment().transaction(getSelf(), true);
            }
        });

        //card
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VirtualCardActivity().startOf(getActivityBase());
            }
        });

        //cupon
        coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CuponPrincipalFragment().transaction(getSelf(), true);
            }
        });

        //consulta de membresias
        if(Memory.getLogin().getData().getMembership().getMembershipNumber() == null){
            // Requested only while the login data has no membership number; a successful reply
            // stores the number there, so later calls of onViewReady skip the request. It relies
            // on the "cards" progress widget registered at the start of this method.
            consultaCard(Memory.getLogin().getData().getMember().getMemberId());
        }

    }

    /**
     * Builds the carousel inside doWork; on success it fills the ViewPager and its indicator from
     * the cached banner data, and on failure it shows a toast.
     */
    public void startGalery() {
        doWork(new OnSetData() {
            @Override
            public void onSuccess() {
                // finding the view
                ViewPager appImages = (ViewPager) getUi().getItemView(R.id.images);

                // finding the indicator
                CirclePageIndicator indicator = (CirclePageIndicator) getUi().getItemView(R.id.pager);

                // getList of images
                list = new ArrayList<>();

                List<BannerResponse.Data> banner = null;
                if (Memory.getBanner() != null) {
                    banner = Memory.getBanner().getData();
                }

                if (banner != null) {
                    if (banner.size() > 0) {
                        int i = 0;
                        // i counts every entry, including null and inactive ones, so each slide's
                        // id is its index in the full banner list; the click handler uses that id
                        // to find the entry again after filtering and rotation.
                        for (BannerResponse.Data item : banner) {
                            // solo se muestra el contenido activo; el id conserva la posicion en el banner
                            if (item != null) {
                                if (item.getIsActive())
                                    list.add(new SlideImage(i, item.getTitle(), Config.toHttps(item.getUrl())));
                            }
                            i++;
                        }
                    }
                }

                //MOVING BANNER
                try {
                    // Rotates the slides so each build starts one step further along. The bound
                    // check uses the full banner count, while the wrap uses the active count.
                    // Example: 3 active slides and position 1 give order 1,2,0 and position 2.
                    // Position 4 with 5 banner entries wraps cm to 0, giving order 0,1,2 and
                    // position 5. The next build then fails the check and resets the position to
                    // 0.
                    if (Memory.getBanner() != null && Memory.getBanner().getData() != null && Memory.getBannerPosition() < Memory.getBanner().getData().size()) {
                        ArrayList<SlideImage> newList = new ArrayList<>();
                        int cm = Memory.getBannerPosition();
                        int listSize = list.size();

                        // With no active slides the loop does not run and the list stays empty,
                        // though the stored position still advances.
                        if (listSize > 0 && cm >= listSize)
                            cm = 0;

                        for (int i = 0; i < listSize; i++) {
                            newList.add(list.get(cm));

                            cm++;
                            if (cm > listSize - 1)
                                cm = 0;
                        }

                        list = newList;

                        Memory.setBannerPosition(Memory.getBannerPosition() + 1);
                    } else {
                        Memory.setBannerPosition(0);
                    }
                }catch (IndexOutOfBoundsException e){

                }

                // adding to adapter
                appImages.setAdapter(new CustomPagerAdapter(getActivityBase(), list, new CustomPagerAdapter.OnClickPage() {
                    // Maps the page index through the rotated list to the slide's id, then to the
                    // original banner entry. Entries without a clickable link open the detail
                    // fragment; the others open their link.
                    @Override
                    public void onClick(View view, int currentItem) {
                        if (Memory.getBanner() != null && Memory.getBanner().getData() != null) {
                            if (Memory.getBanner().getData().size() > 0) {
                                SlideImage item = list.get(currentItem);
                                BannerResponse.Data bannerItem = Memory.getBanner().getData().get(item.getId());

                                if(bannerItem != null) {
                                    if(bannerItem.getClickableBanner() == null) {
                                        SlideDetallePrincipalFragment fragment = new SlideDetallePrincipalFragment();
                                        fragment.setBanner(bannerItem);
                                        fragment.transaction(getSelf(), true);
                                    }else{
                                        openUrl(bannerItem.getClickableBanner());
                                        return;
                                    }
                                }

                            }
                        }
                    }
                }));
                // Finall load the images to the view
                indicator.setViewPager(appImages);
            }

            @Override
            public void onFail() {
                Toast.makeText(getActivityBase(), getString(R.string.str_gameerror), Toast.LENGTH_LONG).show();
            }
        });
    }




    public void openRoulette() {
        new RuletaPrincipalFragment().transaction(getSelf(), true);
    }

    @Override
    public boolean onBack() {
        return true;
    }

    //consulta de membresia
    public void consultaCard(final int memberId) {

        Log.e("okhttp", "card");

        // Shows the "cards" progress, then requests the membership asynchronously with the stored
        // bearer token; both callbacks dismiss the widget again.
        ElranixWS endpoint = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("cards");
        Call<MembershipResponse> call = endpoint.membership(Memory.getToken().getBearerToken(), memberId);
        call.enqueue(new Callback<MembershipResponse>() {
            @Override
            public void onResponse(Call<MembershipResponse> call, Response<MembershipResponse> response) {

                getActivityBase().getProgress().dismissWidget("cards");

                // A response passing isValidResponse can still carry a non-200 status code in its
                // body, which shows a generic error; an invalid response shows the message decoded
                // from its error body.
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {

                    MembershipResponse data = response.body();
                    if (data.getStatusCode() == 200) {
                        Memory.getLogin().getData().getMembership().setMembershipNumber(data.getData().getMembership().getMembershipNumber());
                    } else {
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }

                } else {
                    ResponseError error = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), error.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MembershipResponse> call, Throwable t) {
                // A transport failure only dismisses the progress widget; no alert is shown.
                getActivityBase().getProgress().dismissWidget("cards");
                call.cancel();
            }
        });
    }


    public void actualizaApp() {
        // Registers the dialog under the key "actualiza"; both buttons dismiss it by that key, and
        // it is shown only once both listeners are attached.
        getActivityBase().getDialog().addWidget("actualiza",
                "Actualizacion Disponible",
                "Te recomendamos actualizar la aplicación.",
                getString(R.string.str_accept),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivityBase().getDialog().dismissWidget("actualiza");
                String appPackageName = getActivityBase().getPackageName();

                // Tries the store app first; if no activity handles that intent, the same package
                // is opened on the store's web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        },
        getString(R.string.str_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivityBase().getDialog().dismissWidget("actualiza");

                    }
                });

        getActivityBase().getDialog().showWidget("actualiza");
    }
}
