package app.protocol;

import android.os.Bundle;

/**
 * 帐号能力的统一入口,调用方通过 {@link ServiceLocator} 拿到该实例。
 */
public interface AuthClient {

    /**
     * 发起请求,结果以字节数据通过回调回传。
     *
     * @param type            操作类型
     * @param identifier      标识
     * @param byteCallback    结果回调
     */
    void requestBytes(int type, String identifier, ByteResultCallback byteCallback);

    /**
     * 发起请求,结果以字符串通过回调回传。
     *
     * @param type            操作类型
     * @param identifier      标识
     * @param stringCallback  结果回调
     */
    void requestString(int type, String identifier, StringResultCallback stringCallback);

    /**
     * 按启动参数拉起页面,并通过 {@link ActivityResultCallback} 接收结果。
     *
     * @param launchParams          启动参数
     * @param resultCallback        结果回调
     */
    void startForResult(Bundle launchParams, ActivityResultCallback resultCallback);

    /**
     * 获取当前会话信息,可能为 null。
     */
    SessionInfo getSessionInfo();
}
