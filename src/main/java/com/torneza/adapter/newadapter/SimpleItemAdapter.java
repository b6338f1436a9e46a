/*
 * Shows a list of SimpleItemBean entries in a RecyclerView, one text row per bean, and passes taps
 * to an optional Callback. updateItems supplies the list. The bind step stores each bean as the
 * text view's tag, and the click handler reads that tag back to give the bean to the callback.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.bean.SimpleItemBean;
import com.torneza.bo.R;

import java.util.List;

public class SimpleItemAdapter extends RecyclerView.Adapter<SimpleItemAdapter.ViewHolder> {
    private List<SimpleItemBean> items;
    private Context context;
    private Callback callback;

    public SimpleItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.simple_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag carries the bean to onItemClick, which casts it back. A recycled row gets the
        // bean for its new position each time it is rebound.
        holder.simpleTv.setTag(items.get(position));
        holder.simpleTv.setText(items.get(position).getString());
        if (items.get(position).isChecked()) {
            // Checked items are shown in the parsed hex color and unchecked ones in gray, so each
            // rebind sets the color either way.
            holder.simpleTv.setTextColor(Color.parseColor("#00CC66"));
        } else{
            holder.simpleTv.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero until updateItems has been given a list.
        return items != null ? items.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.simple_item_tv)
        protected TextView simpleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Nullable
        @OnClick({R.id.simple_item_tv})
        void onItemClick(TextView textView) {
            // Taps before setOnItemClickCallback is called are ignored.
            if (callback != null) {
                callback.onItemClick((SimpleItemBean) textView.getTag());
            }
        }
    }

    /**
     * Only replaces the reference. Nothing here notifies the adapter of the change.
     */
    public void updateItems(List<SimpleItemBean> items) {
        this.items = items;
    }

    public void setOnItemClickCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        public void onItemClick(SimpleItemBean simpleItemBean);
    }
}
