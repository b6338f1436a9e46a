/*
 * Callback for a version check: it receives either the newer version's details or a no-new-version
 * notice.
 */
package com.torneza.itf;

import com.torneza.bean.vo.VersionInfoVo;

public interface AppUpdateListener {

    void goToUpdate(VersionInfoVo infoVo);

    void noNewVersion();
}
