/*
 * Connects a SelectCityDialog to its city ListView and passes list row taps, with all four
 * arguments unchanged, to the dialog's onCityitemClick. The list view is optional, and the
 * listener is set only when that view exists. unbind clears the list field.
 */
package com.torneza.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torneza.bo.R;

// Generated code from Butter Knife. Do not modify!
public class SelectCityDialog$$ViewBinder<T extends com.torneza.dialog.SelectCityDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.lv_city, null);
    target.cityListView = (ListView) finder.castView(view, R.id.lv_city, "field 'cityListView'");
    if (view != null) {
      ((AdapterView<?>) view).setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override public void onItemClick(
            AdapterView<?> p0,
            View p1,
            int p2,
            long p3
          ) {
            target.onCityitemClick(p0, p1, p2, p3);
          }
        });
    }
  }

  @Override public void unbind(T target) {
    target.cityListView = null;
  }
}
