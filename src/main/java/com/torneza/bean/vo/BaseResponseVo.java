/*
 * Error and errno fields that every BaseResponse subtype inherits.
 */
package com.torneza.bean.vo;

public class BaseResponseVo {
    public String error;
    public int errno;
}
