package app.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The JsApiBridge of a CustomWebView. A page calls an API by passing to confirm() a JSON object
 * {"apiId": its id for this call, "method": the API name, "params": the API's parameters,
 * "callType": an int it gets back}; the API of that name answers through respondString or
 * respondObject, which call the page's window.onJsApiResponse(apiId, callType, value).
 */
public class AndroidJsApi implements JsApiBridge {
    private static final String TAG = "AndroidJsApi";
    private final Context context;
    private final CustomWebView webView;
    private final Map<String, BaseJsApi> apis = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AndroidJsApi(Context context, CustomWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public BaseJsApi findApi(String apiName) {
        return apiName == null ? null : apis.get(apiName);
    }

    @Override
    public void registerApi(BaseJsApi api) {
        apis.put(api.method(), api);
    }

    @Override
    public void loadJs(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return;
        }
        try {
            runJs(new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            ThrowableFormatter.error(TAG, "loadJs " + filePath + ": " + e);
        }
    }

    @Override
    public void respondString(String callbackId, int respType, String value) {
        respond(callbackId, respType, value == null ? "null" : JSONObject.quote(value));
    }

    @Override
    public void respondObject(String callbackId, int respType, Object value) {
        if (value instanceof String) {
            respondString(callbackId, respType, (String) value);
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            respond(callbackId, respType, value.toString());
        } else {
            Object json = JSONObject.wrap(value);
            respond(callbackId, respType, json == null ? "null"
                    : json instanceof String ? JSONObject.quote((String) json) : json.toString());
        }
    }

    /**
     * A message that is not a call object is left to the page's own dialog (false). A call to a
     * name no API is registered under, or with parameters the API refuses, is answered with the
     * reason.
     */
    @Override
    public boolean confirmJs(String message, String url) {
        JsCallParams param = new JsCallParams();
        try {
            JSONObject call = new JSONObject(message);
            param.apiId = call.optString("apiId");
            param.methodName = call.optString("method");
            param.callbackId = call.optString("callbackId", param.apiId);
            param.params = call.has("params") ? call.get("params").toString() : null;
            param.callType = call.optInt("callType", -1);
        } catch (Exception e) {
            return false;
        }
        BaseJsApi api = findApi(param.methodName);
        if (api == null) {
            respondString(param.apiId, param.callType, " Function " + param.methodName + " was not found.");
            return true;
        }
        if (!api.checkJsCallParam(param)) {
            respondString(param.apiId, param.callType, "invoke " + param.methodName + ", params is not valid");
            return true;
        }
        try {
            api.handle(param, this);
        } catch (Exception e) {
            ThrowableFormatter.error(TAG, "handle " + param.methodName + ": " + e);
            respondString(param.apiId, param.callType, String.valueOf(e.getMessage()));
        }
        return true;
    }

    private void respond(String callbackId, int respType, String jsonValue) {
        runJs("window.onJsApiResponse && window.onJsApiResponse(" + JSONObject.quote(callbackId) + ","
                + respType + "," + jsonValue + ")");
    }

    private void runJs(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
