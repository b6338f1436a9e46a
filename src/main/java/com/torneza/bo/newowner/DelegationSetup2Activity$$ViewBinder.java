/*
 * Binds the delegation-setup activity's views by resource id and wires its click handlers. bind
 * looks up each required view and casts it into the matching target field. It then looks up the
 * clickable rows and buttons, and attaches a debounced listener to each one found; each listener
 * forwards to a target method. unbind nulls the same twelve fields, so the activity releases its
 * view references; the listeners set in bind stay attached to their views.
 */
package com.torneza.bo.newowner;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

/**
 * The type parameter lets the same binder serve DelegationSetup2Activity or any subclass of it,
 * since target is only used through the fields and methods that class declares.
 */
public class DelegationSetup2Activity$$ViewBinder<T extends DelegationSetup2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views. The quoted field descriptions only label
   * the error raised when a required view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field uses the same two steps: findRequiredView fails binding if the id is missing
    // from the layout, and castView converts the result to the field's declared type (TextView,
    // EditText, LinearLayout or FrameLayout).
    view = finder.findRequiredView(source, R.id.host_delegation_layout_building_type_tv, "field 'buildingTypeTv'");
    target.buildingTypeTv = finder.castView(view, R.id.host_delegation_layout_building_type_tv, "field 'buildingTypeTv'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_area_et, "field 'areaEt'");
    target.areaEt = finder.castView(view, R.id.host_delegation_layout_area_et, "field 'areaEt'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_orientation_tv, "field 'orientationTv'");
    target.orientationTv = finder.castView(view, R.id.host_delegation_layout_orientation_tv, "field 'orientationTv'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_sale_ll, "field 'saleContainerLl'");
    target.saleContainerLl = finder.castView(view, R.id.host_delegation_layout_sale_ll, "field 'saleContainerLl'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_sale_et, "field 'saleEt'");
    target.saleEt = finder.castView(view, R.id.host_delegation_layout_sale_et, "field 'saleEt'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_recent_ll, "field 'recentContainerLl'");
    target.recentContainerLl = finder.castView(view, R.id.host_delegation_layout_recent_ll, "field 'recentContainerLl'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_recent_et, "field 'recentEt'");
    target.recentEt = finder.castView(view, R.id.host_delegation_layout_recent_et, "field 'recentEt'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.host_delegation_layout_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_special_ll, "field 'specialLl'");
    target.specialLl = finder.castView(view, R.id.host_delegation_layout_special_ll, "field 'specialLl'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_special_tv, "field 'specialTv'");
    target.specialTv = finder.castView(view, R.id.host_delegation_layout_special_tv, "field 'specialTv'");
    view = finder.findRequiredView(source, R.id.host_delegation_layout_special_et, "field 'specialEt'");
    target.specialEt = finder.castView(view, R.id.host_delegation_layout_special_et, "field 'specialEt'");
    // The progress overlay's root view is bound as a FrameLayout into progressBar, which the
    // activity shows and hides around its network request.
    view = finder.findRequiredView(source, R.id.progress_layout_root_view, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_layout_root_view, "field 'progressBar'");
    // Click targets are looked up as optional with a null description, so a layout without one of
    // these rows simply gets no listener instead of failing the whole bind.
    view = finder.findOptionalView(source, R.id.host_delegation_layout_building_type_rl, null);
    if (view != null) {
      // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
      // does not open the same dialog or start the same action twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBuildingTypeClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_delegation_layout_orientation_rl, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onOrientationClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_delegation_layout_time_rl, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTimeClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_delegation_layout_special_rl, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSpecialClick();
        }
      });
    }
    // The save button forwards to onSaveClick, which validates the form and may start the submit
    // request.
    view = finder.findOptionalView(source, R.id.host_delegation_layout_save_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSaveClick();
        }
      });
    }
    // The back button forwards to onBackClick, which finishes the activity.
    view = finder.findOptionalView(source, R.id.host_delegation_layout_back_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
  }

  /**
   * Only the required fields are cleared. The click listeners hold target through their anonymous
   * classes and stay on the views until those views are released.
   */
  @Override public void unbind(T target) {
    target.buildingTypeTv = null;
    target.areaEt = null;
    target.orientationTv = null;
    target.saleContainerLl = null;
    target.saleEt = null;
    target.recentContainerLl = null;
    target.recentEt = null;
    target.timeTv = null;
    target.specialLl = null;
    target.specialTv = null;
    target.specialEt = null;
    target.progressBar = null;
  }
}
