/*
 * Feeds a RecyclerView with one host header row followed by one row per delegation history entry.
 * getItemCount adds a slot for the header, and getItemViewType marks position 0 as BASIC_TYPE and
 * every other position as ITEM_TYPE. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from hostBasicEntity or from items shifted down by one. Every bind
 * then goes through runEnterAnimation, which slides and fades rows in the first time they appear,
 * using the shared state lastAnimatedPosition and animationsLocked.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.bean.entity.DelegateHistoryEntity;
import com.torneza.bean.entity.HostBasicEntity;
import com.torneza.bo.R;

import java.util.List;

public class NewHostDelegationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. onCreateViewHolder treats any value other than BASIC_TYPE as an item row.
     */
    public static final int BASIC_TYPE = 0;
    public static final int ITEM_TYPE = 1;

    private Context context;
    /**
     * Kept by reference as passed in. Index i of this list appears at adapter position i + 1.
     */
    private List<DelegateHistoryEntity> items;
    private HostBasicEntity hostBasicEntity;

    public NewHostDelegationListAdapter(Context context, HostBasicEntity hostBasicEntity, List<DelegateHistoryEntity> items) {
        this.context = context;
        this.hostBasicEntity = hostBasicEntity;
        this.items = items;
    }

    /**
     * Highest position animated so far. Starting at -1 lets position 0, the header, animate first.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Becomes true when any enter animation ends. From then on runEnterAnimation returns at once
     * for the life of the adapter.
     */
    private boolean animationsLocked = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == BASIC_TYPE) {
            viewHolder = new BasicViewHolder(LayoutInflater.from(context).inflate(R.layout.host_detail_basic_item, parent, false));
        } else {
            viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.host_detail_delegation_list_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == BASIC_TYPE) {
            bindBasicValue((BasicViewHolder) holder, hostBasicEntity);
        } else if (getItemViewType(position) == ITEM_TYPE) {
            // Position 0 is the header, so the list index is one less: position 3 shows
            // items.get(2).
            bindItemValue((ItemViewHolder) holder, items.get(position - 1));
        }
        // Runs for both row kinds, after the views hold their data.
        runEnterAnimation(holder.itemView, position);

    }

    private void bindBasicValue(BasicViewHolder holder, HostBasicEntity hostBasicEntity) {
        holder.locationTv.setText(hostBasicEntity.getHostLocation());
        holder.nameTv.setText(hostBasicEntity.getHostName());
        holder.phoneTv.setText(hostBasicEntity.getHostPhoneNumber());
    }

    private void bindItemValue(ItemViewHolder holder, DelegateHistoryEntity delegateHistoryEntity) {
        holder.timeTv.setText(delegateHistoryEntity.getTime());
        holder.typeTv.setText(delegateHistoryEntity.getType());
        holder.statusTv.setText(delegateHistoryEntity.getStatus());
        holder.descriptionTv.setText(delegateHistoryEntity.getPrice());
    }

    private void runEnterAnimation(View view, int position) {
        if (animationsLocked) return;

        // Only positions past the furthest one already animated move. Rebinding a row already
        // seen, or scrolling back up, shows it in place.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The row starts 100 pixels lower and fully transparent, then eases to its resting
            // place and full opacity over 300 ms. The start delay grows by 20 ms per position, so
            // position 5 waits 100 ms and rows shown together appear in a stagger.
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
                            // Locks out all later enter animations, so only rows whose animation
                            // began before the first one finished get animated.
                            animationsLocked = true;
                        }
                    })
                    .withLayer();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header. A null list gives 0, so not even the header shows,
        // while an empty list gives 1 and shows only the header.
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
            // Fills the four annotated fields from itemView through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }

        @Nullable
        @Bind(R.id.delegation_item_time_tv)
        protected TextView timeTv;

        @Nullable
        @Bind(R.id.delegation_item_type_tv)
        protected TextView typeTv;

        @Nullable
        @Bind(R.id.delegation_item_status_tv)
        protected TextView statusTv;

        @Nullable
        @Bind(R.id.delegation_item_description_tv)
        protected TextView descriptionTv;

    }

    protected static final class BasicViewHolder extends RecyclerView.ViewHolder {
        public BasicViewHolder(View itemView) {
            super(itemView);
            // Fills location, name and phone fields from itemView through the matching ViewBinder.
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
}
