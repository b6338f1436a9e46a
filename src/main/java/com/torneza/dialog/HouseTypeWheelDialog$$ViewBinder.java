/*
 * Binds the house-type dialog's views for ButterKnife. bind looks up each required view by id,
 * casts it into the matching dialog field, wires the sure and cancel clicks, and loads the title
 * text from resources. unbind clears the view fields again.
 */
package com.torneza.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class HouseTypeWheelDialog$$ViewBinder<T extends HouseTypeWheelDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, while the cancel button below is looked up as
    // optional, so a layout without it still binds.
    view = finder.findRequiredView(source, R.id.dialog_title_layout_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.dialog_title_layout_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.dialog_wheel_house_layout_room_wp, "field 'roomPicker'");
    target.roomPicker = finder.castView(view, R.id.dialog_wheel_house_layout_room_wp, "field 'roomPicker'");
    view = finder.findRequiredView(source, R.id.dialog_wheel_house_layout_living_wp, "field 'livingPicker'");
    target.livingPicker = finder.castView(view, R.id.dialog_wheel_house_layout_living_wp, "field 'livingPicker'");
    view = finder.findRequiredView(source, R.id.dialog_wheel_house_layout_kitchen_wp, "field 'kitchenPicker'");
    target.kitchenPicker = finder.castView(view, R.id.dialog_wheel_house_layout_kitchen_wp, "field 'kitchenPicker'");
    view = finder.findRequiredView(source, R.id.dialog_wheel_house_layout_toilet_wp, "field 'toiletPicker'");
    target.toiletPicker = finder.castView(view, R.id.dialog_wheel_house_layout_toilet_wp, "field 'toiletPicker'");
    view = finder.findRequiredView(source, R.id.dialog_title_layout_sure_btn, "field 'sureButton'");
    target.sureButton = finder.castView(view, R.id.dialog_title_layout_sure_btn, "field 'sureButton'");
    // The listener goes on the sure button, since view still holds it here;
    // DebouncingOnClickListener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSureClick();
      }
    });
    view = finder.findOptionalView(source, R.id.dialog_title_layout_cancel_btn, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    }
    Context context = finder.getContext(source);
    // The title is a plain string, not a view, so unbind leaves it in place.
    target.title = context.getResources().getString(R.string.select_house_type);
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.roomPicker = null;
    target.livingPicker = null;
    target.kitchenPicker = null;
    target.toiletPicker = null;
    target.sureButton = null;
  }
}
