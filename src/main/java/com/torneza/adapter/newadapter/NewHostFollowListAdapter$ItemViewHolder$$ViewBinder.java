/*
 * Wires the views of a follow history row into an ItemViewHolder, and attaches the play-area click
 * handler. bind looks up each id optionally, casts it and stores it on target. The same lookup
 * result for the play layout is also given a debouncing click listener that forwards the tapped
 * view to target.onPlayClick. unbind nulls every field. It does not remove the listener, which
 * stays on the view.
 */
package com.torneza.adapter.newadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class NewHostFollowListAdapter$ItemViewHolder$$ViewBinder<T extends NewHostFollowListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.follow_item_date_tv, null);
    target.dateTv = finder.castView(view, R.id.follow_item_date_tv, "field 'dateTv'");
    view = finder.findOptionalView(source, R.id.follow_item_time_tv, null);
    target.timeTv = finder.castView(view, R.id.follow_item_time_tv, "field 'timeTv'");
    view = finder.findOptionalView(source, R.id.follow_item_type_tv, null);
    target.typeTv = finder.castView(view, R.id.follow_item_type_tv, "field 'typeTv'");
    view = finder.findOptionalView(source, R.id.follow_item_description_tv, null);
    target.descriptionTv = finder.castView(view, R.id.follow_item_description_tv, "field 'descriptionTv'");
    view = finder.findOptionalView(source, R.id.host_detail_follow_item_play_ll, null);
    target.playParent = finder.castView(view, R.id.host_detail_follow_item_play_ll, "field 'playParent'");
    // The listener is attached only when the play layout exists, because an optional lookup can
    // return null.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops taps that come in too quickly after one it has just
        // handled. The tapped view is cast to LinearLayout to match the parameter type of
        // onPlayClick.
        @Override public void doClick(View p0) {
          target.onPlayClick(
            finder.<LinearLayout>castParam(p0, "doClick", 0, "onPlayClick", 0));
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_detail_follow_item_play_tv, null);
    target.playTimeTv = finder.castView(view, R.id.host_detail_follow_item_play_tv, "field 'playTimeTv'");
  }

  /**
   * Clears the six view fields. The click listener set in bind remains on the play layout view.
   */
  @Override public void unbind(T target) {
    target.dateTv = null;
    target.timeTv = null;
    target.typeTv = null;
    target.descriptionTv = null;
    target.playParent = null;
    target.playTimeTv = null;
  }
}
