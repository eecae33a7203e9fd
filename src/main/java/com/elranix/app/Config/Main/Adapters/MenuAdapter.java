/*
 * Shows each Menu entry as a row of the menu_item layout: onCreateViewHolder inflates the row and
 * wraps it in a ViewHolder, which looks up the nombre text view once and, on every bind, writes
 * the entry's name in the palette's white.
 */
package com.elranix.app.Config.Main.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elranix.app.Config.Main.Model.Menu;
import com.elranix.app.Config.Memory;
import com.elranix.app.R;
import com.symelio.init.Core.View.BaseRecyclerAdapter;

public class MenuAdapter extends BaseRecyclerAdapter<Menu> {

    private class ViewHolder extends BaseRecyclerAdapter<Menu>.RecyclerViewHolder<Menu> {

        TextView nombre;

        public ViewHolder(View itemView) {
            super(itemView);

            nombre = getUi().getTextView(R.id.nombre);
        }

        @Override
        public void setItem(Menu item, int position) {

            nombre.setTextColor(Memory.getColorPalette().getColorWhite());
            nombre.setText(item.getName());
        }
    }

    @Override
    public BaseRecyclerAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);

        return new ViewHolder(v);
    }
}
