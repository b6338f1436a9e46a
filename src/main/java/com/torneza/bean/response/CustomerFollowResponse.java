/*
 * Response carrying a paginated list of FollowInfoVo follow-up records as its data.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.FollowInfoVo;
import com.torneza.bean.vo.PaginationVo;

public class CustomerFollowResponse extends BaseResponse<PaginationVo<FollowInfoVo>> {


}
