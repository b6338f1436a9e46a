/*
 * Binds ListItemDialog's title view and RecyclerView by id for ButterKnife, failing if either is
 * missing from the layout, and clears both fields on unbind.
 */
package com.torneza.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class ListItemDialog$$ViewBinder<T extends ListItemDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_dialog_layout_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.list_item_dialog_layout_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.list_item_dialog_layout_rl, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list_item_dialog_layout_rl, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.recyclerView = null;
  }
}
