/*
 * Wires the four text views of a delegation history row into an ItemViewHolder, and clears them
 * again on unbind. bind looks up each id in source, casts the result through the finder and stores
 * it on target. A missing id is tolerated.
 */
package com.torneza.adapter.newadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class NewHostDelegationListAdapter$ItemViewHolder$$ViewBinder<T extends NewHostDelegationListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An optional lookup leaves the field null rather than throwing when the layout lacks this id.
    view = finder.findOptionalView(source, R.id.delegation_item_time_tv, null);
    target.timeTv = finder.castView(view, R.id.delegation_item_time_tv, "field 'timeTv'");
    view = finder.findOptionalView(source, R.id.delegation_item_type_tv, null);
    target.typeTv = finder.castView(view, R.id.delegation_item_type_tv, "field 'typeTv'");
    view = finder.findOptionalView(source, R.id.delegation_item_status_tv, null);
    target.statusTv = finder.castView(view, R.id.delegation_item_status_tv, "field 'statusTv'");
    view = finder.findOptionalView(source, R.id.delegation_item_description_tv, null);
    target.descriptionTv = finder.castView(view, R.id.delegation_item_description_tv, "field 'descriptionTv'");
  }

  /**
   * Drops the same four references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.timeTv = null;
    target.typeTv = null;
    target.statusTv = null;
    target.descriptionTv = null;
  }
}
