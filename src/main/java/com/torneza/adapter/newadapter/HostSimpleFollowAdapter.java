/*
 * Feeds a RecyclerView with short follow-up rows, each showing a date followed by " :", and a tag
 * and a description. The tag and description are hidden when they are empty. updateItems swaps in
 * a new list and redraws it. Until that first call the adapter reports zero items.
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

import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bo.R;
import com.torneza.util.Tools;

import java.util.List;

public class HostSimpleFollowAdapter extends RecyclerView.Adapter<HostSimpleFollowAdapter.ViewHolder> {

    private List<FollowHistoryEntity> items;
    private Context context;

    public HostSimpleFollowAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.host_detail_simple_follow_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows come only from the list given to updateItems. getItemCount keeps this from running
        // while it is null.
        FollowHistoryEntity followHistoryEntity = items.get(position);
        // The date always gets " :" appended. A date of "05-12" shows as "05-12 :".
        holder.timeTv.setText(followHistoryEntity.getDate() + " :");
        // Both visibility branches must be set. A reused holder may carry GONE or VISIBLE from an
        // earlier row.
        if (Tools.isEmpty(followHistoryEntity.getTag())) {
            holder.tagTv.setVisibility(View.GONE);
        } else {
            holder.tagTv.setVisibility(View.VISIBLE);
            holder.tagTv.setText(followHistoryEntity.getTag());
        }
        if (Tools.isEmpty(followHistoryEntity.getDescription())) {
            holder.descriptionTv.setVisibility(View.GONE);
        } else {
            holder.descriptionTv.setVisibility(View.VISIBLE);
            holder.descriptionTv.setText(followHistoryEntity.getDescription());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until updateItems supplies one.
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the caller's list as given and redraws all rows.
     */
    public void updateItems(@NonNull List<FollowHistoryEntity> followHistoryEntities) {
        items = followHistoryEntities;
        notifyDataSetChanged();
    }

    protected static final class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.host_info_follow_item_time_tv)
        protected TextView timeTv;

        @Nullable
        @Bind(R.id.host_info_follow_item_tag_tv)
        protected TextView tagTv;

        @Nullable
        @Bind(R.id.host_info_follow_item_description_tv)
        protected TextView descriptionTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
