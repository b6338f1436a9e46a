/*
 * Response whose data is a VersionInfoVo with a build range and url.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.VersionInfoVo;

public class VersionResponse extends BaseResponse<VersionInfoVo> {
}
