/*
 * Connects RemarkActivity to its layout: each required view is looked up by id, cast and stored in
 * the matching activity field. Debounced click listeners on the commit button, the block button
 * and the optional delegation view call the activity's handler methods. unbind only clears the
 * four view fields, so it must not run before bind.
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

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id, and the quoted text names the field in that
        // failure, so each of these ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.remark_layout_rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.remark_layout_rv, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.remark_layout_et, "field 'descriptionEt'");
        target.descriptionEt = finder.castView(view, R.id.remark_layout_et, "field 'descriptionEt'");
        view = finder.findRequiredView(source, R.id.remark_layout_commit_btn, "field 'commitBtn' and method 'onCommitClick'");
        target.commitBtn = finder.castView(view, R.id.remark_layout_commit_btn, "field 'commitBtn'");
        // The variable still holds the commit button found above, so this listener goes on the
        // same view stored in commitBtn.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommitClick();
            }
        });
        view = finder.findRequiredView(source, R.id.progress_layout_root_view, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_layout_root_view, "field 'progressBar'");
        // The block button is not kept in a field; it is only wired to onBlockClick.
        view = finder.findRequiredView(source, R.id.remark_layout_block_btn, "method 'onBlockClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlockClick();
            }
        });
        // The delegation view is optional, so a layout without it binds without error and
        // onDelegationClick is simply never reachable.
        view = finder.findOptionalView(source, R.id.remark_layout_delegation_ll, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDelegationClick();
                }
            });
        }
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.descriptionEt = null;
        target.commitBtn = null;
        target.progressBar = null;
    }
}
