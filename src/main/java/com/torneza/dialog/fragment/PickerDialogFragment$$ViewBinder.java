/*
 * Binds the fragment's recyclerView field from the inflated layout through ButterKnife, and unbind
 * sets it back to null. The lookup is optional, so a layout without that id leaves the field null
 * instead of failing.
 */
package com.torneza.dialog.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class PickerDialogFragment$$ViewBinder<T extends com.torneza.dialog.fragment.PickerDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.list_item_dialog_layout_rl, null);
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.list_item_dialog_layout_rl, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
