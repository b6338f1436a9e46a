/*
 * Attaches a building-unit row's root layout and text view to HostUnitAdapter.ViewHolder, both as
 * required views. It also routes clicks on the root view to the holder's onItemClick. unbind nulls
 * both fields.
 */
package com.torneza.adapter.newadapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class HostUnitAdapter$ViewHolder$$ViewBinder<T extends HostUnitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup text names both the field and the click method, because this one view serves as
    // both.
    view = finder.findRequiredView(source, R.id.host_building_unit_item_root_view, "field 'rootView' and method 'onItemClick'");
    target.rootView = finder.castView(view, R.id.host_building_unit_item_root_view, "field 'rootView'");
    // DebouncingOnClickListener drops clicks that follow too closely on one already being handled,
    // so onItemClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onItemClick();
      }
    });
    view = finder.findRequiredView(source, R.id.host_building_unit_item_tv, "field 'textView'");
    target.textView = finder.castView(view, R.id.host_building_unit_item_tv, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.textView = null;
  }
}
