/*
 * Connects a HostDelegationHistoryListAdapter.ItemViewHolder to its row layout. bind finds four
 * required text views (time, type, status and description) by id, casts them and stores them in
 * the holder, and it fails if any id is absent. unbind sets all four fields back to null. The
 * quoted field names serve only to describe the field in a failure message.
 */
package com.torneza.adapter.newadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class HostDelegationHistoryListAdapter$ItemViewHolder$$ViewBinder<T extends HostDelegationHistoryListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.delegation_item_time_tv, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.delegation_item_time_tv, "field 'timeTv'");
    view = (View) finder.findRequiredView(source, R.id.delegation_item_type_tv, "field 'typeTv'");
    target.typeTv = (TextView) finder.castView(view, R.id.delegation_item_type_tv, "field 'typeTv'");
    view = (View) finder.findRequiredView(source, R.id.delegation_item_status_tv, "field 'statusTv'");
    target.statusTv = (TextView) finder.castView(view, R.id.delegation_item_status_tv, "field 'statusTv'");
    view = (View) finder.findRequiredView(source, R.id.delegation_item_description_tv, "field 'descriptionTv'");
    target.descriptionTv = (TextView) finder.castView(view, R.id.delegation_item_description_tv, "field 'descriptionTv'");
  }

  @Override
  public void unbind(T target) {
    target.timeTv = null;
    target.typeTv = null;
    target.statusTv = null;
    target.descriptionTv = null;
  }
}
