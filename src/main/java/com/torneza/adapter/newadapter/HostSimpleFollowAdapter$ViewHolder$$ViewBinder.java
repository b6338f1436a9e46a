/*
 * Attaches a follow row's time, tag and description text views to
 * HostSimpleFollowAdapter.ViewHolder. findOptionalView yields null for an id the layout lacks, so
 * a field may stay null. unbind clears all three.
 */
package com.torneza.adapter.newadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class HostSimpleFollowAdapter$ViewHolder$$ViewBinder<T extends HostSimpleFollowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.host_info_follow_item_time_tv, null);
    target.timeTv = finder.castView(view, R.id.host_info_follow_item_time_tv, "field 'timeTv'");
    view = finder.findOptionalView(source, R.id.host_info_follow_item_tag_tv, null);
    target.tagTv = finder.castView(view, R.id.host_info_follow_item_tag_tv, "field 'tagTv'");
    view = finder.findOptionalView(source, R.id.host_info_follow_item_description_tv, null);
    target.descriptionTv = finder.castView(view, R.id.host_info_follow_item_description_tv, "field 'descriptionTv'");
  }

  /**
   * Clears the fields bind set.
   */
  @Override
  public void unbind(T target) {
    target.timeTv = null;
    target.tagTv = null;
    target.descriptionTv = null;
  }
}
