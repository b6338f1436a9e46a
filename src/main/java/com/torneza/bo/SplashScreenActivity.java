/*
 * Splash screen that starts an app version check on create and routes according to the callback.
 * goToUpdate opens the trimmed update URL in a web view, and noNewVersion opens the login screen;
 * both then finish this activity with no exit animation.
 */
package com.torneza.bo;

import android.os.Bundle;

import com.torneza.base.BaseActivity;
import com.torneza.bean.vo.VersionInfoVo;
import com.torneza.itf.AppUpdateListener;
import com.torneza.util.AppUpdateUtil;
import com.torneza.util.Tools;

public class SplashScreenActivity extends BaseActivity implements AppUpdateListener{
	private AppUpdateUtil mAppUpdateUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isHasContainer = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		mAppUpdateUtil  = new AppUpdateUtil(this,null,this);
		mAppUpdateUtil.checkAppVersion();
	}

	@Override
	protected void onDestroy() {
		mAppUpdateUtil.cancel();
		super.onDestroy();
	}

	@Override
	public void goToUpdate(VersionInfoVo updateInfo) {
		goToWeb(Tools.trim(updateInfo.url));
		finish();
	}

	@Override
	public void noNewVersion() {
		UserLoginActivity.navigateToUserLogin(this);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Zero animation ids suppress the transition on every finish, including those called from
		// both update callbacks.
		overridePendingTransition(0, 0);
	}
}
