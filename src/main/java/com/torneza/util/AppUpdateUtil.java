/*
 * Checks the server for a newer app build, then either offers an update dialog or reports that
 * there is no new version. checkAppVersion shows the optional progress bar and starts an
 * AppUpdateTask with this object as its listener. onPostResult dismisses the bar and compares the
 * builds in the response with the installed version code. The AppUpdateListener gets goToUpdate
 * when the user accepts, and noNewVersion when there is nothing to offer or the user postpones.
 */
package com.torneza.util;

import android.content.Context;
import android.content.DialogInterface;

import com.torneza.api.NewUriUtil;
import com.torneza.async.AppUpdateTask;
import com.torneza.bean.response.VersionResponse;
import com.torneza.bean.vo.VersionInfoVo;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.dialog.MyProgressBar;
import com.torneza.itf.AppUpdateListener;
import com.torneza.itf.OnPostResultListener;

public class AppUpdateUtil implements OnPostResultListener<VersionResponse> {

    private Context mContext;
    private AppUpdateListener mAppUpdateListener;

    private AppUpdateTask mAppUpdateTask;
    private MyProgressBar mProgressBar;

    public AppUpdateUtil(Context context, MyProgressBar progressBar, AppUpdateListener appUpdateListener) {
        mContext = context;
        mProgressBar = progressBar;
        mAppUpdateListener = appUpdateListener;
    }

    public void checkAppVersion() {
    	if (mProgressBar != null) {
			mProgressBar.show();
		}
        mAppUpdateTask = new AppUpdateTask(this);
        mAppUpdateTask.execute(NewUriUtil.getUriAppVersion());
    }

    public void cancel() {
        if (mAppUpdateTask != null) {
            mAppUpdateTask.cancel(true);
        }
    }

    private void showAppUpdateVersionDialog(final VersionInfoVo updateInfo) {
        final MyAlertDialog dialog = new MyAlertDialog(mContext);
        dialog.setDialogTitle(R.string.have_new_version);
        dialog.setMessage(R.string.new_app_has_new_version);
        dialog.setPositiveButton(R.string.download_now, new DialogInterface.OnClickListener() {
        	
            @Override
            public void onClick(DialogInterface dlg, int which) {
                dlg.dismiss();
                mAppUpdateListener.goToUpdate(updateInfo);
            }
        });
        // Below minBuild the update is forced. With version 10 and minBuild 11, the dialog has no
        // ask-me-next button and cannot be cancelled; with minBuild 9, the user may postpone.
        if (updateInfo.minBuild > BaseParams.getInstance().getAppVersionCode()) {
            dialog.setCancelable(false);
        } else {
        	dialog.setNegativeButton(R.string.askme_next, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					dlg.dismiss();
					mAppUpdateListener.noNewVersion();
				}
			});
        }
        dialog.show();
    }

    @Override
    public void onPostResult(VersionResponse result) {
    	if (mProgressBar != null) {
			mProgressBar.dismiss();
		}
		// Stays true, so noNewVersion fires, for a null response, a nonzero errno, missing data,
		// an empty url, or a maxBuild that is not above the current version.
		boolean isNoVersion = true;

		if (result != null && result.errno == 0 && result.data != null) {
			final VersionInfoVo updateInfo = result.data;
			if (!Tools.isEmpty(updateInfo.url) && updateInfo.maxBuild > BaseParams.getInstance().getAppVersionCode()){
				isNoVersion = false;
				showAppUpdateVersionDialog(updateInfo);
			}
		}

		if (isNoVersion) {
			mAppUpdateListener.noNewVersion();
		}

	}
}
