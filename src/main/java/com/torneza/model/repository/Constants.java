/*
 * Shared static values. BaseResponse compares errorCode against RESULT_OK (0) with Objects.equals,
 * so a null errorCode counts as an error. The two debug flags are non-final and can be changed at
 * runtime.
 */
package com.torneza.model.repository;

/**
 * 常用静态变量
 */
public class Constants {
    public static final String navigate = "navigate";

    public static final String PARAM_INTENT = "intentData";
    public static final String resblockName = "resblockName";

    /**
     * Priority levels ascend from 0 to 2.
     */
    public static final int LOW_PRIORITY = 0;
    public static final int MEDIUM_PRIORITY = 1;
    public static final int HIGH_PRIORITY = 2;

    public static final String LOGGER_TAG = "OkHttp";

    /**
     * 请求 ok
     */
    public static final Integer RESULT_OK = 0;
    /**
     * 退出
     */
    public static final Integer LOGOUT_1 = 30001;
    /**
     * 强制退出
     */
    public static final Integer LOGOUT_2 = 30006;

    /**
     * String Log v OK
     */
    public static boolean isDebugJsonLog = true;

    /**
     * OkHttp 连接池上限
     */
    public static final Integer MAX_CONNECT = 4;

    /**
     * 是否开启Chrome调试
     */
    public static boolean isDebugChrome = true;
}
