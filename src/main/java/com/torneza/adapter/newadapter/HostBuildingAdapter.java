/*
 * Shows building entities in a RecyclerView, one row per entity, each row displaying the building
 * name. updateItems swaps in a new list and redraws. onBindViewHolder stores each entity as the
 * row root's tag, and the holder's click handler reads that tag back and hands it to the Callback
 * set through setCallback. Until updateItems is called, the list is treated as empty.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.bo.R;
import com.torneza.model.entity.HostInfoBuildingEntity;

import java.util.List;

public class HostBuildingAdapter extends RecyclerView.Adapter<HostBuildingAdapter.ViewHolder> {

    private Context context;
    private List<HostInfoBuildingEntity> items;
    private Callback callback;

    public HostBuildingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.i_host_building_unit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bound entity is kept as the root's tag, so a click reports the entity currently
        // shown, even after the holder has been reused for another position.
        HostInfoBuildingEntity entity = items.get(position);
        holder.textView.setText(entity.getBuildingName());
        holder.rootView.setTag(entity);
    }

    @Override
    public int getItemCount() {
        // A null list, before updateItems has run, counts as zero rows.
        return null != items ? items.size() : 0;
    }

    /**
     * 替换旧的Item列表为新的Item列表
     * @param items 新的Item列表
     */
    public void updateItems(List<HostInfoBuildingEntity> items) {
        this.items = items;
        // Redraws every row, because no per-item change ranges are computed.
        this.notifyDataSetChanged();
    }

    /**
     * 设置回调
     * @param callback 回调
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 点击事件回调
     */
    public interface Callback {
        void onItemClick(HostInfoBuildingEntity entity);
    }

    /**
     * An inner (non-static) class, so its click handler can reach the adapter's callback field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        @Bind(R.id.host_building_unit_item_root_view)
        protected FrameLayout rootView;
        @NonNull
        @Bind(R.id.host_building_unit_item_tv)
        protected TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @NonNull
        @OnClick(R.id.host_building_unit_item_root_view)
        protected void onItemClick() {
            HostInfoBuildingEntity entity = (HostInfoBuildingEntity) rootView.getTag();
            // The click is ignored when no callback is set or when the row has no bound entity
            // yet.
            if (null != callback && null != entity) {
                callback.onItemClick(entity);
            }
        }
    }
}
