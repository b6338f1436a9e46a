package com.torneza.model.repository.callback;

import java.io.IOException;

import retrofit2.Response;

/**
 * retrofit调用的回调接口, 设计用于处理通用错误响应，以及不同状态码
 */
public interface SmartCallback<T> {

    /**
     * Success
     *
     * @param result 返回的Json已序列化
     */
    void success(T result);

    /**
     * 没有内容
     *
     * @param response 一次Response实例
     */
    void noContent(Response<?> response);

    /**
     * 客户端错误
     */
    void clientError(Response<?> response);

    /**
     * 服务器响应错误 5xx
     */
    void serverError(Response<?> response);

    /**
     * 未验证 401
     */
    void unauthenticated(Response<?> response);

    /**
     * 网络错误, 比如连接超时, 客户端访问异常
     */
    void networkError(IOException e);

    /**
     * 未知错误
     *
     * @param t 一个异常类
     */
    void unexpectedError(Throwable t);
}
