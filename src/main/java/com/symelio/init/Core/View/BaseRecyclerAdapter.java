package com.symelio.init.Core.View;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses create the holders; binding calls the
 * holder's setItem and wires a tap on the row to the item-selected listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.RecyclerViewHolder> {

    public interface ItemSelectedListener<T> {
        void onItemSelected(T item, Ui ui, int position, BaseRecyclerAdapter<T> adapter);
    }

    /**
     * Row holder with a Ui over the row view.
     */
    public abstract class RecyclerViewHolder<E> extends RecyclerView.ViewHolder {

        private final Ui ui;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ui = new Ui(itemView);
        }

        public Ui getUi() {
            return ui;
        }

        public abstract void setItem(E item, int position);
    }

    private List<T> items = new ArrayList<>();
    private ItemSelectedListener<T> itemSelectedListener;

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemSelectedListener(ItemSelectedListener<T> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final T item = items.get(position);
        holder.setItem(item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(item, holder.getUi(), position, BaseRecyclerAdapter.this);
                }
            }
        });
    }
}
