/*
 * Lists phone entries in a RecyclerView, one text row per bean, showing the value from
 * getSecretPhone. Checked entries are drawn in a fixed green and the others in gray. Each row's
 * text view carries its bean as a tag, and the holder's click handler passes that bean to the
 * onItemClickListener if one is set. updateItems replaces the list reference without notifying the
 * RecyclerView.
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

import com.torneza.bean.HostDelegationPhoneBean;
import com.torneza.bo.R;

import java.util.List;

public class HostDelegationPhoneAdapter extends RecyclerView.Adapter<HostDelegationPhoneAdapter.ViewHolder> {
    private Context context;
    private List<HostDelegationPhoneBean> items;
    private onItemClickListener onItemClickListener;
    public HostDelegationPhoneAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.simple_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is reset on every bind, so a reused holder reports its current bean when
        // clicked.
        holder.phoneTv.setTag(items.get(position));
        holder.phoneTv.setText(items.get(position).getSecretPhone());
        // Both branches set a color because a recycled row may still carry the color of its
        // previous bean.
        if(items.get(position).isChecked()){
            holder.phoneTv.setTextColor(Color.parseColor("#00CC66"));
        }else{
            holder.phoneTv.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before updateItems has been called, counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public void updateItems(List<HostDelegationPhoneBean> items) {
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.simple_item_tv)
        protected TextView phoneTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Nullable
        @OnClick(R.id.simple_item_tv)
        void onItemClick(TextView item) {
            // With no listener set, the click is dropped.
            if(HostDelegationPhoneAdapter.this.onItemClickListener != null){
                HostDelegationPhoneAdapter.this.onItemClickListener.onClick((HostDelegationPhoneBean) item.getTag());
            }
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener{
        void onClick(HostDelegationPhoneBean item);
    }
}
