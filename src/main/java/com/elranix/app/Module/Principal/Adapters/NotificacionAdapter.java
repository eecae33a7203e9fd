/*
 * Shows a list of notifications with a title and a checkbox-style image. The image's visibility
 * follows the item's show flag and its drawable follows the selected flag. A tap flips the
 * selected flag on the notification object itself and asks the adapter to rebind that row, so
 * selection state lives in the data list rather than in the views. A separator is shown only on
 * the row whose position equals lastPosition.
 */
package com.elranix.app.Module.Principal.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Principal.Services.Response.NotificationResponse;
import com.elranix.app.R;
import com.symelio.init.Core.Module.ActivityBase;
import com.symelio.init.Core.View.BaseRecyclerAdapter;

public class NotificacionAdapter extends BaseRecyclerAdapter<NotificationResponse.Dt> {

    /**
     * Supplies the drawables for the checked and unchecked images during binding.
     */
    private ActivityBase activityBase;

    /**
     * Holds the index of the final item, computed as item count minus one. It is refreshed each
     * time a view holder is created; with three items it becomes 2.
     */
    private int lastPosition = 0;

    public NotificacionAdapter (ActivityBase activityBase) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_notificacion_item, parent, false);
        lastPosition = getItems().size()-1;
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerViewHolder<NotificationResponse.Dt>{


        TextView nombre;
        ImageView seleccion;
        View separador;


        public ViewHolder(View itemView) {
            super(itemView);
            nombre = getUi().getTextView(R.id.nombre);
            seleccion = getUi().getImageView(R.id.seleccion);
            separador = getUi().getItemView(R.id.separador);
        }

        @Override
        public void setItem(final NotificationResponse.Dt notification, final int position) {

            nombre.setText(notification.getTitle());
            // INVISIBLE keeps the image's space in the layout, so titles stay aligned whether or
            // not the checkbox shows.
            if(notification.isShow()){
                seleccion.setVisibility(View.VISIBLE);
            }else{
                seleccion.setVisibility(View.INVISIBLE);
            }

            if(notification.isSelected()){
                seleccion.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.check_full));
            }else{
                seleccion.setImageDrawable(getActivityBase().getUi().drawable(R.drawable.check_empty));
            }
            // The palette tint is applied after the drawable is swapped, so both the full and the
            // empty check show the primary color.
            seleccion.setColorFilter(Memory.getColorPalette().getColorPrimary());
            seleccion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click toggles the flag on the same object held in the adapter's list.
                    // notifyItemChanged then rebinds this row, which picks the other drawable on
                    // the next setItem.
                    notification.setSelected(!notification.isSelected());
                    notifyItemChanged(position);
                }
            });


            // Both branches set visibility because holders are reused; a separator left visible
            // from a previous row would otherwise persist.
            if(position== lastPosition){
                separador.setVisibility(View.VISIBLE);
            }else{
                separador.setVisibility(View.GONE);
            }

        }
    }

}
