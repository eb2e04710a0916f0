package app.protocol;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * 异步请求完成时回传结果码、描述和 Bundle 列表的回调。
 */
public interface ListResultCallback {

    /**
     * @param code        错误码
     * @param description 错误描述
     * @param flag        附加整数值
     * @param rows        结果 Bundle 列表
     */
    void onListResult(int code, String description, int flag, ArrayList<Bundle> rows);
}
