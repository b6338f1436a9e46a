/*
 * Login result whose data is the AgentInfoVo, including its token field.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.AgentInfoVo;

public class LoginResponse extends BaseResponse<AgentInfoVo> {
}
