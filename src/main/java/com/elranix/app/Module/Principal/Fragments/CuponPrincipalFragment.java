/*
 * Lists the member's coupons under two tabs, program rewards and roulette rewards, and lets the
 * member add a coupon by typing or scanning a QR code. onViewReady wires the toolbar views owned
 * by the host activity and this fragment's own tab views, then reload clicks one tab. That tab's
 * handler rebuilds the adapter and calls cuponesRuleta, which fetches level rewards and keeps
 * those whose source matches couponType. The add dialog's scan button starts a ZXing capture, and
 * the handler registered by delegate fills the code field and presses accept, which posts the code
 * through escanearCupon and reloads on success.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Main.MainScanActivity;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Principal.Adapters.CuponesAdapter;
import com.elranix.app.Module.Principal.Services.Request.AvailableRewardRequest;
import com.elranix.app.Module.Principal.Services.Response.AvailableRewardResponse;
import com.elranix.app.Module.Principal.Services.Response.LRAssignResponse;
import com.elranix.app.Module.Principal.Services.Response.RewardResponse;
import com.elranix.app.R;
import com.elranix.app.Util.Ui.DialogService;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.symelio.init.Core.Interface.OnActivityResult;
import com.symelio.init.Core.View.BaseRecyclerAdapter;
import com.symelio.init.Core.View.Ui;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the list, this fragment changes shared toolbar views (back, profile, qr, notification,
 * title) while it is shown, and onBack puts them back.
 */
public class CuponPrincipalFragment extends MainFragment {

    private RecyclerView cupones;
    private CuponesAdapter cuponesAdapter;
    private ImageView back;
    private TextView qr;

    private ImageView profile;
    private ImageView change;

    private DialogService dialogoAlta;
    private Button addCoupon;
    private EditText cuponEditable;
    private ImageView notification;
    private TextView coupon_my;
    private TextView coupon_rulette;
    /**
     * Chooses which tab reload opens and how onBack restores the toolbar, so it must be set before
     * the view is ready to take effect on the first load.
     */
    private boolean fromRoulette = false;
    /**
     * Either "Program" or "Ruleta"; cuponesRuleta compares it with each reward's source,
     * lowercasing both sides.
     */
    private String couponType = "Program";

    public CuponPrincipalFragment() {
        this.setViewId(R.id.fragmentPrincipal);
        this.setLayoutView(R.layout.principal_fragment_cupon);
    }

    public boolean isFromRoulette() {
        return fromRoulette;
    }

    public void setFromRoulette(boolean fromRoulette) {
        this.fromRoulette = fromRoulette;
    }

