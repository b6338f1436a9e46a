package com.torneza.model.response;

import com.torneza.model.repository.BaseResponse;

/**
 * 房源-添加跟进服务器响应
 */

public class HostAddFollowResponse extends BaseResponse {
    // 直接parent处理结果,不需要额外字段
}
