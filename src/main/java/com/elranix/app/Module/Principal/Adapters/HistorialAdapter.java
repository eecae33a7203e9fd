/*
 * Binds statement entries to history rows. Each row shows the business date, the store's name, the
 * check number, and the accrued and redeemed amounts as plain text.
 */
package com.elranix.app.Module.Principal.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elranix.app.Module.Principal.Services.Response.StatementResponse;
import com.elranix.app.R;
import com.symelio.init.Core.View.BaseRecyclerAdapter;

public class HistorialAdapter extends BaseRecyclerAdapter<StatementResponse.Data> {

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_historial_item, parent, false);
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerViewHolder<StatementResponse.Data>{

        TextView transaccion;
        TextView fecha;
        TextView sucursal;
        TextView cantidad;
        TextView premio;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused for every item bound to it.
            fecha = getUi().getTextView(R.id.fecha);
            sucursal = getUi().getTextView(R.id.sucursal);
            transaccion = getUi().getTextView(R.id.transaccion);
            cantidad = getUi().getTextView(R.id.cantidad);
            premio = getUi().getTextView(R.id.premio);
        }

        @Override
        public void setItem(StatementResponse.Data object, int position) {

            fecha.setText(object.getBusinessdate());
            sucursal.setText(object.getOriginalName());
            transaccion.setText(object.getChecknumber());
            // The empty-string prefix turns the value into text before setText sees it. If the
            // value were passed as a bare int, TextView would treat it as a string resource id
            // instead of showing the number.
            cantidad.setText(""+object.getAccrual());
            premio.setText(""+object.getRedemption());
        }
    }
}
