/*
 * Unchecked exception holding a server message; BaseResponse.filterWebServiceErrors emits it with
 * the response's reason.
 */
package com.torneza.model.exception;

/**
 * 服务器提示异常
 **/
public class WebServiceException extends RuntimeException {

    public WebServiceException(String detailMessage) {
        super(detailMessage);
    }
}
