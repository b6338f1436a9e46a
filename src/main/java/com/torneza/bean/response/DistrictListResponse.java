/*
 * Response carrying a paginated list of DistrictInfoVo entries with their nested bizCircleInfoVos.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.DistrictInfoVo;
import com.torneza.bean.vo.PaginationVo;

public class DistrictListResponse extends BaseResponse<PaginationVo<DistrictInfoVo>> {
}
