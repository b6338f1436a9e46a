package com.torneza.itf;

/**
 * 异步任务结束后在主线程回传结果；请求失败时 result 为 null。
 */
public interface OnPostResultListener<T> {

    void onPostResult(T result);
}
