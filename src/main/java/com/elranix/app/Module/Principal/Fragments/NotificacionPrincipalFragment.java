/*
 * Loads the signed-in member's notifications into a list, lets the user switch on a selection
 * mode, and deletes the selected ones on the server. onViewReady takes over shared toolbar icons
 * from the host activity, wires the trash, back and delete buttons, and starts the first load
 * through notificaciones(). That response fills the list field and builds a fresh adapter. The
 * trash toggle walks the same list through change(), and the delete button turns selected rows
 * into an id string for deleteNotificacionesIds, which reloads on success. onBack puts the toolbar
 * icons back the way they were before onViewReady changed them.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Config.Memory;
import com.elranix.app.Config.Services.ElranixWS;
import com.elranix.app.Module.Inicio.Model.ResponseError;
import com.elranix.app.Module.Principal.Adapters.NotificacionAdapter;
import com.elranix.app.Module.Principal.Services.Response.GenericResponse;
import com.elranix.app.Module.Principal.Services.Response.NotificationResponse;
import com.elranix.app.R;
import com.symelio.init.Core.View.BaseRecyclerAdapter;
import com.symelio.init.Core.View.Ui;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificacionPrincipalFragment extends MainFragment {
    /**
     * These icons come from the activity's toolbar, not from this fragment's layout, so any
     * visibility change made here has to be reversed in onBack.
     */
    private ImageView back, profile, change, notification, trash;
    private NotificacionAdapter notificacionesAdapter;
    private RecyclerView notificaciones;
    private Button delete;
    /**
     * Tracks whether selection mode is on. The trash icon flips it, and a successful delete resets
     * it to false.
     */
    private boolean selectable = false;
    /**
     * Starts empty so that change() and getIds() work before the first load. Each successful load
     * replaces it with the server's list, and that list is handed to the adapter.
     */
    private List<NotificationResponse.Dt> list = new ArrayList<>();

    /**
     * Only sets the container id and layout here, because the views do not exist until
     * onViewReady.
     */
    public NotificacionPrincipalFragment() {
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_notificacion);
    }

    public List<NotificationResponse.Dt> getList() {
        return list;
    }

    public void setList(List<NotificationResponse.Dt> list) {
        this.list = list;
    }

    /**
     * Sets every item's show flag to isVisibility, clears its selection and redraws the rows.
     * Before the first successful load the adapter is null, so only the button is toggled. delete
     * is used without a check, so onViewReady must have run first.
     */
    public void change(boolean isVisibility){
        if (notificacionesAdapter!=null){
            for (int i = 0; i < getList().size(); i++) {
                getList().get(i).setShow(isVisibility);
                getList().get(i).setSelected(false);
            }
            notificacionesAdapter.notifyDataSetChanged();
        }
        if (isVisibility)delete.setVisibility(View.VISIBLE);
        else delete.setVisibility(View.GONE);
    }

    /**
     * Collects the ids of selected items and joins them with commas. For example, selected ids 12
     * and 40 give "12,40", and no selection gives an empty string.
     */
    public String getIds(){
        List<String> ids = new ArrayList<>();
        if (getList()!=null&&getList().size()>0){
            for (int i = 0; i < getList().size(); i++) {
                NotificationResponse.Dt dto = getList().get(i);
                // Concatenating with "" turns the id into text whatever its numeric type.
                if (dto.isSelected())ids.add("" + dto.getPushNotificationqueueID());
            }
        }
        String ResponseString = TextUtils.join(",", ids);
        return ResponseString;
    }

    @Override
    public boolean onBack() {
        // Restores the home title and restarts the home fragment's gallery, but only when its
        // singleton exists.
        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_home));
        if (InicioPrincipalFragment.getSingleton()!=null)
            InicioPrincipalFragment.getSingleton().startGalery();
        profile.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        notification.setVisibility(View.VISIBLE);
        trash.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onViewReady() {
        // The first five views are looked up on the activity's UI, while the delete button comes
        // from this fragment's own UI.
        back = getActivityBase().getUi().getImageView(R.id.back);
        profile = getActivityBase().getUi().getImageView(R.id.profile);
        change = getActivityBase().getUi().getImageView(R.id.change);
        notification = getActivityBase().getUi().getImageView(R.id.notification);
        trash = getActivityBase().getUi().getImageView(R.id.trash);
        delete = getUi().getButton(R.id.delete);

        getActivityBase().getUi().getTextView(R.id.toolbar_title).setText(getString(R.string.str_menu_notifications));
        getActivityBase().menuActivated(false);
        back.setVisibility(View.VISIBLE);
        profile.setVisibility(View.GONE);
        notification.setVisibility(View.GONE);
        trash.setVisibility(View.VISIBLE);

        buttonSecondary(delete, getUi());

        trash.setColorFilter(Memory.getColorPalette().getColorPrimary());
        trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectable = !selectable;
                change(selectable);
            }
        });

        // Registers the progress widget under the key "notificaciones". notificaciones() shows and
        // dismisses it using that same key.
        getActivityBase().getProgress().addWidget("notificaciones", "", getString(R.string.str_loading));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityBase().onBackPressed();
            }
        });

        // The recycler must be found before notificaciones() runs, because the response callback
        // sets its adapter and layout manager.
        notificaciones = getUi().getRecyclerView(R.id.notificaciones);
        notificaciones();

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNotificacionesIds(getIds());
            }
        });

    }

    /**
     * Requests the notifications using the bearer token and the membership number as text. The two
     * fixed "507" arguments are passed through unchanged.
     */
    public void notificaciones(){
        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("notificaciones");
        elranixWS.notifications(Memory.getToken().getBearerToken(),
                "" + Memory.getLogin().getData().getMembership().getMembershipNumber(),
                "507", "507").enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                getActivityBase().getProgress().dismissWidget("notificaciones");
                // If the response is invalid, the error body is read through getRawError. If it is
                // valid but the body's status is not 200, a generic error alert is shown instead.
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    NotificationResponse res = response.body();
                    if (res.getStatusCode() == 200) {
                        // A new list from the server replaces the old one, and a new adapter is
                        // built for it, so earlier selections are not carried over. Tapping a row
                        // opens the detail fragment for that item.
                        setList(res.getData().getDt());
                        notificacionesAdapter = new NotificacionAdapter(getActivityBase());
                        notificacionesAdapter.setItems(getList());
                        notificacionesAdapter.setItemSelectedListener(new BaseRecyclerAdapter.ItemSelectedListener<NotificationResponse.Dt>() {
                            @Override
                            public void onItemSelected(NotificationResponse.Dt data, Ui view, int type, BaseRecyclerAdapter<NotificationResponse.Dt> adapter) {
                                NotificacionDetallePrincipalFragment notificacionDetallePrincipalFragment = new NotificacionDetallePrincipalFragment();
                                notificacionDetallePrincipalFragment.setNotification(data);
                                notificacionDetallePrincipalFragment.transaction(getSelf(), true);
                            }
                        });
                        notificaciones.setAdapter(notificacionesAdapter);
                        notificaciones.setLayoutManager(getActivityBase().getLinearLayoutManagerVertical());
                        notificaciones.setHasFixedSize(true);
                        // An empty result hides the recycler instead of showing an empty list.
                        if (res.getData().getDt().size()>0)
                            notificaciones.setVisibility(View.VISIBLE);
                        else notificaciones.setVisibility(View.GONE);
                    } else {
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }
                } else {
                    ResponseError error = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), error.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                getActivityBase().getProgress().dismissWidget("notificaciones");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                // The progress widget is dismissed before the alert so the spinner does not stay
                // up after a network failure.
                call.cancel();
            }
        });
    }

    /**
     * Sends all selected ids in one request, as a single comma-separated string built by getIds().
     */
    public void deleteNotificacionesIds(String pushNotificationQueueIDs){
        ElranixWS elranixWS = MainActivity.getDefaultServiceInstance();
        getActivityBase().getProgress().showWidget("notificacionesIds");
        elranixWS.notificationsIds(Memory.getToken().getBearerToken(),
                pushNotificationQueueIDs).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                getActivityBase().getProgress().dismissWidget("notificacionesIds");
                if (((MainActivity) getActivityBase()).isValidResponse(response)) {
                    GenericResponse res = response.body();
                    if (res.getStatusCode() == 200) {
                        // On success the list is reloaded from the server and selection mode is
                        // switched off.
                        notificaciones();
                        // notificaciones() only enqueues the request, so this reset and
                        // change(false) run on the current list and adapter before the reloaded
                        // data arrives. Resetting selectable means the next trash tap turns
                        // selection mode on again.
                        selectable = false;
                        change(false);
                    } else {
                        showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                    }
                } else {
                    ResponseError error = getRawError(response);
                    showAppAlert(getString(R.string.str_notice), error.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                // On a transport failure the widget is dismissed under its own key, and selection
                // mode is left as it was so the user can retry.
                getActivityBase().getProgress().dismissWidget("notificacionesIds");
                showAppAlert(getString(R.string.str_notice), getString(R.string.str_error1));
                call.cancel();
            }
        });
    }

}
