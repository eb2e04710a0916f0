package app.protocol;

import java.util.ArrayList;

/**
 * 传输管理接口,通过 {@link #startTransfer} 启动任务,结果经 {@link TransferCallback} 回传。
 */
public interface ShareService {

    /**
     * 设置请求的状态。
     *
     * @param requestId 请求 ID
     * @param status    状态取值
     */
    void setStatus(int requestId, int status);

    /**
     * 选择一组条目。
     *
     * @param requestId 请求 ID
     * @param uriList   条目列表
     * @param extra     附加字段
     */
    void onSelect(int requestId, ArrayList<Integer> uriList, int extra);

    /**
     * 移除一组条目。
     *
     * @param requestId 请求 ID
     * @param uriList   待移除的列表
     * @param extra     附加字段
     */
    void onRemove(int requestId, ArrayList<String> uriList, int extra);

    /**
     * 启动一次传输任务。
     *
     * @param requestId   请求 ID
     * @param sourceFile  源文件
     * @param localFile   本地文件
     * @param status      初始状态
     * @param callback    完成结果回调
     */
    void startTransfer(int requestId, FileEntry sourceFile, FileEntry localFile, int status, TransferCallback callback);

    /**
     * 获取 token。
     */
    String getToken();

    /**
     * 传输结束回调。
     */
    interface TransferCallback {
        /**
         * The argument order is status, then requestId, then code. Implementations must not mix up
         * these ints.
         */
        void onTransferComplete(int status, int requestId, int code, int extra, FileEntry file1);
    }
}
