/*
 * Paged HostInfoDetailBean entries wrapped by BaseResultDataInfo instead of BaseResponse.
 */
package com.torneza.bean.response.smart;

import com.torneza.bean.BaseResultDataInfo;
import com.torneza.bean.HostInfoDetailBean;
import com.torneza.bean.vo.PaginationVo;

public class HostInfoListResponse extends BaseResultDataInfo<PaginationVo<HostInfoDetailBean>> {

}
