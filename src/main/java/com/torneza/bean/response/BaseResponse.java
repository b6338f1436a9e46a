/*
 * Generic response adding a typed data payload to the inherited error and errno fields.
 */
package com.torneza.bean.response;

import com.torneza.bean.vo.BaseResponseVo;

public class BaseResponse<D> extends BaseResponseVo{
    public D data;
}
