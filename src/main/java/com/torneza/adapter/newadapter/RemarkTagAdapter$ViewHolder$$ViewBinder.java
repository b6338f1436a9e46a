/*
 * Binds the single tag text view of a remark-tag row into its ViewHolder, using a required lookup
 * that fails with an error naming field 'tagTv' if the id is absent.
 */
package com.torneza.adapter.newadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class RemarkTagAdapter$ViewHolder$$ViewBinder<T extends RemarkTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remark_tag_item_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.remark_tag_item_tv, "field 'tagTv'");
  }

  /**
   * Clears the reference set by bind.
   */
  @Override public void unbind(T target) {
    target.tagTv = null;
  }
}
