/*
 * Binds the delegation screen's root layout and list to the activity's fields and routes
 * back-button clicks to onBackClick. All three views are looked up as optional. A missing root or
 * list leaves its field null, and a missing button gets no listener. unbind clears both fields,
 * and the activity's enter-animation end checks recyclerView for exactly that null.
 */
package com.torneza.bo.newowner.unuse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class HostDetailDelegationActivity$$ViewBinder<T extends com.torneza.bo.newowner.unuse.HostDetailDelegationActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.host_detail_delegation_layout_root, null);
        target.rootView = (LinearLayout) finder.castView(view, R.id.host_detail_delegation_layout_root, "field 'rootView'");
        view = finder.findOptionalView(source, R.id.host_detail_delegation_layout_rl, null);
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.host_detail_delegation_layout_rl, "field 'recyclerView'");
        view = finder.findOptionalView(source, R.id.host_detail_delegation_layout_back_btn, null);
        if (view != null) {
            // The debouncing listener ignores a second click arriving in the same frame, so one
            // tap starts only one exit slide.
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
        // Clearing these fields after the activity is destroyed lets late animation callbacks see
        // null instead of stale views.
        target.rootView = null;
        target.recyclerView = null;
    }
}
