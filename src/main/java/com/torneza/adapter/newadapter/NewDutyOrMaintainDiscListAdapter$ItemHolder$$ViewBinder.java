/*
 * Attaches the name and number text views of a duty or maintenance row to the ItemHolder.
 * findOptionalView leaves a field null if the layout lacks its id, and unbind clears both fields.
 */
package com.torneza.adapter.newadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class NewDutyOrMaintainDiscListAdapter$ItemHolder$$ViewBinder<T extends NewDutyOrMaintainDiscListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_name, null);
    target.communityNameTv = finder.castView(view, R.id.tv_name, "field 'communityNameTv'");
    view = finder.findOptionalView(source, R.id.tv_number, null);
    target.undevelopedCount = finder.castView(view, R.id.tv_number, "field 'undevelopedCount'");
  }

  @Override
  public void unbind(T target) {
    target.communityNameTv = null;
    target.undevelopedCount = null;
  }
}
