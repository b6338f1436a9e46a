/*
 * Response whose data is the CustomerEnumInfoVo set of key-value option lists.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.CustomerEnumInfoVo;

public class CustomerEnumResponse extends BaseResponse<CustomerEnumInfoVo> {
}
