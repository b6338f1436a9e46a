/*
 * Attaches a delegation row's time, description and price text views to
 * HostSimpleDelegationAdapter.ViewHolder. findOptionalView returns null for an id missing from the
 * layout, so a field can stay null instead of failing the bind. unbind clears all three.
 */
package com.torneza.adapter.newadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class HostSimpleDelegationAdapter$ViewHolder$$ViewBinder<T extends HostSimpleDelegationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.host_info_delegation_item_time_tv, null);
    target.timeTv = finder.castView(view, R.id.host_info_delegation_item_time_tv, "field 'timeTv'");
    view = finder.findOptionalView(source, R.id.host_info_delegation_item_description_tv, null);
    target.descriptionTv = finder.castView(view, R.id.host_info_delegation_item_description_tv, "field 'descriptionTv'");
    view = finder.findOptionalView(source, R.id.host_info_delegation_item_price_tv, null);
    target.priceTv = finder.castView(view, R.id.host_info_delegation_item_price_tv, "field 'priceTv'");
  }

  /**
   * Nulls the same three fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.timeTv = null;
    target.descriptionTv = null;
    target.priceTv = null;
  }
}
