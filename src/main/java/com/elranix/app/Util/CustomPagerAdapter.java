/*
 * Feeds a ViewPager with slides built from a shared list of SlideImage items. Each page gets a
 * title and an image loaded by Glide, and a tap on a page is passed with its position to the
 * optional OnClickPage callback. The page view itself is the key returned by instantiateItem. That
 * is why isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.elranix.app.Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.elranix.app.Module.Inicio.Model.SlideImage;
import com.elranix.app.R;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    public interface OnClickPage{
        void onClick(View v, int position);
    }

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list is kept, not copied; after changing it, call notifyDataSetChanged so the
     * pager reads getCount again.
     */
    private final ArrayList<SlideImage> images;
    private OnClickPage onClickListener;

    public CustomPagerAdapter(Context context, ArrayList<SlideImage> msgs, OnClickPage onClickListener) {
        this.onClickListener = onClickListener;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        images = msgs;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with attachToRoot false and added to the container below, so inflate returns
        // the slide's own root, not the container.
        View view = layoutInflater.inflate(R.layout.default_slider_item, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; then taps do nothing.
                if (onClickListener != null){ onClickListener.onClick(v, position); }
            }
        });

        container.addView(view);
        SlideImage current = images.get(position);
        TextView title = (TextView) view.findViewById(R.id.titulo);
        ImageView imageView = (ImageView) view.findViewById(R.id.imagen);
        title.setText(current.getTitulo());
        Glide.with(context).load(current.getUrl()).into(imageView);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires default_slider_item's root to be a RelativeLayout; any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout)object);
    }
}
