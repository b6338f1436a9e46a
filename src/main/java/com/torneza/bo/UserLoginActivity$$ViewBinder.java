package com.torneza.bo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the login screen's views and clicks onto UserLoginActivity. The username, password and
 * city views are each looked up optionally, so a view missing from the layout leaves its field
 * null instead of throwing. Debounced click handlers call onSelectCityClick and onLoginClick, and
 * unbind clears the three view fields.
 */
public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.et_username, null);
    target.usernameEt = finder.castView(view, R.id.et_username, "field 'usernameEt'");
    view = finder.findOptionalView(source, R.id.et_password, null);
    target.passwordEt = finder.castView(view, R.id.et_password, "field 'passwordEt'");
    view = finder.findOptionalView(source, R.id.tv_city, null);
    target.cityTv = finder.castView(view, R.id.tv_city, "field 'cityTv'");
    // At this point view still holds the city view, so the city click listener is attached only
    // when that view exists.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectCityClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_login, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLoginClick();
        }
      });
    }
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.usernameEt = null;
    target.passwordEt = null;
    target.cityTv = null;
  }
}
