/*
 * Generated ButterKnife binder: bind looks up the required RecyclerView by its id in the source,
 * casts it and stores it in the target's recyclerView field, and unbind clears that field to null.
 */
package com.torneza.view.popview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class SmartPopContainer$$ViewBinder<T extends SmartPopContainer> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.smart_pop_filter_layout_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.smart_pop_filter_layout_rv, "field 'recyclerView'");
  }

  public void unbind(T target) {
    target.recyclerView = null;
  }
}
