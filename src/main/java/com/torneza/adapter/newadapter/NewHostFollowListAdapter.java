/*
 * Feeds a RecyclerView with one host header row followed by one row per follow history entry.
 * Position 0 is typed BASIC_TYPE and filled from hostBasicEntity. Every later position is
 * ITEM_TYPE and filled from items at index position - 1. Item rows show a play area only when the
 * entry carries a recording URL. Each bind ends in runEnterAnimation, which slides and fades a row
 * in the first time its position is reached, until any animation has finished.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bean.entity.HostBasicEntity;
import com.torneza.bo.R;

import java.util.List;

public class NewHostFollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. onCreateViewHolder inflates the follow item layout for any value other than
     * BASIC_TYPE.
     */
    public static final int BASIC_TYPE = 0;
    public static final int ITEM_TYPE = 1;

    private Context context;
    /**
     * Stored as passed in. Entry i is shown at adapter position i + 1.
     */
    private List<FollowHistoryEntity> items;
    private HostBasicEntity hostBasicEntity;

    public NewHostFollowListAdapter(Context context, HostBasicEntity hostBasicEntity, List<FollowHistoryEntity> items) {
        this.context = context;
        this.hostBasicEntity = hostBasicEntity;
        this.items = items;
    }

    /**
     * Furthest position animated so far. The initial -1 lets the header at position 0 animate
     * first.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set once any enter animation ends. It is never reset, so no row animates after that.
     */
    private boolean animationsLocked = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == BASIC_TYPE) {
            viewHolder = new BasicViewHolder(LayoutInflater.from(context).inflate(R.layout.host_detail_basic_item, parent, false));
        } else {
            viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.host_detail_follow_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == BASIC_TYPE) {
            bindBasicValue((BasicViewHolder) holder, hostBasicEntity);
        } else if (getItemViewType(position) == ITEM_TYPE) {
            // Shifts by one for the header row: position 1 shows items.get(0).
            bindItemValue((ItemViewHolder) holder, items.get(position - 1));
        }
        // Called for the header and item rows alike, after their text is set.
        runEnterAnimation(holder.itemView, position);

    }

    private void bindBasicValue(BasicViewHolder holder, HostBasicEntity hostBasicEntity) {
        holder.locationTv.setText(hostBasicEntity.getHostLocation());
        holder.nameTv.setText(hostBasicEntity.getHostName());
        holder.phoneTv.setText(hostBasicEntity.getHostPhoneNumber());
    }

    private void bindItemValue(ItemViewHolder holder, FollowHistoryEntity followHistoryEntity) {
        holder.dateTv.setText(followHistoryEntity.getDate());
        holder.timeTv.setText(followHistoryEntity.getTime());
        holder.typeTv.setText(followHistoryEntity.getTag());
        holder.descriptionTv.setText(followHistoryEntity.getDescription());
        // The play area appears only for a non-empty recording URL, which is kept as the play
        // layout's tag. The else branch must hide it because holders are recycled, so a row
        // without a recording could otherwise keep the play area of an earlier row.
        if (!TextUtils.isEmpty(followHistoryEntity.getRecordUrl())) {
            holder.playParent.setTag(followHistoryEntity.getRecordUrl());
            holder.playParent.setVisibility(View.VISIBLE);
            holder.playTimeTv.setText(followHistoryEntity.getRecordTime());
        } else {
            holder.playParent.setVisibility(View.GONE);
        }
    }

    private void runEnterAnimation(View view, int position) {
        if (animationsLocked) return;

        // Positions at or below the furthest one animated are shown without motion, so scrolling
        // back or rebinding does not replay the effect.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Begins 100 pixels down and invisible, then decelerates to place and full opacity in
            // 300 ms. The delay is 20 ms per position, so position 4 starts after 80 ms.
            ViewCompat.setTranslationY(view, 100);
            ViewCompat.setAlpha(view, 0);
            ViewCompat
                    .animate(view)
                    .translationY(0)
                    .alpha(1)
                    .setStartDelay(position * 20)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            // The first animation to finish disables every later one, including
                            // rows that scroll in afterwards.
                            animationsLocked = true;
                        }
                    })
                    .withLayer();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header. A null list yields 0 rows, including no header, and an
        // empty list yields just the header.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? BASIC_TYPE : ITEM_TYPE;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    protected static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields and attaches the onPlayClick handler
            // through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }

        @Nullable
        @Bind(R.id.follow_item_date_tv)
        protected TextView dateTv;

        @Nullable
        @Bind(R.id.follow_item_time_tv)
        protected TextView timeTv;

        @Nullable
        @Bind(R.id.follow_item_type_tv)
        protected TextView typeTv;

        @Nullable
        @Bind(R.id.follow_item_description_tv)
        protected TextView descriptionTv;

        @Nullable
        @Bind(R.id.host_detail_follow_item_play_ll)
        protected LinearLayout playParent;

        @Nullable
        @Bind(R.id.host_detail_follow_item_play_tv)
        protected TextView playTimeTv;

        @Nullable
        @OnClick(R.id.host_detail_follow_item_play_ll)
        void onPlayClick(LinearLayout playLayout) {
        }
    }

    protected static final class BasicViewHolder extends RecyclerView.ViewHolder {
        public BasicViewHolder(View itemView) {
            super(itemView);
            // Fills the header's three text fields from itemView.
            ButterKnife.bind(this, itemView);
        }

        @Nullable
        @Bind(R.id.host_detail_basic_item_location_tv)
        protected TextView locationTv;

        @Nullable
        @Bind(R.id.host_detail_basic_item_name_tv)
        protected TextView nameTv;

        @Nullable
        @Bind(R.id.host_detail_basic_item_phone_tv)
        protected TextView phoneTv;
    }

    private OnPlayClickListener onPlayClickListener;

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    public interface OnPlayClickListener {
        void onClick();
    }
}
