/*
 * Connects a HostDelegationPhoneAdapter.ViewHolder to its row. bind looks up the text view by id,
 * stores it in phoneTv and routes its clicks to onItemClick; unbind clears the field.
 */
package com.torneza.adapter.newadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class HostDelegationPhoneAdapter$ViewHolder$$ViewBinder<T extends HostDelegationPhoneAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text view is optional. A layout without the id leaves phoneTv null, and no click listener
    // is set.
    view = (View) finder.findOptionalView(source, R.id.simple_item_tv, null);
    target.phoneTv = (TextView) finder.castView(view, R.id.simple_item_tv, "field 'phoneTv'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is cast to TextView and passed to the handler as its argument.
          target.onItemClick(finder.<TextView>castParam(p0, "doClick", 0, "onItemClick", 0));
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.phoneTv = null;
  }
}
