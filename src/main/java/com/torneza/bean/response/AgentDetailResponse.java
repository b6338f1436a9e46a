/*
 * Response whose data payload is a single AgentInfoVo.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.AgentInfoVo;

public class AgentDetailResponse extends BaseResponse<AgentInfoVo> {
}
