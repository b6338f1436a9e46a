/*
 * Binds the views of DelegationSetup3Activity's layout to its annotated fields and wires its close
 * button, then clears those fields again on unbind. bind looks up each view by id, casts it to the
 * field's type and assigns it to the target. The close button is never stored; it only receives a
 * click listener that calls onCloseClick. unbind must run after bind and nulls exactly the five
 * fields that bind set.
 */
package com.torneza.bo.newowner;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class DelegationSetup3Activity$$ViewBinder<T extends DelegationSetup3Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the quoted field when the id is absent from the
    // inflated layout, so the layout must contain every bound id.
    view = finder.findRequiredView(source, R.id.host_delegation3_layout_root_rl, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.host_delegation3_layout_root_rl, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.host_delegation_third_layout_source_number_tv_1, "field 'numberTv_1'");
    target.numberTv_1 = (TextView) finder.castView(view, R.id.host_delegation_third_layout_source_number_tv_1, "field 'numberTv_1'");
    view = finder.findRequiredView(source, R.id.host_delegation_third_layout_source_number_tv_2, "field 'numberTv_2'");
    target.numberTv_2 = (TextView) finder.castView(view, R.id.host_delegation_third_layout_source_number_tv_2, "field 'numberTv_2'");
    view = finder.findRequiredView(source, R.id.host_delegation_third_layout_name_tv, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.host_delegation_third_layout_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.host_delegation_third_layout_preserve_tv, "field 'preserveTv'");
    target.preserveTv = (TextView) finder.castView(view, R.id.host_delegation_third_layout_preserve_tv, "field 'preserveTv'");
    // The button is looked up only to attach the listener, so its view is not kept on the target.
    view = finder.findRequiredView(source, R.id.host_delegation_third_layout_close_button, "method 'onCloseClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing base class swallows a repeated click that arrives before the previous one
      // has been handled, so quick double taps do not run onCloseClick twice.
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the close button.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.numberTv_1 = null;
    target.numberTv_2 = null;
    target.nameTv = null;
    target.preserveTv = null;
  }
}
