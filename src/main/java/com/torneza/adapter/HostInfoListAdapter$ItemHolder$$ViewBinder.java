/*
 * Attaches and releases the eight view fields of HostInfoListAdapter.ItemHolder by resource id.
 * bind looks up each view as optional, so an id absent from the layout leaves its field null
 * instead of failing. It then casts the view to the field's type, using the field description in
 * cast error messages. unbind nulls the same fields so the holder stops referencing the row's
 * views.
 */
package com.torneza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class HostInfoListAdapter$ItemHolder$$ViewBinder<T extends HostInfoListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView returns null for a missing id instead of throwing, which matches the
        // @Nullable annotations on the holder fields.
        view = finder.findOptionalView(source, R.id.host_info_item_house_location_tv, null);
        target.locationTv = finder.castView(view, R.id.host_info_item_house_location_tv, "field 'locationTv'");
        view = finder.findOptionalView(source, R.id.host_info_item_host_name_tv, null);
        target.nameTv = finder.castView(view, R.id.host_info_item_host_name_tv, "field 'nameTv'");
        view = finder.findOptionalView(source, R.id.host_info_item_delegate_tv, null);
        target.delegateTv = finder.castView(view, R.id.host_info_item_delegate_tv, "field 'delegateTv'");
        view = finder.findOptionalView(source, R.id.host_info_item_follow_contain_ll, null);
        target.followContainerLl = finder.castView(view, R.id.host_info_item_follow_contain_ll, "field 'followContainerLl'");
        view = finder.findOptionalView(source, R.id.host_info_item_follow_time_tv, null);
        target.followTimeTv = finder.castView(view, R.id.host_info_item_follow_time_tv, "field 'followTimeTv'");
        view = finder.findOptionalView(source, R.id.host_info_item_tag_tv, null);
        target.followTagTv = finder.castView(view, R.id.host_info_item_tag_tv, "field 'followTagTv'");
        view = finder.findOptionalView(source, R.id.host_info_item_description_tv, null);
        target.followDescriptionTv = finder.castView(view, R.id.host_info_item_description_tv, "field 'followDescriptionTv'");
        view = finder.findOptionalView(source, R.id.host_info_item_call_iv, null);
        target.callIv = finder.castView(view, R.id.host_info_item_call_iv, "field 'callIv'");

    }

    @Override
    public void unbind(T target) {
        // Must clear exactly the fields that bind sets; any field added to bind needs a matching
        // line here.
        target.locationTv = null;
        target.nameTv = null;
        target.delegateTv = null;
        target.followContainerLl = null;
        target.followTimeTv = null;
        target.followTagTv = null;
        target.followDescriptionTv = null;
        target.callIv = null;
    }
}
