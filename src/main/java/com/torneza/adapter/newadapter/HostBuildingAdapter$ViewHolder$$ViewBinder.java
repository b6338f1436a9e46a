/*
 * Connects a HostBuildingAdapter.ViewHolder to its row layout. bind looks up the root FrameLayout
 * and the text view by id, both required, stores them in the holder's fields, and routes clicks on
 * the root to the holder's onItemClick. unbind clears both fields.
 */
package com.torneza.adapter.newadapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class HostBuildingAdapter$ViewHolder$$ViewBinder<T extends HostBuildingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.host_building_unit_item_root_view, "field 'rootView' and method 'onItemClick'");
    target.rootView = (FrameLayout) finder.castView(view, R.id.host_building_unit_item_root_view, "field 'rootView'");
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // runs onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.host_building_unit_item_tv, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.host_building_unit_item_tv, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.textView = null;
  }
}
