/*
 * Supplies delegation history rows to a list view, one DelegateHistoryEntity per row. getView
 * reuses a recycled row when one is passed in, keeps the row's ItemViewHolder in the view's tag,
 * and writes the entity's time, type, status and price into the four text views.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.bean.entity.DelegateHistoryEntity;
import com.torneza.bo.R;

/**
 * 房源委托历史记录列表Adapter
 */
public class HostDelegationHistoryListAdapter extends BaseListAdapter<DelegateHistoryEntity> {

    public HostDelegationHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // Only a new row is inflated and bound. A recycled convertView already carries its holder
        // in the tag, which saves repeating the view lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.host_detail_delegation_list_item, parent, false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        DelegateHistoryEntity entity = getItem(position);
        viewHolder.timeTv.setText(entity.getTime());
        viewHolder.typeTv.setText(entity.getType());
        viewHolder.statusTv.setText(entity.getStatus());
        // The description view shows the entity's price.
        viewHolder.descriptionTv.setText(entity.getPrice());
        return convertView;
    }

    /**
     * A static nested holder, so it holds no reference to the adapter. Its fields are filled by
     * ButterKnife.bind in the constructor.
     */
    protected static final class ItemViewHolder {
        @NonNull
        @Bind(R.id.delegation_item_time_tv)
        protected TextView timeTv;
        @NonNull
        @Bind(R.id.delegation_item_type_tv)
        protected TextView typeTv;
        @NonNull
        @Bind(R.id.delegation_item_status_tv)
        protected TextView statusTv;
        @NonNull
        @Bind(R.id.delegation_item_description_tv)
        protected TextView descriptionTv;

        public ItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
