package app.protocol;

import android.os.Bundle;

/**
 * 接收 {@link AuthClient#startForResult} 执行结果的回调。
 */
public interface ActivityResultCallback {

    /**
     * @param requestCode 结果码
     * @param data        返回的数据
     */
    void onActivityResult(int requestCode, Bundle data);
}
