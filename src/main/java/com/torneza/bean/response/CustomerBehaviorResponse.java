/*
 * Response carrying a paginated list of OfflineBehaviorInfoVo records as its data.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.OfflineBehaviorInfoVo;
import com.torneza.bean.vo.PaginationVo;

public class CustomerBehaviorResponse extends BaseResponse<PaginationVo<OfflineBehaviorInfoVo>> {
}
