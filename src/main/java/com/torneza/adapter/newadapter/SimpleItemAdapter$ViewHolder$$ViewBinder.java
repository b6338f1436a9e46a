/*
 * Connects a SimpleItemAdapter.ViewHolder to its layout. bind looks up the optional text view,
 * stores it in the holder and routes its debounced clicks to onItemClick. unbind clears the stored
 * view.
 */
package com.torneza.adapter.newadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class SimpleItemAdapter$ViewHolder$$ViewBinder<T extends SimpleItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.simple_item_tv, null);
    target.simpleTv = finder.castView(view, R.id.simple_item_tv, "field 'simpleTv'");
    // The view is optional, so when the layout lacks it no click listener is attached.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onItemClick(
              finder.<TextView>castParam(p0, "doClick", 0, "onItemClick", 0));
          }
        });
    }
  }

  @Override public void unbind(T target) {
    target.simpleTv = null;
  }
}
