/*
 * Immutable event carrying the server's error text for a forced log-out; set once, read-only.
 */
package com.torneza.bean.event;

/**
 * 服务器要求退出登录(新接口 errno 30001/30006), message 为服务器返回的 error
 */
public class LoginOutEvent {

    private String message;

    public LoginOutEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
