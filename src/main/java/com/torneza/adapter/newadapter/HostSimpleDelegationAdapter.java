/*
 * Feeds a RecyclerView with delegation-history rows that show time, type and price text. The
 * caller supplies the list through updateItems, which redraws everything. Until then the list is
 * null and the adapter reports zero items.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.bean.entity.DelegateHistoryEntity;
import com.torneza.bo.R;

import java.util.List;

public class HostSimpleDelegationAdapter extends RecyclerView.Adapter<HostSimpleDelegationAdapter.ViewHolder> {

    /**
     * Null until updateItems runs. The list is held as given, not copied, so changes the caller
     * makes to it show after the next notify.
     */
    private List<DelegateHistoryEntity> items;

    private Context context;

    public HostSimpleDelegationAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.host_detail_simple_delegation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only called for positions below getItemCount, which is zero while items is null.
        DelegateHistoryEntity delegateHistoryEntity = items.get(position);
        holder.timeTv.setText(delegateHistoryEntity.getTime());
        // descriptionTv shows the entity's type, not a description field.
        holder.descriptionTv.setText(delegateHistoryEntity.getType());
        holder.priceTv.setText(delegateHistoryEntity.getPrice());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be attached before data arrives.
        return items != null ? items.size() : 0;
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change animation.
     */
    public void updateItems(@NonNull List<DelegateHistoryEntity> delegateHistoryEntities) {
        items = delegateHistoryEntities;
        notifyDataSetChanged();
    }

    /**
     * The fields are marked nullable because optional binding leaves a field null when its id is
     * absent from the layout.
     */
    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.host_info_delegation_item_time_tv)
        protected TextView timeTv;

        @Nullable
        @Bind(R.id.host_info_delegation_item_description_tv)
        protected TextView descriptionTv;

        @Nullable
        @Bind(R.id.host_info_delegation_item_price_tv)
        protected TextView priceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
