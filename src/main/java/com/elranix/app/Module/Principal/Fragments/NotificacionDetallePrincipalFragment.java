/*
 * Shows the title and message of one notification handed in through setNotification before the
 * fragment is displayed, and backs out at once when none was set.
 */
package com.elranix.app.Module.Principal.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.Module.Principal.Services.Response.NotificationResponse;
import com.elranix.app.R;

public class NotificacionDetallePrincipalFragment extends MainFragment {
    private NotificationResponse.Dt notification;
    private TextView titulo;
    private TextView descripcion;
    private ImageView trash;

    public NotificationResponse.Dt getNotification() {
        return notification;
    }

    public void setNotification(NotificationResponse.Dt notification) {
        this.notification = notification;
    }

    public NotificacionDetallePrincipalFragment(){
        setViewId(R.id.fragmentPrincipal);
        setLayoutView(R.layout.principal_fragment_notificacion_detalle);
    }

    @Override
    public void onViewReady() {
        // The trash icon belongs to the activity toolbar, so it is hidden while the detail is
        // shown.
        trash = getActivityBase().getUi().getImageView(R.id.trash);
        titulo = getUi().getTextView(R.id.titulo);
        descripcion = getUi().getTextView(R.id.descripcion);

        trash.setVisibility(View.GONE);

        if(this.getNotification() != null){
            titulo.setText(this.getNotification().getTitle());
            descripcion.setText(this.getNotification().getMessage());
        }else{
            getActivityBase().onBackPressed();
        }

    }

    /**
     * Makes the toolbar trash icon visible again before leaving, undoing the hide done in
     * onViewReady.
     */
    @Override
    public boolean onBack() {
        trash.setVisibility(View.VISIBLE);
        return true;
    }
}
