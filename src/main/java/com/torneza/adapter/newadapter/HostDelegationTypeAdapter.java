/*
 * Lists delegation types in a RecyclerView, one text row per bean, showing the value from
 * getTypeString. Checked beans are drawn in green and the others in gray. The bean travels on the
 * text view's tag from bind to click, where the holder passes it to the onItemClickListener if one
 * is set. updateItems replaces the list reference but does not notify the RecyclerView.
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

import com.torneza.bean.HostDelegationTypeBean;
import com.torneza.bo.R;

import java.util.List;

public class HostDelegationTypeAdapter extends RecyclerView.Adapter<HostDelegationTypeAdapter.ViewHolder> {
    private Context context;
    private List<HostDelegationTypeBean> items;
    private onItemClickListener onItemClickListener;
    public HostDelegationTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.simple_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag and the text come from the same position, so a click reports the bean whose text
        // is shown.
        holder.typeTv.setTag(items.get(position));
        holder.typeTv.setText(items.get(position).getTypeString());
        // A color is set in both branches because holders are recycled and would otherwise keep an
        // earlier row's color.
        if(items.get(position).isChecked()){
            holder.typeTv.setTextColor(Color.parseColor("#00CC66"));
        }else{
            holder.typeTv.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public void updateItems(List<HostDelegationTypeBean> items) {
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.simple_item_tv)
        protected TextView typeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Nullable
        @OnClick(R.id.simple_item_tv)
        void onItemClick(TextView item) {
            // Without a listener, the click is ignored.
            if(HostDelegationTypeAdapter.this.onItemClickListener != null){
                HostDelegationTypeAdapter.this.onItemClickListener.onClick((HostDelegationTypeBean) item.getTag());
            }
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener{
        void onClick(HostDelegationTypeBean item);
    }
}
