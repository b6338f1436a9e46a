/*
 * Renders house-owner rows. Each HostInfoEntity shows its location, owner name and delegation
 * history, the first follow-up entry if one exists, and a call icon whose image and clickability
 * depend on the entity's call type. ItemHolder views are bound through ButterKnife annotations,
 * and the holder is stored in the row's tag so recycled rows skip the lookup. Call-icon clicks are
 * registered through the base adapter's setOnClickInItemListener, and the constructor passes its
 * OnItemClickListener to that base adapter.
 */
package com.torneza.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.Tools;

import java.util.List;

public class HostInfoListAdapter extends BaseListAdapter<HostInfoEntity> {

    /**
     * Call-type codes compared with getCallType. Codes 0 and 1 both keep the icon clickable and
     * differ only in image; code 2 removes the click handler and shows the gray icon.
     */
    private static final int CALL_TYPE_ALLOW = 0;
    private static final int CALL_TYPE_ALREADY = 1;
    private static final int CALL_TYPE_LIMIT = 2;

    public HostInfoListAdapter(Context context,OnItemClickListener<HostInfoEntity> listener) {
        super(context,listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        HostInfoEntity hostInfoEntity = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.host_info_item, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        itemHolder.locationTv.setText(Tools.trim(hostInfoEntity.getLocationString()));
        itemHolder.nameTv.setText(Tools.trim(hostInfoEntity.getOwnerName()));
        itemHolder.delegateTv.setText(Tools.trim(hostInfoEntity.getHistoryDelegate()));
        List<FollowHistoryEntity> followHistoryEntities = hostInfoEntity.getFollowHistoryEntities();
        // Only the first entry of the follow history is shown. A null or empty list hides the
        // whole follow-up block, including when a recycled row previously showed it.
        if (followHistoryEntities != null && followHistoryEntities.size() > 0) {
            itemHolder.followContainerLl.setVisibility(View.VISIBLE);
            // A trailing " :" separates the date from the tag text that follows it.
            itemHolder.followTimeTv.setText(Tools.trim(followHistoryEntities.get(0).getDate()) + " :");
            itemHolder.followTagTv.setText(Tools.trim(followHistoryEntities.get(0).getTag()));
            itemHolder.followDescriptionTv.setText(Tools.trim(followHistoryEntities.get(0).getDescription()));
        } else {
            itemHolder.followContainerLl.setVisibility(View.GONE);
        }
        switch (hostInfoEntity.getCallType()) {
            case CALL_TYPE_ALLOW:
                // Both clickable states register the same in-item click with this position and
                // entity; the already-called state only switches to the red icon.
                setOnClickInItemListener(position, hostInfoEntity, itemHolder.callIv);
                itemHolder.callIv.setImageResource(R.drawable.icon_call);
                break;
            case CALL_TYPE_ALREADY:
                setOnClickInItemListener(position, hostInfoEntity, itemHolder.callIv);
                itemHolder.callIv.setImageResource(R.drawable.icon_call_red);
                break;
            case CALL_TYPE_LIMIT:
                // The listener is cleared explicitly because a recycled row may still carry the
                // click handler set for a callable item.
                itemHolder.callIv.setOnClickListener(null);
                itemHolder.callIv.setImageResource(R.drawable.icon_call_gray);
                break;
        }
        return convertView;
    }

    class ItemHolder {
        @Nullable
        @Bind(R.id.host_info_item_house_location_tv)
        protected TextView locationTv;
        @Nullable
        @Bind(R.id.host_info_item_host_name_tv)
        protected TextView nameTv;
        @Nullable
        @Bind(R.id.host_info_item_delegate_tv)
        protected TextView delegateTv;
        @Nullable
        @Bind(R.id.host_info_item_follow_contain_ll)
        protected LinearLayout followContainerLl;
        @Nullable
        @Bind(R.id.host_info_item_follow_time_tv)
        protected TextView followTimeTv;
        @Nullable
        @Bind(R.id.host_info_item_tag_tv)
        protected TextView followTagTv;
        @Nullable
        @Bind(R.id.host_info_item_description_tv)
        protected TextView followDescriptionTv;
        @Nullable
        @Bind(R.id.host_info_item_call_iv)
        protected ImageView callIv;

        public ItemHolder(View view) {
            // Binding in the constructor means the fields are ready before getView stores the
            // holder in the view tag.
            ButterKnife.bind(this,view);
        }
    }
}
