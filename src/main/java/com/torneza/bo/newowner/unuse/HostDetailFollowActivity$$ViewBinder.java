/*
 * Connects the follow screen's root layout and list to the activity's fields and sends back-button
 * clicks to onBackClick. Every lookup is optional. An absent root or list leaves its field null,
 * and an absent button gets no listener. unbind nulls both fields, which the activity's
 * enter-animation end tests through recyclerView.
 */
package com.torneza.bo.newowner.unuse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class HostDetailFollowActivity$$ViewBinder<T extends com.torneza.bo.newowner.unuse.HostDetailFollowActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.host_detail_follow_layout_root, null);
        target.rootView = (LinearLayout) finder.castView(view, R.id.host_detail_follow_layout_root, "field 'rootView'");
        view = finder.findOptionalView(source, R.id.host_detail_follow_layout_rl, null);
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.host_detail_follow_layout_rl, "field 'recyclerView'");
        view = finder.findOptionalView(source, R.id.host_detail_follow_layout_back_btn, null);
        if (view != null) {
            // The debouncing listener drops a repeat click delivered in the same frame, so a
            // double tap starts one exit slide.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBackClick();
                }
            });
        }
    }

    @Override
    public void unbind(T target) {
        // Nulling these after destruction keeps late callbacks from touching detached views.
        target.rootView = null;
        target.recyclerView = null;
    }
}
