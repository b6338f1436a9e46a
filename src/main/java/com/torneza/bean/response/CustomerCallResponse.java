/*
 * Response whose data is a PhoneInfoVo with a call record id and phone.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.PhoneInfoVo;

public class CustomerCallResponse extends BaseResponse<PhoneInfoVo> {
}
