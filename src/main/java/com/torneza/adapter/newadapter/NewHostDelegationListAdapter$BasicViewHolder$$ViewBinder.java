/*
 * Wires the three text views of a host-detail header row into a BasicViewHolder, and clears them
 * again on unbind. bind looks up each view by id in source, casts it through the finder and stores
 * it in the matching field of target.
 */
package com.torneza.adapter.newadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class NewHostDelegationListAdapter$BasicViewHolder$$ViewBinder<T extends NewHostDelegationListAdapter.BasicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null instead of failing when the id is absent, so any of these
    // fields can end up null.
    view = finder.findOptionalView(source, R.id.host_detail_basic_item_location_tv, null);
    target.locationTv = finder.castView(view, R.id.host_detail_basic_item_location_tv, "field 'locationTv'");
    view = finder.findOptionalView(source, R.id.host_detail_basic_item_name_tv, null);
    target.nameTv = finder.castView(view, R.id.host_detail_basic_item_name_tv, "field 'nameTv'");
    view = finder.findOptionalView(source, R.id.host_detail_basic_item_phone_tv, null);
    target.phoneTv = finder.castView(view, R.id.host_detail_basic_item_phone_tv, "field 'phoneTv'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.locationTv = null;
    target.nameTv = null;
    target.phoneTv = null;
  }
}
