/*
 * Binds reward entries to coupon rows, each showing the reward's image, loaded with Glide, above a
 * divider tinted from the app's color palette.
 */
package com.elranix.app.Module.Principal.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elranix.app.Config.Config;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Principal.Services.Response.RewardResponse;
import com.elranix.app.R;
import com.symelio.init.Core.View.BaseRecyclerAdapter;

public class CuponesAdapter extends BaseRecyclerAdapter<RewardResponse.Data> {

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_cupon_item, parent, false);
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerViewHolder<RewardResponse.Data>{

        ImageView imagen;
        View linea;

        public ViewHolder(View itemView) {
            super(itemView);

            imagen = getUi().getImageView(R.id.imagen);
            linea = getUi().getItemView(R.id.linea);
        }

        @Override
        public void setItem(RewardResponse.Data object, int position) {

            // Color and alpha are set in code on every bind, so the divider always shows the
            // palette's primary color at half opacity, whatever the layout file declares.
            linea.setBackgroundColor(Memory.getColorPalette().getColorPrimary());
            linea.setAlpha(0.5f);

            // Rows with no media or no URL start no load and clear the image a reused holder still
            // shows. The URL goes through Config.toHttps before Glide fetches it.
            if(object.getMedia()!=null && object.getMedia().getUrl()!=null) {
                Glide.with(getUi().getContext()).load(Config.toHttps(object.getMedia().getUrl())).into(imagen);
            } else {
                Glide.with(getUi().getContext()).clear(imagen);
            }
        }
    }
}
