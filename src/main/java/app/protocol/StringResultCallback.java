package app.protocol;

/**
 * 异步请求完成时回传结果码、描述和字符串数据的回调。
 */
public interface StringResultCallback {

    /**
     * 请求完成时调用。
     *
     * @param code        错误码
     * @param message     描述文本
     * @param total       附加整数值
     * @param data        返回的字符串内容
     */
    void onStringResult(int code, String message, int total, String data);
}
