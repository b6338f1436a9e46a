/*
 * Response carrying a paginated list of CustomerInfoVo customers as its data.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bean.vo.PaginationVo;

public class CustomerPoolResponse extends BaseResponse<PaginationVo<CustomerInfoVo>> {
}
