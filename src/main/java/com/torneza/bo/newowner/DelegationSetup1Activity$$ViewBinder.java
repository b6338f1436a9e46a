/*
 * Wires the views of the first delegation setup screen into the fields of a
 * DelegationSetup1Activity and routes taps on six views to its handler methods. bind looks up each
 * id in the source, casts it to the field's type and stores it. Every id except the progress
 * layout is looked up as optional, so a layout that lacks one leaves that field null and gets no
 * listener. unbind clears the thirteen fields that bind set and leaves the views' listeners in
 * place.
 */
package com.torneza.bo.newowner;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.bo.R;

public class DelegationSetup1Activity$$ViewBinder<T extends DelegationSetup1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView yields null instead of failing when the id is absent, and castView then
    // stores that null, which matches the field's @Nullable declaration.
    view = finder.findOptionalView(source, R.id.host_delegation_layout_type_tv, null);
    target.delegationTypeTv = finder.castView(view, R.id.host_delegation_layout_type_tv, "field 'delegationTypeTv'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_premises_tv, null);
    target.premisesTv = finder.castView(view, R.id.host_delegation_layout_premises_tv, "field 'premisesTv'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_building_tv, null);
    target.buildingTv = finder.castView(view, R.id.host_delegation_layout_building_tv, "field 'buildingTv'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_unit_tv, null);
    target.unitTv = finder.castView(view, R.id.host_delegation_layout_unit_tv, "field 'unitTv'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_floor_tv, null);
    target.floorTv = finder.castView(view, R.id.host_delegation_layout_floor_tv, "field 'floorTv'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_tablet_tv, null);
    target.tabletTv = finder.castView(view, R.id.host_delegation_layout_tablet_tv, "field 'tabletTv'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_name_tv, null);
    target.hostNameTv = finder.castView(view, R.id.host_delegation_layout_name_tv, "field 'hostNameTv'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_contact_tv, null);
    target.contactTv = finder.castView(view, R.id.host_delegation_layout_contact_tv, "field 'contactTv'");
    // This one lookup both fills addContactLl and receives the click listener below, so the
    // listener block must stay right after it while view still holds this view.
    view = finder.findOptionalView(source, R.id.host_delegation_layout_add_contact_ll, null);
    target.addContactLl = finder.castView(view, R.id.host_delegation_layout_add_contact_ll, "field 'addContactLl'");
    if (view != null) {
      // DebouncingOnClickListener ignores further clicks until the main thread has finished
      // handling the current one, so a fast double tap calls onAddContactClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddContactClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_delegation_layout_contact_input_rl, null);
    target.addContactRl = finder.castView(view, R.id.host_delegation_layout_contact_input_rl, "field 'addContactRl'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_phone_et, null);
    target.addContactEt = finder.castView(view, R.id.host_delegation_layout_phone_et, "field 'addContactEt'");
    view = finder.findOptionalView(source, R.id.host_delegation_layout_phone_rl, null);
    target.contactRl = finder.castView(view, R.id.host_delegation_layout_phone_rl, "field 'contactRl'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhoneSelectClick();
        }
      });
    }
    // The progress layout is the only required lookup. findRequiredView throws when the id is
    // missing and puts the given description in its message, so every layout used with this
    // activity must contain it.
    view = finder.findRequiredView(source, R.id.progress_layout_root_view, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_layout_root_view, "field 'progressBar'");
    // The type row, close button, next button and back button bind no field. Only their click
    // handlers are attached, and nothing is attached when the view is missing.
    view = finder.findOptionalView(source, R.id.host_delegation_layout_type_rl, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTypeSelectClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_delegation_layout_phone_close, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_delegation_layout_next_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNextClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.host_delegation_layout_back_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
  }

  /**
   * Only fields are cleared here. The listeners set in bind stay on their views and still hold a
   * reference to the target.
   */
  @Override public void unbind(T target) {
    target.delegationTypeTv = null;
    target.premisesTv = null;
    target.buildingTv = null;
    target.unitTv = null;
    target.floorTv = null;
    target.tabletTv = null;
    target.hostNameTv = null;
    target.contactTv = null;
    target.addContactLl = null;
    target.addContactRl = null;
    target.addContactEt = null;
    target.contactRl = null;
    target.progressBar = null;
  }
}
