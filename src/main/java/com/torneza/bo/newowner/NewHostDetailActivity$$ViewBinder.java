/*
 * Wires the detail screen's views and click handlers into an activity instance. bind walks a fixed
 * list of layout ids and, for each required one, looks the view up in source and casts it into the
 * matching field of target. The finder is expected to fail when a required id is absent. The call
 * button gets a debounced listener that forwards to onCallClick. Four further ids are optional and
 * only get a listener when the layout contains them. unbind later clears exactly the fields that
 * bind assigned.
 */
package com.torneza.bo.newowner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

/**
 * T is bounded by the activity so the binder can write its protected view fields and call its
 * package-private click methods directly.
 */
public class NewHostDetailActivity$$ViewBinder<T extends com.torneza.bo.newowner.NewHostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener attaches to whichever view was found
    // just before it; moving a lookup between a find and its setOnClickListener would put the
    // handler on the wrong view.
    View view;
    // The quoted text names the target field and serves as the description in the failure message
    // when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.host_detail_layout_progress_view, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.host_detail_layout_progress_view, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_location_tv, "field 'houseLocationTv'");
    target.houseLocationTv = finder.castView(view, R.id.host_detail_layout_location_tv, "field 'houseLocationTv'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_info_tv, "field 'houseInfoTv'");
    target.houseInfoTv = finder.castView(view, R.id.host_detail_layout_info_tv, "field 'houseInfoTv'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_house_type_tv, "field 'houseTypeTv'");
    target.houseTypeTv = finder.castView(view, R.id.host_detail_layout_house_type_tv, "field 'houseTypeTv'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_area_tv, "field 'houseAreaTv'");
    target.houseAreaTv = finder.castView(view, R.id.host_detail_layout_area_tv, "field 'houseAreaTv'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_orientation_tv, "field 'houseOrientationTv'");
    target.houseOrientationTv = finder.castView(view, R.id.host_detail_layout_orientation_tv, "field 'houseOrientationTv'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_follow_container_Rl, "field 'followContainerRl'");
    target.followContainerRl = finder.castView(view, R.id.host_detail_layout_follow_container_Rl, "field 'followContainerRl'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_follow_count, "field 'followCountTv'");
    target.followCountTv = finder.castView(view, R.id.host_detail_layout_follow_count, "field 'followCountTv'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_follow_rv, "field 'followRecyclerView'");
    target.followRecyclerView = finder.castView(view, R.id.host_detail_layout_follow_rv, "field 'followRecyclerView'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_delegation_container_Rl, "field 'delegationContainerRl'");
    target.delegationContainerRl = finder.castView(view, R.id.host_detail_layout_delegation_container_Rl, "field 'delegationContainerRl'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_delegation_count_tv, "field 'delegationCountTv'");
    target.delegationCountTv = finder.castView(view, R.id.host_detail_layout_delegation_count_tv, "field 'delegationCountTv'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_delegation_rv, "field 'delegationRecyclerView'");
    target.delegationRecyclerView = finder.castView(view, R.id.host_detail_layout_delegation_rv, "field 'delegationRecyclerView'");
    view = finder.findRequiredView(source, R.id.host_detail_layout_call_btn, "field 'callButton'");
    target.callButton = finder.castView(view, R.id.host_detail_layout_call_btn, "field 'callButton'");
    // The listener is set on the same view just stored in callButton. DebouncingOnClickListener
    // drops rapid repeat taps, so a double tap starts onCallClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onCallClick();
      }
    });
    // This id comes from a separate progress layout, not the detail layout; it is cast to the
    // FrameLayout type of progressBar and used as a small overlay spinner.
    view = finder.findRequiredView(source, R.id.progress_layout_root_view, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_layout_root_view, "field 'progressBar'");
    // Optional lookups pass a null description and store no field. When the id is absent the view
    // is null and the handler is skipped without error.
    view = finder.findOptionalView(source, R.id.host_detail_layout_delegation_ll, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onDelegationClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_detail_layout_follow_click_iv, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFollowListClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_detail_layout_delegation_click_iv, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onDelegationListClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_detail_layout_back_btn, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBackClick();
        }
      });
    }
  }

  /**
   * Only the fourteen fields set in bind are nulled. Listeners on the views, including those on
   * optional views, are left in place.
   */
  @Override
  public void unbind(T target) {
    target.progressLayout = null;
    target.houseLocationTv = null;
    target.houseInfoTv = null;
    target.houseTypeTv = null;
    target.houseAreaTv = null;
    target.houseOrientationTv = null;
    target.followContainerRl = null;
    target.followCountTv = null;
    target.followRecyclerView = null;
    target.delegationContainerRl = null;
    target.delegationCountTv = null;
    target.delegationRecyclerView = null;
    target.callButton = null;
    target.progressBar = null;
  }
}