    @Override
    public boolean onBack() {
        // The home fragment's gallery is restarted only when that singleton exists.
        if (InicioPrincipalFragment.getSingleton() != null){
            InicioPrincipalFragment.getSingleton().startGalery();
        }

        // Coming from the roulette screen only the title changes back; otherwise the home toolbar
        // icons are shown again and the back arrow hidden.
        if (!isFromRoulette()){
            profile.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            notification.setVisibility(View.VISIBLE);
            getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_home));
        }else{
            getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_roulette));
        }
        change.setVisibility(View.GONE);
        qr.setVisibility(View.GONE);
        // Returns true in every case, after hiding the change and qr icons that onViewReady or
        // other screens may have shown.
        return true;
    }

    /**
     * Tab currently styled as selected: 0 for program, 1 for roulette; customView receives it as
     * selectedView.
     */
    int flag = 0;
    /**
     * The program tab is selected here; the couponType value set below is read when the response
     * arrives, not when the request is sent.
     */
    public void loadDefault(){
        flag = 0;
        customView(coupon_my, 1, flag);
        customView(coupon_rulette, 0, flag);
        couponType = "Program";
        // A new adapter per tab switch drops the previous tab's items before the new request
        // returns.
        cuponesAdapter = new CuponesAdapter();
        cuponesAdapter.setItemSelectedListener(new BaseRecyclerAdapter.ItemSelectedListener<RewardResponse.Data>() {
            @Override
            public void onItemSelected(RewardResponse.Data item, Ui viewSender, final int position, BaseRecyclerAdapter<RewardResponse.Data> adapter) {
                CuponDetallePrincipalFragment cuponDetallePrincipalFragment = new CuponDetallePrincipalFragment();
                cuponDetallePrincipalFragment.setCupon(item);
                // Tapping a reward opens its detail screen with that reward object, passing true
                // to transaction.
                cuponDetallePrincipalFragment.transaction(CuponPrincipalFragment.this.getSelf(), true);
            }
        });
        cupones.setHasFixedSize(true);
        cupones.setLayoutManager(getActivityBase().getLinearLayoutManagerVertical());
        cupones.setAdapter(cuponesAdapter);

        // Both tabs load through the level-reward service; the tab difference comes only from
        // couponType.
        cuponesRuleta();
    }

    /**
     * Same setup as loadDefault with the roulette tab selected and couponType "Ruleta".
     */
    public void loadWheel(){
        flag = 1;
        customView(coupon_rulette, 1, flag);
        customView(coupon_my, 0, flag);
        couponType = "Ruleta";
        cuponesAdapter = new CuponesAdapter();
        cuponesAdapter.setItemSelectedListener(new BaseRecyclerAdapter.ItemSelectedListener<RewardResponse.Data>() {
            @Override
            public void onItemSelected(RewardResponse.Data item, Ui viewSender, final int position, BaseRecyclerAdapter<RewardResponse.Data> adapter) {
                CuponDetallePrincipalFragment cuponDetallePrincipalFragment = new CuponDetallePrincipalFragment();
                cuponDetallePrincipalFragment.setCupon(item);
                cuponDetallePrincipalFragment.transaction(CuponPrincipalFragment.this.getSelf(), true);
            }
        });
        cupones.setHasFixedSize(true);
        cupones.setLayoutManager(getActivityBase().getLinearLayoutManagerVertical());
        cupones.setAdapter(cuponesAdapter);

        cuponesRuleta();
    }

    @Override
    public void onViewReady() {

        // These toolbar views belong to the activity layout, so they are looked up through
        // getActivityBase().getUi() rather than the fragment's own Ui.
        back = getActivityBase().getUi().getImageView(R.id.back);
        profile = getActivityBase().getUi().getImageView(R.id.profile);
        change = getActivityBase().getUi().getImageView(R.id.change);
        qr = getActivityBase().getUi().getTextView(R.id.qr);
        notification = getActivityBase().getUi().getImageView(R.id.notification);

        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_menu_coupons));
        getActivityBase().menuActivated(false);
        back.setVisibility(View.VISIBLE);
        profile.setVisibility(View.GONE);
        qr.setVisibility(View.VISIBLE);
        notification.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivityBase().onBackPressed();
            }
        });

        // The list and tab views must be assigned before reload, because performClick runs
        // loadDefault or loadWheel synchronously and they use cupones and both tabs.
        cupones = getUi().getRecyclerView(R.id.cupones);
        coupon_my = getUi().getTextView(R.id.coupon_my);
        coupon_rulette = getUi().getTextView(R.id.coupon_rulette);
        coupon_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDefault();
            }
        });
        coupon_rulette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadWheel();
            }
        });

        customViewBordered(qr);
        qr.setTextColor(Memory.getColorPalette().getColorPrimary());
        // reload starts the first request before the dialog is built; the list does not depend on
        // dialogInit.
        reload();
        delegate();
        dialogInit();
        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog exists only after dialogInit has run, which happens just above in
                // onViewReady.
                if(CuponPrincipalFragment.this.dialogoAlta != null){
                    CuponPrincipalFragment.this.dialogoAlta.show();
                }
            }
        });

    }

    /**
     * Picks the tab from fromRoulette, not from flag, so a reload after adding a coupon on the
     * roulette tab returns to the program tab unless fromRoulette is true.
     */
    public void reload() {
        if (isFromRoulette()){
            coupon_rulette.performClick();
        }else {
            coupon_my.performClick();
        }

    }

    /**
     * Fetches coupons of the given type under the "cupones" progress widget, which is dismissed on
     * both success and failure.
     */
    public void consultaCupones(int type){
        ElranixWS wsBody = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().addWidget("cupones", "", getString(R.string.str_loading));
        getActivityBase().getProgress().showWidget("cupones");
        wsBody.cupones(Memory.getToken().getBearerToken(), type).enqueue(new Callback<RewardResponse>() {
            @Override
            public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {
                getActivityBase().getProgress().dismissWidget("cupones");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    RewardResponse apiResponse = response.body();
                    // A valid response can still carry a non-200 status code in its body, which
                    // gets a generic error alert.
                    if (apiResponse.getStatusCode() == 200) {
                        // filterList drops duplicate ids and placeholder rewards; if nothing
                        // remains, the no_off text replaces the list.
                        List<RewardResponse.Data> filtered = filterList(apiResponse.getData());
                        if (filtered != null && filtered.size() > 0) {
                            getUi().getTextView(R.id.no_off).setVisibility(View.GONE);
                            cupones.setVisibility(View.VISIBLE);
                            cuponesAdapter.setItems(filtered);
                        } else {
                            getUi().getTextView(R.id.no_off).setVisibility(View.VISIBLE);
                            cupones.setVisibility(View.GONE);
                        }
                    } else {
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }
                } else {
                    // The error message comes from the raw error body of the invalid response.
                    ResponseError responseError = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), responseError.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<RewardResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("cupones");
                call.cancel();
            }
        });
    }

    /**
     * Requests the member's level rewards with the bearer token, membership number, a fixed "507"
     * argument and the brand id as a string, then converts each entry into a RewardResponse.Data
     * so CuponesAdapter can show it.
     */
    public void cuponesRuleta(){
        ElranixWS wsBody = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().addWidget("gLevelAssign", "", getString(R.string.str_loading));
        getActivityBase().getProgress().showWidget("gLevelAssign");
        wsBody.levelReward(Memory.getToken().getBearerToken(),
                Memory.getLogin().getData().getMembership().getMembershipNumber(),
                "507",
                Memory.getBrandId()+"")
                .enqueue(new Callback<LRAssignResponse>() {
            @Override
            public void onResponse(Call<LRAssignResponse> call, Response<LRAssignResponse> response) {
                getActivityBase().getProgress().dismissWidget("gLevelAssign");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    LRAssignResponse apiResponse = response.body();
                    if (apiResponse.getData() != null && apiResponse.getData().size() > 0) {
                        List<RewardResponse.Data> rewards = new ArrayList<>();
                        // This object is used only as a factory for empty Data and Media
                        // instances.
                        RewardResponse rewardResponse = new RewardResponse();
                        for (LRAssignResponse.Data data: apiResponse.getData()) {
                            RewardResponse.Data builderDataCoupon = rewardResponse.builderData();
                            RewardResponse.Media builderDataMedia = rewardResponse.builderMedia();

                            builderDataCoupon.setName(data.getRewardName());
                            builderDataCoupon.setDescription(data.getRewardDescription());
                            builderDataCoupon.setSharable(data.getSharable());
                            builderDataCoupon.setExpirationDate(data.getExpirationDate());
                            builderDataCoupon.setQrSecondary(data.getQrSecondary());
                            builderDataCoupon.setRewardId(data.getMembershipRewardID());
                            builderDataCoupon.setRewardsharableDescription(data.getRewardSharableDescription());
                            // The image URL is carried in a separate Media object attached to the
                            // coupon.
                            builderDataMedia.setUrl(data.getUrl());

                            builderDataCoupon.setMedia(builderDataMedia);

                            // Only rewards from the selected source, skipping the "keep playing" placeholder
                            if (data.getRewardsource() != null
                                && !data.getRewardName().contentEquals("Sigue participando")
                                && data.getRewardsource().toLowerCase().contentEquals(couponType.toLowerCase())) {
                                // Example: on the roulette tab a source of "RULETA" passes because
                                // both sides are lowercased, while a "Program" source or an entry
                                // named "Sigue participando" is dropped.
                                rewards.add(builderDataCoupon);
                            }
                        }

                        // Empty data, an invalid response and a list fully removed by the filter
                        // all end the same way: no_off shown and the list hidden, with no alert.
                        if (rewards.size() > 0) {
                            getUi().getTextView(R.id.no_off).setVisibility(View.GONE);
                            cupones.setVisibility(View.VISIBLE);
                            cuponesAdapter.setItems(rewards);
                        } else {
                            getUi().getTextView(R.id.no_off).setVisibility(View.VISIBLE);
                            cupones.setVisibility(View.GONE);
                        }
                    } else {
                        getUi().getTextView(R.id.no_off).setVisibility(View.VISIBLE);
                        cupones.setVisibility(View.GONE);
                    }
                } else {
                    getUi().getTextView(R.id.no_off).setVisibility(View.VISIBLE);
                    cupones.setVisibility(View.GONE);
                }
                // The call is cancelled after it has been handled, whatever the outcome.
                call.cancel();
            }

            @Override
            public void onFailure(Call<LRAssignResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("gLevelAssign");
                call.cancel();
            }
        });
    }

    /**
     * Keeps the first reward seen for each id and drops names equal to "sigue participando" in any
     * case. Example: ids 5, 5, 7 with the last named "Sigue Participando" gives one reward, id 5.
     * A null or empty input is returned unchanged, so callers must still check for null.
     */
    private List<RewardResponse.Data> filterList(List<RewardResponse.Data> data) {
        List<RewardResponse.Data> filterData = new ArrayList<>();
        ArrayList<Integer> listIds = new ArrayList();
        if (data != null && data.size() > 0) {
            for (RewardResponse.Data reward : data) {
                if (!listIds.contains(reward.getRewardId()) && !reward.getName().toLowerCase().contentEquals("sigue participando")) {
                    listIds.add(reward.getRewardId());
                    filterData.add(reward);
                }
            }
            data = filterData;
        }
        return data;
    }

    /**
     * flag 1 styles a tab as selected (primary fill, white text) and 0 as unselected (white fill,
     * gray text); selectedView only chooses the corners. Corner radii come in x,y pairs for
     * top-left, top-right, bottom-right and bottom-left. Example: loadDefault passes selectedView
     * 0, so coupon_my (flag 1) gets {8,8,0,0,0,0,8,8} and coupon_rulette (flag 0) gets
     * {0,0,8,8,8,8,0,0}. With selectedView 1 each flag swaps arrays, so the program tab is always
     * rounded on the left and the roulette tab on the right.
     */
    public void customView(TextView myView, int flag, int selectedView) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        if (flag == 0) {

            if (selectedView == 1) {
                gradientDrawable.setCornerRadii(new float[] {8,8, 0,0,0,0, 8,8});
            } else {
                gradientDrawable.setCornerRadii(new float[] {0,0, 8,8,8,8, 0,0});

            }

            gradientDrawable.setColor(getActivity().getResources().getColor(R.color.white));
            myView.setTextColor(getActivity().getResources().getColor(R.color.gray));
        } else {

            if (selectedView == 1) {
                gradientDrawable.setCornerRadii(new float[] {0,0, 8,8,8,8, 0,0});

            } else {
                gradientDrawable.setCornerRadii(new float[] {8,8, 0,0,0,0, 8,8});
            }

            gradientDrawable.setColor(Memory.getColorPalette().getColorPrimary());
            myView.setTextColor(getActivity().getResources().getColor(R.color.white));
        }

        // Both states share a 3-pixel primary-colour border, so the unselected white tab stays
        // outlined.
        gradientDrawable.setStroke(3, Memory.getColorPalette().getColorPrimary());
        myView.setBackground(gradientDrawable);
    }


    /**
     * Builds the add-coupon dialog once. addCoupon and cuponEditable are assigned only inside
     * onLoad, so they stay null until the dialog layout has been loaded.
     */
    public void dialogInit() {
        dialogoAlta = new DialogService(getActivityBase(), "Agregar cupón", new DialogService.DialogServiceListener() {

            @Override
            public void onLoad(Dialog view) {

                addCoupon = view.findViewById(R.id.accept);
                Button scan = view.findViewById(R.id.scan);

                buttonSecondary(addCoupon, CuponPrincipalFragment.this.getUi());
                buttonThird(scan, CuponPrincipalFragment.this.getUi());
                cuponEditable = view.findViewById(R.id.code);
                editTextStyle(cuponEditable);

                scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CuponPrincipalFragment.this.scan();
                    }
                });

                addCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CuponPrincipalFragment.this.cuponEditable != null) {
                            // The trimmed text is sent even when it is empty.
                            CuponPrincipalFragment.this.escanearCupon(cuponEditable.getText().toString().trim());
                        }
                    }
                });

            }

            @Override
            public void onClose() {

            }
        });
        dialogoAlta.setCustomLayout(true);
        dialogoAlta.setColorPalette(Memory.getColorPalette());
        dialogoAlta.build(R.layout.custom_dialog_coupon);
    }


    /**
     * Starts the ZXing capture limited to QR codes, using MainScanActivity as the capture screen;
     * the result returns under IntentIntegrator.REQUEST_CODE to the handler registered in
     * delegate.
     */
    private void scan() {
        IntentIntegrator scanIntegrator = new IntentIntegrator(this.getActivityBase());
        scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        scanIntegrator.setCaptureActivity(MainScanActivity.class);
        scanIntegrator.initiateScan();
    }

    private void delegate() {
        // The activity routes results for this request code to the handler, so delegate must run
        // before a scan can deliver a code.
        this.getActivityBase().addActivityResult(IntentIntegrator.REQUEST_CODE, new OnActivityResult() {
            @Override
            public void onResult(int resultCode, Intent data) {

                // Parsed with the same request code passed in, so the parser does not discard the
                // result.
                IntentResult result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data);
                String scanResult = null;
                if (data != null) {
                    // The raw "SCAN_RESULT" extra is read first, and the parsed contents are used
                    // only if it is missing; a cancelled scan leaves both null and nothing
                    // happens.
                    scanResult = data.getStringExtra("SCAN_RESULT");
                }

                if (scanResult == null) {
                    scanResult = result.getContents();
                }

                if(scanResult != null && cuponEditable != null){
                    cuponEditable.setText(scanResult);
                    // Pressing accept programmatically submits a scanned code at once, with no
                    // confirmation; this needs the dialog to have loaded, which the cuponEditable
                    // check stands for since both fields are set together in onLoad.
                    addCoupon.performClick();
                }

            }
        });
    }

    /**
     * Registers the code for the logged-in member. Brand, program, iin, type and
     * membershipRewardID are fixed values here; only the code and membership number vary.
     */
    public void escanearCupon(String code){
        ElranixWS wsBody = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().addWidget("escaneado", "", getString(R.string.str_loading));
        getActivityBase().getProgress().showWidget("escaneado");
        AvailableRewardRequest availableRewardRequest = new AvailableRewardRequest();
        availableRewardRequest.setRewardNumber(code);
        availableRewardRequest.setBrandId(507);
        availableRewardRequest.setProgramId(507);
        availableRewardRequest.setMembershipNumber(Memory.getLogin().getData().getMembership().getMembershipNumber());
        availableRewardRequest.setIin("20140");
        availableRewardRequest.setType(3);
        availableRewardRequest.setMembershipRewardID(117);
        wsBody.availablerewards(Memory.getToken().getBearerToken(), availableRewardRequest).enqueue(new Callback<AvailableRewardResponse>() {
            @Override
            public void onResponse(Call<AvailableRewardResponse> call, Response<AvailableRewardResponse> response) {
                getActivityBase().getProgress().dismissWidget("escaneado");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    AvailableRewardResponse apiResponse = response.body();
                    if (apiResponse.getStatusCode() == 200) {
                        // On success the list is refreshed through reload and the dialog is
                        // hidden, so the member sees the new coupon; on a non-200 body the dialog
                        // stays open for another try.
                        reload();
                        if(CuponPrincipalFragment.this.dialogoAlta != null){
                            CuponPrincipalFragment.this.dialogoAlta.hide();
                        }
                    } else {
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }
                } else {
                    ResponseError responseError = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), responseError.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<AvailableRewardResponse> call, Throwable t) {
                // A network failure hides the progress widget and leaves the dialog open, with no
                // alert.
                getActivityBase().getProgress().dismissWidget("escaneado");
                call.cancel();
            }
        });
    }

}
