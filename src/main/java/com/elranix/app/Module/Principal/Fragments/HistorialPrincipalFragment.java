/*
 * Builds the account screen: it switches the shared toolbar into account mode, then shows the
 * member's points balance, a membership-level progress bar and a statement list, each filled by
 * its own asynchronous web-service call. onViewReady registers three progress widgets under the
 * keys "cards", "statement" and "memberLevel", binds the views and starts the first load; the
 * update button repeats the balance and statement requests. Each request shows its widget before
 * it is enqueued, and its callback dismisses that widget. The callbacks write into view fields
 * bound in onViewReady, so those requests must not start before onViewReady. onBack undoes the
 * toolbar changes.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Perfil.Services.Response.MembershipResponse;
import com.elranix.app.Module.Principal.Adapters.HistorialAdapter;
import com.elranix.app.Module.Principal.Services.Response.MembershipLevelResponse;
import com.elranix.app.Module.Principal.Services.Response.StatementResponse;
import com.elranix.app.R;
import com.symelio.init.Core.Module.ActivityBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment placed in the fragmentPrincipal container with the principal_fragment_historial layout,
 * as set in the constructor.
 */
public class HistorialPrincipalFragment extends MainFragment
{
    /**
     * Toolbar views owned by the activity, not by this fragment's layout; onBack uses them, so it
     * relies on onViewReady having assigned them first.
     */
    private ImageView profile, back, notification;
    private TextView update, tv_balance_points, tv_next_reward, tv_actions_left_text, tv_account_porcent, labelNoData;
    private RecyclerView statement;
    private LinearLayout l_progress2_account;
    private ProgressBar progressBar;
    /**
     * Replaced by a new instance on each update(); the statement callback fills whichever instance
     * is current when its response arrives.
     */
    private HistorialAdapter historialAdapter;
    public HistorialPrincipalFragment()
    {
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_historial);
    }

    /**
     * Restores the home toolbar state that onViewReady changed, and returns true in every case.
     */
    @Override
    public boolean onBack()
    {
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_home));
        back.setVisibility(View.GONE);
        update.setVisibility(View.GONE);
        notification.setVisibility(View.VISIBLE);
        // The home fragment's singleton may not exist, so its gallery is restarted only when it
        // does.
        if(InicioPrincipalFragment.getSingleton() != null)
        {
            InicioPrincipalFragment.getSingleton().startGalery();
        }
        profile.setVisibility(View.VISIBLE);
        return true;
    }
    @Override
    public void onViewReady()
    {
        // Widgets are registered once by key here; the showWidget and dismissWidget calls below
        // must use exactly these keys.
        getActivityBase().getProgress().addWidget("cards", "", getString(R.string.str_loading));
        getActivityBase().getProgress().addWidget("statement", "", getString(R.string.str_loading));
        getActivityBase().getProgress().addWidget("memberLevel", "", getString(R.string.str_loading));
        // Toolbar views come from the activity's UI helper, while the views bound further down
        // come from this fragment's own getUi().
        back = getActivityBase().getUi().getImageView(R.id.back);
        profile = getActivityBase().getUi().getImageView(R.id.profile);
        update = getActivityBase().getUi().getTextView(R.id.update);
        notification = getActivityBase().getUi().getImageView(R.id.notification);

        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_account));
        getActivityBase().menuActivated(false);
        back.setVisibility(View.VISIBLE);
        profile.setVisibility(View.GONE);
        update.setVisibility(View.VISIBLE);
        notification.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityBase().onBackPressed();
            }
        });
        customViewBordered(update);
        update.setTextColor(Memory.getColorPalette().getColorPrimary());
        progressBar = getUi().getProgressBar(R.id.progressBar_account);
        l_progress2_account = getUi().getLinearLayout(R.id.l_progress2_account);
        tv_account_porcent = getUi().getTextView(R.id.tv_account_porcent);
        tv_next_reward = getUi().getTextView(R.id.tv_next_reward);
        tv_actions_left_text = getUi().getTextView(R.id.tv_actions_left_text);
        tv_balance_points = getUi().getTextView(R.id.tv_balance_points);
        statement = getUi().getRecyclerView(R.id.statement);
        labelNoData = getUi().getTextView(R.id.labelNoData);
        // Runs the first balance and statement load; the same method is then attached to the
        // update button.
        update();
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
        // A maximum of 100 matches the 33, 66 and 100 percentages that memberLevel assigns.
        progressBar.setMax(100);
        memberLevel();
        tv_balance_points.setTextColor(Memory.getColorPalette().getColorPrimary());

    }
    /**
     * Starts a fresh adapter and then sends the balance and statement requests one after the
     * other; both are asynchronous, so their responses may arrive in either order.
     */
    public void update()
    {
        historialAdapter = new HistorialAdapter();
        int id = 0;
        try {
            // If any link in the login chain is null, the id stays 0 and consultaCard still sends
            // the request with 0.
            id = Memory.getLogin().getData().getMember().getMemberId();
        } catch (NullPointerException e)
        {
            id = 0;
        }
        consultaCard(id);
        getStatement();
    }
    /**
     * Gives a view a rounded rectangle background: eight radii of 16 (an x and a y value for each
     * of the four corners), the given fill colour, and a light-gray border whose width is in
     * pixels. Any earlier background is replaced.
     */
    public static void setCustomViewCorners(ActivityBase activity, View updateViewCustom, int width, int color) {
        float radius = 16;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{ radius,radius, radius,radius, radius,radius, radius,radius });
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(width, activity.getResources().getColor(R.color.lightgray));
        updateViewCustom.setBackground(gradientDrawable);
    }
    /**
     * Builds a two-layer progress drawable: a rounded fill in color that is clipped horizontally,
     * with a 2-pixel rounded outline in colorOutline drawn on top of it.
     */
    public static Drawable createDrawableProgress(ActivityBase activity, int level, int colorOutline, int color) {

        float[] outerRadius = new float[]{16, 16, 16, 16, 16, 16, 16, 16};
        ShapeDrawable outlineShape = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        outlineShape.getPaint().setStyle(Paint.Style.FILL);
        outlineShape.getPaint().setColor(colorOutline);

        // The last style set wins, so the outline layer is drawn as a stroke only.
        outlineShape.getPaint().setStyle(Paint.Style.STROKE);
        outlineShape.getPaint().setStrokeWidth(2);

        ShapeDrawable boxProgressDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        boxProgressDrawable.getPaint().setStyle(Paint.Style.FILL);
        boxProgressDrawable.getPaint().setColor(color);
        // LEFT gravity with HORIZONTAL clipping keeps the left part of the fill and cuts away the
        // right.
        ClipDrawable clipDrawable = new ClipDrawable(boxProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // ClipDrawable levels run from 0 to 10000, so 3000 shows the left 30 percent until
        // something else changes the level.
        clipDrawable.setLevel(3000);

        // Layers are drawn in index order, so the outline at index 1 is painted over the fill.
        Drawable[] drawables = new Drawable[2];
        drawables[0] = clipDrawable;
        drawables[1] = outlineShape;

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        return layerDrawable;
    }
    /**
     * Fetches the member's statement by membership number using the bearer token. Unlike update(),
     * it reads the login chain with no null fallback.
     */
    public void getStatement() {
        ElranixWS service = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("statement");
        String membershipNumber = Memory.getLogin().getData().getMembership().getMembershipNumber();
        service.memberNumber(Memory.getToken().getBearerToken(), membershipNumber).enqueue(new Callback<StatementResponse>() {
            @Override
            public void onResponse(Call<StatementResponse> call, Response<StatementResponse> response) {
                getActivityBase().getProgress().dismissWidget("statement");
                // The body is read only when the activity accepts the response; otherwise only the
                // widget is dismissed and the call cancelled.
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    StatementResponse data = response.body();
                    if (data.getStatusCode() == 200) {
                        historialAdapter.setItems(data.getData());
                        // An empty list hides the RecyclerView and shows the no-data label
                        // instead.
                        if(data.getData().size() > 0) {
                            labelNoData.setVisibility(View.GONE);
                            statement.setVisibility(View.VISIBLE);
                        }else{
                            labelNoData.setVisibility(View.VISIBLE);
                            statement.setVisibility(View.GONE);
                        }
                        // The layout manager and adapter are set again on every successful
                        // response, after the items are loaded.
                        statement.setHasFixedSize(true);
                        statement.setLayoutManager(getActivityBase().getLinearLayoutManagerVertical());
                        statement.setAdapter(historialAdapter);
                    }
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<StatementResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("statement");
                call.cancel();
            }
        });
    }
    /**
     * Fetches the membership level and styles the progress bar, level name, description and level
     * number with the colour the server sends.
     */
    public void memberLevel() {
        ElranixWS service = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("memberLevel");
        String membershipNumber = Memory.getLogin().getData().getMembership().getMembershipNumber();
        service.membershipLevel(Memory.getToken().getBearerToken(), membershipNumber).enqueue(new Callback<MembershipLevelResponse>() {
            @Override
            public void onResponse(Call<MembershipLevelResponse> call, Response<MembershipLevelResponse> response) {
                getActivityBase().getProgress().dismissWidget("memberLevel");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    MembershipLevelResponse data = response.body();
                    if (data.getStatusCode() == 200) {
                        MembershipLevelResponse.Data item = data.getData();
                        int level = item.getLevel();
                        // Color.parseColor throws IllegalArgumentException when the hex string
                        // cannot be parsed.
                        int color = Color.parseColor(item.getHexadecimalColor());
                        getActivityBase().getUi().color(R.color.darkgray);
                        Log.e("leve", (level+""));
                        // Fills the two placeholders, e.g. "{{toNextLevelProgress}} points to
                        // {{nextLevelName}}" with 120 and "Gold" becomes "120 points to Gold".
                        // String.replace throws a NullPointerException if nextLevelName is null.
                        String descripcion = item.getDescription().replace("{{toNextLevelProgress}}", (item.getToNextLevelProgress() + ""))
                                .replace("{{nextLevelName}}", item.getNextLevelName());
                        // Both the bar and its surrounding layout get a white rounded background
                        // with a 2-pixel gray border.
                        setCustomViewCorners(getActivityBase(), progressBar, 2, Memory.getColorPalette().getColorWhite());
                        setCustomViewCorners(getActivityBase(), l_progress2_account, 2, Memory.getColorPalette().getColorWhite());
                        tv_next_reward.setText(item.getCurrentLevelName());
                        tv_actions_left_text.setText(descripcion);
                        tv_next_reward.setTextColor(color);
                        // Map the membership level onto a progress percentage
                        int porcentaje = 0;
                        // Levels map to 1→33, 2→66 and any level above 2→100; a level of 0 or less
                        // keeps 0.
                        if (level ==1)
                        {
                            porcentaje = 33;
                        } else if (level == 2)
                        {
                            porcentaje = 66;
                        } else if (level > 2)
                        {
                            porcentaje = 100;
                        }

                        // The server colour is used for both the outline and the fill.
                        progressBar.setProgressDrawable(createDrawableProgress(getActivityBase(), level, color, color));
                        progressBar.setProgress(porcentaje);
                        // The label shows the raw level number, not the percentage.
                        tv_account_porcent.setText((level+""));
                        tv_account_porcent.setTextColor(color);
                    }
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<MembershipLevelResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("memberLevel");
                call.cancel();
            }
        });
    }
    /**
     * Fetches membership data for the given member id and shows the current points balance. It
     * shows an alert when the status code is not 200, or with the parsed error message when the
     * response is rejected.
     */
    public void consultaCard(int id)
    {
        Log.e("okhttp", "card");
        ElranixWS service=MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("cards");
        service.membership(Memory.getToken().getBearerToken(), id).enqueue(new Callback<MembershipResponse>() {
            @Override
            public void onResponse(Call<MembershipResponse> call, Response<MembershipResponse> response) {
                getActivityBase().getProgress().dismissWidget("cards");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    MembershipResponse data=response.body();
                    if (data.getStatusCode() == 200)
                    {
                        try {
                            // For example, a balance of 150.0 is shown as "150.0" followed by a
                            // space and the points string. A null anywhere in the chain falls back
                            // to "0.0".
                            tv_balance_points.setText(data.getData().getMembership().getSummary().getCurrentBalance()+" "+getString(R.string.str_x_points));
                        } catch (NullPointerException e)
                        {
                            tv_balance_points.setText("0.0"+" "+getString(R.string.str_x_points));
                        }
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
                // A network failure only dismisses the widget and cancels the call, with no alert.
                getActivityBase().getProgress().dismissWidget("cards");
                call.cancel();
            }
        });
    }
}
