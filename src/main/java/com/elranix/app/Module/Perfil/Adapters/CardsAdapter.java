/*
 * Displays membership accounts as a list of rows that show only the account type's name, tinted
 * with the primary color of the stored palette. onCreateViewHolder inflates perfil_card_item for
 * each new row, and ViewHolder looks up cardName once, then refills it in setItem whenever a row
 * is rebound.
 */
package com.elranix.app.Module.Perfil.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Perfil.Services.Response.MembershipResponse;
import com.elranix.app.R;
import com.symelio.init.Core.View.BaseRecyclerAdapter;

public class CardsAdapter extends BaseRecyclerAdapter<MembershipResponse.Accounts> {

    @Override public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.perfil_card_item, parent, false);
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerViewHolder<MembershipResponse.Accounts> {


        TextView cardName;

        public ViewHolder(View view) {
            super(view);
            cardName = getUi().getTextView(R.id.cardName);
        }

        @Override
        public void setItem(MembershipResponse.Accounts item, int position) {
            // Each account must carry a non-null account type, because the name is read from it
            // with no check.
            cardName.setText(item.getAccountType().getName());
            cardName.setTextColor(Memory.getColorPalette().getColorPrimary());
        }
    }
}
