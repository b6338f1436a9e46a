/*
 * Connects the list screen's views and click handlers to the activity. bind looks up five required
 * views by resource id and stores them in the activity's fields. It attaches debounced click
 * listeners that forward to onBuildingClick and onUnitClick, and hooks the back button only when
 * the layout contains one. unbind nulls the five view fields and leaves the listeners on the
 * views.
 */
package com.torneza.bo.newowner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class NewHostInfoListActivity$$ViewBinder<T extends NewHostInfoListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent, so the
		// inflated layout must contain every one of these ids before bind runs.
		view = finder.findRequiredView(source, R.id.owner_info_layout_filter_ll, "field 'filterContainerLl'");
		target.filterContainerLl = finder.castView(view, R.id.owner_info_layout_filter_ll, "field 'filterContainerLl'");
		view = finder.findRequiredView(source, R.id.owner_info_layout_building_tv, "field 'buildingTv'");
		target.buildingTv = finder.castView(view, R.id.owner_info_layout_building_tv, "field 'buildingTv'");
		view = finder.findRequiredView(source, R.id.owner_info_layout_building_iv, "field 'buildingIv'");
		target.buildingIv = finder.castView(view, R.id.owner_info_layout_building_iv, "field 'buildingIv'");
		view = finder.findRequiredView(source, R.id.owner_info_layout_unit_tv, "field 'unitTv'");
		target.unitTv = finder.castView(view, R.id.owner_info_layout_unit_tv, "field 'unitTv'");
		view = finder.findRequiredView(source, R.id.owner_info_layout_unit_iv, "field 'unitIv'");
		target.unitIv = finder.castView(view, R.id.owner_info_layout_unit_iv, "field 'unitIv'");
		view = finder.findRequiredView(source, R.id.owner_info_layout_building_container, "method 'onBuildingClick'");
		// The debouncing listener ignores a tap that arrives while an earlier one is still being
		// handled, so rapid double taps do not open the popup twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBuildingClick();
			}
		});
		view = finder.findRequiredView(source, R.id.owner_info_layout_unit_container, "method 'onUnitClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onUnitClick();
			}
		});
		// The optional lookup yields null when btn_back is missing, so the back handler is
		// attached only if the layout provides that button.
		view = finder.findOptionalView(source, R.id.btn_back, null);
		if (view != null) {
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
		target.filterContainerLl = null;
		target.buildingTv = null;
		target.buildingIv = null;
		target.unitTv = null;
		target.unitIv = null;
	}
}
