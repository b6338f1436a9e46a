/*
 * Response carrying a paginated list of CityCodeInfoVo entries as its data.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.CityCodeInfoVo;
import com.torneza.bean.vo.PaginationVo;

public class CityListResponse extends BaseResponse<PaginationVo<CityCodeInfoVo>> {}
