/*
 * Shows the logged-in member's virtual membership card as a QR code built from the membership
 * number. The portrait layout adds profile details, and the landscape layout shows only the card.
 * The portrait flag must be set before onCreate, because onCreate picks the layout from it and
 * onViewReady later picks screenPortrait or screenLandscape from the same flag. Both screen
 * builders look up their views and then call getVirtualCardNoUser, which loads the QR image from a
 * remote service through Glide and draws it locally if that load fails. All member data is read
 * from the session held in Memory.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Perfil.PerfilActivity;
import com.elranix.app.Module.Principal.Services.Response.MembershipLevelResponse;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.RoundedImageView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment hosted in the principal container; it relies on the base class and the hosting activity
 * for views, progress widgets and QR sizing.
 */
public class VirtualCardPrincipalFragment extends MainFragment {

    /**
     * The toolbar views come from the activity's UI and the card views from this fragment's
     * layout; most are assigned only once a screen builder runs.
     */
    private ImageView back;
    private ImageView profile;
    private TextView qrCodeText;
    private RoundedImageView initials;
    private TextView initialsText;
    private ImageView qrCode;
    private ImageView logo;
    private TextView memberLevel;
    private TextView qrAccountCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The portrait field defaults to false, so the landscape layout is used unless
        // setPortrait(true) was called before this point.
        if(isPortrait()){
            Log.e("virtual", "portrait");
            setLayoutView(R.layout.principal_fragment_virtual_card);
        }else {
            Log.e("virtual", "landscape");
            setLayoutView(R.layout.principal_fragment_virtual_card_landscape);
        }
    }

    /**
     * Points the base fragment at the principal container view.
     */
    public VirtualCardPrincipalFragment() { setViewId(R.id.fragmentPrincipal); }

    /**
     * Orientation portrait
     */
    private boolean portrait = false;
    /**
     * Read in onCreate, onViewReady and getVirtualCardNoUser; changing it after onCreate would
     * mismatch the inflated layout and the views looked up.
     */
    public boolean isPortrait() { return portrait; }
    public void setPortrait(boolean portrait) { this.portrait = portrait; }

    @Override
    public boolean onBack() {
        // Finishes the hosting activity, then restarts the gallery on the start fragment if its
        // singleton still exists; returns false after handling the back action itself.
        getActivityBase().finish();
        if(InicioPrincipalFragment.getSingleton() != null){
            InicioPrincipalFragment.getSingleton().startGalery();
        }
        return false;
    }

    @Override
    public void onViewReady() {

        back = getActivityBase().getUi().getImageView(R.id.back);
        profile = getActivityBase().getUi().getImageView(R.id.profile);

        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_virtualcard));
        getActivityBase().menuActivated(false);
        back.setVisibility(View.VISIBLE);
        profile.setVisibility(View.GONE);

        // Routes the toolbar arrow through the activity's normal back handling.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityBase().onBackPressed();
            }
        });

        // The landscape card hides the default toolbar layer; portrait shows it.
        if(isPortrait()){
            getActivityBase().getUi().getItemView(R.id.default_toolbar_layer).setVisibility(View.VISIBLE);
            screenPortrait();
        }else {
            getActivityBase().getUi().getItemView(R.id.default_toolbar_layer).setVisibility(View.GONE);
            screenLandscape();
        }
    }

    /**
     * Walks the session chain on every call, and any missing link in it is caught, so the result
     * is null when no membership number is loaded.
     */
    private String getCard(){
        String card = null;

        try {
            card = Memory.getLogin().getData().getMembership().getMembershipNumber();
        }catch (NullPointerException ex){}

        return card;
    }

    public void getVirtualCardNoUser(){
        String url = "";

        // Without a membership number no QR is loaded and the progress widget is never shown.
        if(getCard() != null){

            // Every path below dismisses this widget, in either onLoadFailed or onResourceReady.
            getActivityBase().getProgress().showWidget("virtualCard");

            if(isPortrait()){

                // Portrait always requests a fixed 150x150 image.
                url = "https://api.qrserver.com/v1/create-qr-code/?size=150x150&data=" + getCard();

                // The current-time signature gives each request a new cache key, so Glide fetches
                // the image again instead of reusing a cached copy.
                Glide.with(getActivityBase())
                        .load(url)
                        .apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis())))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Fall back to generating the QR code locally
                                Bitmap card = generateQRCode(getCard(), getCardColor(), getCardColorBackground(), getWidthHeight()[0], getWidthHeight()[1]);
                                // Returning true below marks the failure as handled, so Glide does
                                // not replace this locally generated bitmap with its own error
                                // handling on the target.
                                qrCode.setImageBitmap(card);
                                getActivityBase().getProgress().dismissWidget("virtualCard");
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                getActivityBase().getProgress().dismissWidget("virtualCard");
                                // Returning false lets Glide place the loaded drawable into qrCode
                                // itself.
                                return false;
                            }
                        })
                        .into(qrCode);

                qrCodeText.setText(getCard());
            }else {
                // Landscape sizes the request from the base class's getWidthHeight, so for a 200
                // by 200 result it asks for size=200x200.
                url = "https://api.qrserver.com/v1/create-qr-code/?size=" + getWidthHeight()[0] + "x" + getWidthHeight()[1] + "&data=" + getCard();
                Log.e("url", url);

                Glide.with(getActivityBase())
                        .load(url)
                        .apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis())))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Fall back to generating the QR code locally
                                Bitmap card = generateQRCode(getCard(), getCardColor(), getCardColorBackground(), (int)(getWidthHeight()[0] * 1.3), (int)(getWidthHeight()[1] * 1.3));
                                qrCode.setImageBitmap(card);
                                getActivityBase().getProgress().dismissWidget("virtualCard");
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                getActivityBase().getProgress().dismissWidget("virtualCard");
                                return false;
                            }
                        })
                        .into(qrCode);

                qrCodeText.setText(getCard());
            }

        }

        // Landscape always restyles the code text white on the card background, even when no card
        // number was found.
        if(!isPortrait()){
            qrCodeText.setTextColor(Memory.getColorPalette().getColorWhite());
            qrCodeText.setText(getCard());
        }
    }

    public void screenLandscape(){

        // Only the card views are looked up here; memberLevel and the other profile views stay
        // unassigned, so the level request runs only from screenPortrait.
        logo = getUi().getImageView(R.id.logo);
        qrCode = getUi().getImageView(R.id.qrCode);
        qrCodeText = getUi().getTextView(R.id.qrCodeText);

        logo.setBackground(getActivityBase().getUi().drawable(R.drawable.app_card_horizontal));

        getVirtualCardNoUser();
    }

    public void screenPortrait() {

        // The profile button is shown only in portrait and opens the profile screen from the
        // hosting activity.
        profile.setVisibility(View.VISIBLE);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerfilActivity profile = new PerfilActivity();
                profile.startOf(getActivityBase());
            }
        });

        logo = getUi().getImageView(R.id.logo);
        qrCode = getUi().getImageView(R.id.qrCode);
        qrCodeText = getUi().getTextView(R.id.qrCodeText);
        memberLevel = getUi().getTextView(R.id.memberLevel);
        qrAccountCode = getUi().getTextView(R.id.qrAccountCode);
        final TextView name = getUi().getTextView(R.id.name);
        final TextView email = getUi().getTextView(R.id.email);
        final TextView birthdate = getUi().getTextView(R.id.birthdate);
        final ImageView iconBirthday = getUi().getImageView(R.id.iconBirthday);
        initials = (RoundedImageView) getUi().getItemView(R.id.initials);
        initialsText = getUi().getTextView(R.id.initialsText);

        LoginResponse.Accounts data = null;

        // Takes the first account; a missing chain or an empty list leaves data null, and the
        // account code keeps its layout text.
        try {
            data = Memory.getLogin().getData().getMembership().getAccounts().get(0);
        }catch (NullPointerException | IndexOutOfBoundsException ex){}

        if (data != null) {
            qrAccountCode.setText(data.getAccountCode());
        }

        initials.setOval(true);

        // These reads are not guarded and assume a loaded session with user, member and membership
        // present.
        final LoginResponse.User user = Memory.getLogin().getData().getUser();
        final LoginResponse.Member member = Memory.getLogin().getData().getMember();
        final LoginResponse.Membership membership = Memory.getLogin().getData().getMembership();

        String texto = "";
        // Initials take the first letter of each name, so "ana" and "lopez" give "al", shown as
        // "AL"; if either name is empty, texto stays empty and the name view keeps its layout
        // text.
        if (member.getFirstName() == null || member.getLastNamePaternal() == null) {
            name.setVisibility(View.GONE);
            initialsText.setVisibility(View.GONE);
        } else {
            if (member.getFirstName().length() > 0 && member.getLastNamePaternal().length() > 0) {
                texto += member.getFirstName().charAt(0);
                texto += member.getLastNamePaternal().charAt(0);
                name.setText(member.getFirstName() + " " + member.getLastNamePaternal());
            }
        }

        initialsText.setText(texto.toUpperCase());
        initialsText.setTextColor(Memory.getColorPalette().getColorPrimary());

        // Starts the asynchronous level request, which fills memberLevel when it answers.
        memberLevel();

        if (user.getEmail() == null) {
            email.setVisibility(View.GONE);
        } else {
            email.setText(user.getEmail());
        }

        // Convert "yyyy-MM-ddT..." into "dd-Mon-yyyy"
        String fecha = member.getDateOfBirth();
        if(fecha != null){
            String[] index = fecha.split("T");
            if(index != null && index.length > 0){
                fecha = index[0];
                String[] index2 = fecha.split("-");
                if(index2 != null && index2.length == 3){
                    HashMap<String, String> meses = new HashMap<>();
                    meses.put("01", "Ene");
                    meses.put("02", "Feb");
                    meses.put("03", "Mar");
                    meses.put("04", "Abr");
                    meses.put("05", "May");
                    meses.put("06", "Jun");
                    meses.put("07", "Jul");
                    meses.put("08", "Ago");
                    meses.put("09", "Sep");
                    meses.put("10", "Oct");
                    meses.put("11", "Nov");
                    meses.put("12", "Dic");

                    String month = meses.get(index2[1]);
                    fecha = index2[2] + "-" + month + "-" + index2[0];
                }
            }
        }

        // Social logins never show a birthdate, whatever the member record holds.
        if (fecha == null || Memory.isSocialLogin()) {
            iconBirthday.setVisibility(View.GONE);
            birthdate.setVisibility(View.GONE);
        } else {
            birthdate.setText(fecha);
        }

        iconBirthday.setColorFilter(Memory.getColorPalette().getColorPrimary());
        getUi().getImageView(R.id.iconStars).setColorFilter(Memory.getColorPalette().getColorPrimary());
        getUi().getImageView(R.id.iconCoins).setColorFilter(Memory.getColorPalette().getColorPrimary());
        final ImageView iconRefresh = getUi().getImageView(R.id.iconRefresh);
        iconRefresh.setColorFilter(Memory.getColorPalette().getColorPrimary());

        try {

            // A missing summary throws inside this block and is caught, which leaves the balance
            // view with its layout text.
            TextView textCoins = getUi().getTextView(R.id.textCoins);
            textCoins.setText(membership.getSummary().getCurrentBalance() + " " + getString(R.string.str_x_points));

        }catch (NullPointerException ex){}


        // Refresh reruns the whole portrait setup, which rereads the session, issues a new level
        // request and reloads the QR code.
        iconRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPortrait();
            }
        });

        // Portrait uses the vertical card art, and landscape uses the horizontal one.
        logo.setBackground(getActivityBase().getUi().drawable(R.drawable.app_card_vertical));

        getVirtualCardNoUser();

    }

    /**
     * Registers and shows a "memberLevel" progress widget, then requests the level for the
     * session's membership number with the bearer token; both callbacks dismiss the widget.
     */
    public void memberLevel(){

        ElranixWS service = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().addWidget("memberLevel", "", getString(R.string.str_loading));
        getActivityBase().getProgress().showWidget("memberLevel");

        String membershipNumber = Memory.getLogin().getData().getMembership().getMembershipNumber();
        service.membershipLevel(Memory.getToken().getBearerToken(), membershipNumber).enqueue(new Callback<MembershipLevelResponse>() {
            @Override
            public void onResponse(Call<MembershipLevelResponse> call, Response<MembershipLevelResponse> response) {

                getActivityBase().getProgress().dismissWidget("memberLevel");

                MainActivity activity = (MainActivity) getActivityBase();

                // The activity's validity check runs first, and only a body status code of 200
                // writes the level name; any other code leaves the view unchanged.
                if(activity.isValidResponse(response)){

                    MembershipLevelResponse levelResponse = response.body();
                    MembershipLevelResponse.Data data = null;

                    switch (levelResponse.getStatusCode()){
                        case 200:
                            data = levelResponse.getData();
                            memberLevel.setText(data.getCurrentLevelName());
                            break;
                    }
                }
                // Cancels the finished call once its result has been handled.
                call.cancel();
            }

            @Override
            public void onFailure(Call<MembershipLevelResponse> call, Throwable t) {

                getActivityBase().getProgress().dismissWidget("memberLevel");
                call.cancel();

            }
        });
    }
}
