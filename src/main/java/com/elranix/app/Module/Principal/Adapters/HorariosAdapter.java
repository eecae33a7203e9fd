/*
 * Binds store schedule entries to rows that read "day: opening - closing". The day name comes from
 * a lookup table built once in the constructor. The text is tinted with the palette's primary
 * color on each bind.
 */
package com.elranix.app.Module.Principal.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Principal.Services.Response.StoreResponse;
import com.elranix.app.R;
import com.symelio.init.Core.View.BaseRecyclerAdapter;

import java.util.HashMap;

public class HorariosAdapter extends BaseRecyclerAdapter<StoreResponse.StoreSchedule> {

    /**
     * Day numbers 1 through 7 map to Spanish day names, starting with 1 as Lunes and ending with 7
     * as Domingo.
     */
    private HashMap<Integer, String> dias = new HashMap<>();

    public HorariosAdapter ()
    {
        dias.put(1, "Lunes");
        dias.put(2, "Martes");
        dias.put(3, "Miercoles");
        dias.put(4, "Jueves");
        dias.put(5, "Viernes");
        dias.put(6, "Sabado");
        dias.put(7, "Domingo");
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_horario_item, parent, false);
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerViewHolder<StoreResponse.StoreSchedule>{

        TextView nombre;

        public ViewHolder(View itemView) {
            super(itemView);

            nombre = getUi().getTextView(R.id.nombre);
        }

        @Override
        public void setItem(StoreResponse.StoreSchedule object, int position) {

            // For example, day 3 with opening "9:00" and closing "18:00" shows "Miercoles: 9:00 -
            // 18:00".
            nombre.setText(dias.get(object.getDayOfTheWeek()) + ": " + object.getOpeningTime() + " - "+object.getClosingTime());
            nombre.setTextColor(Memory.getColorPalette().getColorPrimary());
        }
    }
}
