/*
 * Binds NewRemarkActivity's views and click handlers from its inflated layout. bind looks up each
 * view by id, stores four of them in the target's fields, and attaches debouncing click listeners
 * that call the target's commit, block and delegation handlers. The commit, block, list, input and
 * progress views are required lookups, so a layout missing any of them makes the finder throw. The
 * delegation view is optional and gets a listener only when present. unbind clears the four
 * fields.
 */
package com.torneza.bo.newowner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class NewRemarkActivity$$ViewBinder<T extends NewRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remark_layout_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.remark_layout_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.remark_layout_et, "field 'descriptionEt'");
    target.descriptionEt = finder.castView(view, R.id.remark_layout_et, "field 'descriptionEt'");
    // One lookup serves both the commitBtn field and its click listener, which is why the
    // description string names both.
    view = finder.findRequiredView(source, R.id.remark_layout_commit_btn, "field 'commitBtn' and method 'onCommitClick'");
    target.commitBtn = finder.castView(view, R.id.remark_layout_commit_btn, "field 'commitBtn'");
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so a
    // fast double tap runs onCommitClick once instead of subscribing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_layout_root_view, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_layout_root_view, "field 'progressBar'");
    // The block button has no field; it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.remark_layout_block_btn, "method 'onBlockClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBlockClick();
      }
    });
    // Optional lookup: a layout without the delegation row leaves it without a listener instead of
    // throwing.
    view = finder.findOptionalView(source, R.id.remark_layout_delegation_ll, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDelegationClick();
        }
      });
    }
  }

  /**
   * Only the fields are cleared; listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.descriptionEt = null;
    target.commitBtn = null;
    target.progressBar = null;
  }
}
