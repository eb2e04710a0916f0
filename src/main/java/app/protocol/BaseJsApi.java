/*
 * Base class for native handlers that page JavaScript calls by name. The name defaults to the
 * subclass's simple class name. checkJsCallParam rejects invalid params or params for a different
 * method before handle is invoked.
 */
package app.protocol;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONException;

/**
 * JSApi 基类
 */
public abstract class BaseJsApi {
    protected static final String TAG = "JsApi";
    protected final String mApiId;
    /**
     * This field is public, so it can be overwritten after construction, and method() reports the
     * current value.
     */
    public String mMethodName;

    protected BaseJsApi(String apiId) {
        this.mApiId = apiId;
        this.mMethodName = getClass().getSimpleName();
    }

    /**
     * 校验 JsCall 参数
     */
    public boolean checkJsCallParam(JsCallParams param) {
        if (param == null || !param.isValid()) {
            ThrowableFormatter.error(TAG, "checkJsCallParam【JsCallNative】js call native param is not valid ");
            return false;
        }

        // A call for a different method returns false without logging, unlike an invalid
        // parameter.
        if (!TextUtils.equals(method(), param.methodName)) {
            return false;
        }
        return true;
    }

    /**
     * 处理 JS 调用
     */
    public abstract Object handle(JsCallParams param, JsApiBridge jsApi) throws PackageManager.NameNotFoundException, JSONException;

    /**
     * 返回方法名
     */
    public String method() {
        return mMethodName;
    }
}
