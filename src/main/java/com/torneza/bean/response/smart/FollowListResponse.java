/*
 * Paged FollowHistory entries nested in HostInfoDetailBean, wrapped by BaseResultDataInfo rather
 * than BaseResponse.
 */
package com.torneza.bean.response.smart;

import com.torneza.bean.BaseResultDataInfo;
import com.torneza.bean.HostInfoDetailBean;
import com.torneza.bean.vo.PaginationVo;

public class FollowListResponse extends BaseResultDataInfo<PaginationVo<HostInfoDetailBean.FollowHistory>> {
}
