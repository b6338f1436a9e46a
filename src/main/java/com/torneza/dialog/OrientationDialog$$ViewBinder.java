/*
 * Connects an OrientationDialog to its inflated views. It fills the title TextView, confirm button
 * and RecyclerView fields, routes the confirm and cancel buttons to onSureClick and onCancelClick,
 * and loads the title string from resources. unbind clears only the three view fields and leaves
 * the title string in place.
 */
package com.torneza.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

// Generated code from Butter Knife. Do not modify!
public class OrientationDialog$$ViewBinder<T extends com.torneza.dialog.OrientationDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title, confirm button and list views are required, so binding fails if any of them is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.dialog_title_layout_title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.dialog_title_layout_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.dialog_title_layout_sure_btn, "field 'sureButton'");
    target.sureButton = (Button) finder.castView(view, R.id.dialog_title_layout_sure_btn, "field 'sureButton'");
    // A debouncing listener, so rapid repeated taps are dropped instead of each one calling
    // onSureClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_orientation_layout_rv, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.dialog_orientation_layout_rv, "field 'recyclerView'");
    // The cancel button is optional: when the layout lacks it, no listener is set and binding
    // still succeeds.
    view = finder.findOptionalView(source, R.id.dialog_title_layout_cancel_btn, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    }
    Context context = finder.getContext(source);
    target.title = context.getResources().getString(R.string.please_choose_orientation);
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.sureButton = null;
    target.recyclerView = null;
  }
}
