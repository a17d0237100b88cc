/*
 * Defines the integer result codes that the HTTP layer reports: 200 means the business logic
 * succeeded, and 1000 through 1011 name client-side failures such as no network, timeouts, file or
 * cache errors, host lookup errors and not being logged in.
 */
package com.zalbero.android.base.http;

/**
 * @ClassName HttpErrorCodeDef
 */
public class HttpErrorCodeDef {

    /**
     * 业务逻辑处理OK
     */
    public static final int HTTP_OK = 200;

    /**
     * 连接超时
     */
    public static final int ERROR_CONNECTION_TIMEOUT = 1001;

    /**
     * 服务器无响应
     */
    public static final int ERROR_READ_TIMEOUT = 1002;

    /**
     * 读取本地文件出错
     */
    public static final int ERROR_READ_LOCAL_FILE_ERROR = 1003;

    /**
     * 将数据上传至服务器出错
     */
    public static final int ERROR_WRITE_DATA_TO_SERVICE_ERROR = 1004;

    /**
     * 数据写入本地缓存出错
     */
    public static final int ERROR_WRITE_DATA_TO_LOCAL_CACHE = 1005;

    /**
     * 处理数据错误
     */
    public static final int ERROR_HANDLE_DATA_ERROR = 1006;

    /**
     * 网络不可用，网络断开连接
     */
    public static final int ERROR_NO_NETWORK = 1000;
    /**
     * 服务器不可用
     */
    public static final int ERROR_SOCKET_EXCEPTION = 1007;
    /**
     * URI.create(url)
     */
    public static final int ERROR_URISYNTAXEXCEPTION = 1008;

    /**
     * 未知的HOST
     */
    public static final int ERROR_UNKNOWN_HOST = 1009;

    /**
     * 未登录
     */
    public static final int ERROR_NOT_LOGINED = 1010;

    /**
     * Code 1011 is the highest value in the 1000–1011 range and has no description of its own.
     */
    public static final int ERROR_OTHER_EXCEPTION = 1011;

}
