package com.evlaren.common.task;

/**
 * 网络请求返回常量
 * 
 */
public class NetworkConstants {

    /** 成功 **/
    public static final int OK = 0;

    /** 解析异常 **/
    public static final int RESPONSE_DECODE_EXCEPTION = 7;

    /** 请求参数加密异常 **/
    public static final int PARAM_ENCRPT_EXCEPTION = 8;

    /** 网络异常 **/
    public static final int NETWORK_EXCEPTION = 9;

    /** 网络超时 **/
    public static final int NETWORK_TIMEOUT_EXCEPTION = 10;


}
