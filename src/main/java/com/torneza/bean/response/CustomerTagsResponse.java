/*
 * Response whose data is a TagsInfoVo of custom and system tags.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.TagsInfoVo;

public class CustomerTagsResponse extends BaseResponse<TagsInfoVo>{
}
