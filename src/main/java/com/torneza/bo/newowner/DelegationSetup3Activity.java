/*
 * Shows a confirmation screen for one or two added delegations, filled from the list passed in the
 * launching intent. On first creation the root layout slides up from below its own height. Closing
 * by button or back key reads a navigation entity stored in Hawk under "navigate", opens the host
 * info list or the host detail screen to match, and finishes without an exit transition. Each run
 * of init also posts a RefreshEvent(true) on the shared event bus.
 */
package com.torneza.bo.newowner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.base.BaseRxActivity;
import com.torneza.bean.entity.HostNavigateEntity;
import com.torneza.bean.event.RefreshEvent;
import com.torneza.bo.R;
import com.torneza.manager.EventBusInstance;
import com.torneza.model.entity.HostAddDelegationEntity;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.List;

public class DelegationSetup3Activity extends BaseRxActivity{

	@Bind(R.id.host_delegation_third_layout_source_number_tv_1)
	protected TextView numberTv_1;
	@Bind(R.id.host_delegation_third_layout_source_number_tv_2)
	protected TextView numberTv_2;
	@Bind(R.id.host_delegation_third_layout_name_tv)
	protected TextView nameTv;
	@Bind(R.id.host_delegation_third_layout_preserve_tv)
	protected TextView preserveTv;
	@Bind(R.id.host_delegation3_layout_root_rl)
	protected RelativeLayout rootView;
	private ViewPropertyAnimatorCompat animatorCompat;

	private static final String ENTITY = "ENTITY";

	/**
	 * The list is cast to Serializable, so the caller must pass a serializable list implementation
	 * such as ArrayList, or the cast throws.
	 */
	public static void navigateToHostDelegation(Activity startingActivity,List<HostAddDelegationEntity> entity) {
		Intent intent = new Intent(startingActivity, DelegationSetup3Activity.class);
		intent.putExtra(ENTITY, (Serializable) entity);
		startingActivity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.host_delegation_setup_third_layout;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		initView(savedInstanceState);
		// The refresh event is posted after the texts are filled, on every run of init.
		EventBusInstance.getDefault().post(new RefreshEvent(true));
	}

	private void initView(Bundle savedInstanceState) {
		initData();
		// A saved state exists only when the activity is being recreated, so the slide-in plays
		// once and is not replayed on restore.
		if (savedInstanceState == null) {
			ViewTreeObserver observer = rootView.getViewTreeObserver();
			if (observer.isAlive()) {
				observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// The listener removes itself before animating because pre-draw fires
						// before every frame, and returning true lets this frame draw.
						rootView.getViewTreeObserver().removeOnPreDrawListener(this);
						startEnterAnim();
						return true;
					}
				});
			}
		}

	}

	private void initData() {
		List<HostAddDelegationEntity> entities = (List<HostAddDelegationEntity>) getIntent().getSerializableExtra(ENTITY);
		if (entities != null) {
			// The second house id is shown only when the list has at least two entries; any
			// entries past the second are ignored, and creator and maintainer names always come
			// from the first entry.
			if (entities.size() > 1) {
				numberTv_2.setVisibility(View.VISIBLE);
				numberTv_2.setText("房源编号：" + entities.get(1).getHouseId());
			}
			numberTv_1.setText("房源编号：" + entities.get(0).getHouseId());
			nameTv.setText("录入人：" + entities.get(0).getCreatorName());
			preserveTv.setText("维护人：" + entities.get(0).getMaintainName());
		}

	}

	@OnClick(R.id.host_delegation_third_layout_close_button)
	@NonNull
	void onCloseClick() {
		// Hawk must already hold a value under "navigate"; if its type is neither HOST_INFO_LIST
		// nor HOST_DETAIL, no screen is opened and the activity just exits.
		HostNavigateEntity hostNavigateEntity = Hawk.get("navigate");

		if (hostNavigateEntity.getNavigateType() == HostNavigateEntity.HOST_INFO_LIST) {
			NewHostInfoListActivity.navigateToHostInfoList(this);
		} else
			if (hostNavigateEntity.getNavigateType() == HostNavigateEntity.HOST_DETAIL) {
				NewHostDetailActivity.navigateToHostDetailActivity(this);
			}
		exit();
	}

	private void startEnterAnim() {
		// Offsetting by the view's full height puts it just below its laid-out position, e.g. a
		// height of 800 px starts it 800 px down, and it then moves linearly to 0 over 300 ms on a
		// hardware layer.
		ViewCompat.setTranslationY(rootView, rootView.getHeight());
		animatorCompat = ViewCompat.animate(rootView).translationY(0).setDuration(300).setInterpolator(new LinearInterpolator()).withLayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes holding the back key close the screen once, and
		// super.onKeyDown is never called, so every key is reported as unhandled and back closes
		// only through onCloseClick.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onCloseClick();
		}
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		// Clearing the pending transition right after finish removes the exit animation.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void exit() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the enter animation only exists if it was started
		if (animatorCompat != null) {
			animatorCompat.cancel();
		}
		ButterKnife.unbind(this);
	}
}
