/*
 * Feeds a RecyclerView with building units, one text row each, and reports a tapped row's unit to
 * a Callback. Binding a row stores its entity as the root view's tag. The click handler reads that
 * tag back, so a click always reaches the entity most recently bound to that holder. Nothing is
 * delivered until setCallback is called.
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
import com.torneza.model.entity.HostInfoUnitEntity;

import java.util.List;

public class HostUnitAdapter extends RecyclerView.Adapter<HostUnitAdapter.ViewHolder> {

    private List<HostInfoUnitEntity> items;
    private Callback callback;
    private Context context;

    public HostUnitAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.i_host_building_unit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HostInfoUnitEntity hostInfoUnitEntity = items.get(position);
        holder.textView.setText(hostInfoUnitEntity.getUnitName());
        // The tag is the only link from the view back to its data. onItemClick depends on it being
        // refreshed on every bind.
        holder.rootView.setTag(hostInfoUnitEntity);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until updateItems is called.
        return items != null ? items.size() : 0;
    }

    /**
     * Takes the caller's list as is, which may be null, and redraws every row.
     */
    public void updateItems(List<HostInfoUnitEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the unit whose row was tapped.
     */
    public interface Callback {
        void onItemClick(HostInfoUnitEntity hostInfoUnitEntity);
    }

    /**
     * Not static, so the holder can read the adapter's callback field when a click comes in.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.host_building_unit_item_tv)
        @NonNull
        protected TextView textView;

        @Bind(R.id.host_building_unit_item_root_view)
        @NonNull
        protected FrameLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.host_building_unit_item_root_view)
        @NonNull
        protected void onItemClick() {
            // The tag is null only if the root view was never bound, and then the click is
            // dropped.
            HostInfoUnitEntity hostInfoUnitEntity = (HostInfoUnitEntity) rootView.getTag();
            // Calls the callback only when both a callback and a bound unit exist. Clicks before
            // setCallback are ignored.
            if (callback != null && hostInfoUnitEntity != null) {
                callback.onItemClick(hostInfoUnitEntity);
            }
        }
    }
}
