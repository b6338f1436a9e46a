/*
 * Response whose data is one CustomerInfoVo with demand, behavior and follow lists.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.CustomerInfoVo;

public class CustomerDetailResponse extends BaseResponse<CustomerInfoVo>{
}
