package app.protocol;

/**
 * 异步请求完成时回传结果码、描述和字节数据的回调。
 */
public interface ByteResultCallback {

    /**
     * @param errorCode   错误码
     * @param description 错误描述
     * @param flag        附加整数值
     * @param data        返回的字节数组
     */
    void onBytesResult(int errorCode, String description, int flag, byte[] data);
}
