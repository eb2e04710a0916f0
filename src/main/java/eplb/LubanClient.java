/*
 * Sends remote function calls through the AppConfig2 service in two forms and turns each reply
 * into an error code plus a JSON object for the caller. sendRequestWithTimeout converts a string
 * map to JSON and calls sendJson, which wraps the body in a ServiceRequest under command 4823 and
 * expects a ServiceResponse. sendRequest converts the same way and calls sendHttp with GET, which
 * wraps a CallHeader and a byte body in an RpcRequest under command 4820 and expects a
 * RawResponse. Both callbacks build the same reply shape: a "data" entry holding parsed JSON, the
 * raw string, or an empty string.
 */
package eplb;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.AppConfig2;
import app.protocol.FileEntry;
import app.protocol.ReportCallback;
import app.protocol.RequestSender;
import app.protocol.ServiceLocator;
import app.protocol.ThrowableFormatter;

public class LubanClient
        implements RequestSender {
    private String appId = null;

    /**
     * Joins the entries as key=value pairs separated by "&", URL-encoding only the values as
     * UTF-8; for {"q":"a b"} the result is "q=a+b". A value that fails to encode leaves its key
     * followed by a bare "=". Null input gives an empty string.
     */
    private String buildQuery(JSONObject params) {
        if (params != null) {
            Iterator<String> iter = params.keys();
            StringBuilder builder = new StringBuilder();
            boolean firstPairFlag = true;
            while (iter.hasNext()) {
                String key = iter.next();
                if (!firstPairFlag) {
                    builder.append("&");
                } else {
                    firstPairFlag = false;
                }
                builder.append(key);
                builder.append("=");
                try {
                    builder.append(URLEncoder.encode(params.getString(key), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return builder.toString();
        }
        return "";
    }

    @Override
    public void sendRequestWithTimeout(String appId, final String funcName, Map<String, String> params, int timeout, long timeoutMillis, final RequestSender.ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> ent : params.entrySet()) {
                try {
                    jsonObject.put(ent.getKey(), ent.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        sendJson(appId, funcName, jsonObject, timeout, timeoutMillis, callback);
    }

    @Override
    public void sendRequest(String appName, final String funcName, Map<String, String> params, int timeout, final RequestSender.ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> ent : params.entrySet()) {
                try {
                    jsonObject.put(ent.getKey(), ent.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        sendHttp(appName, funcName, jsonObject, "GET", timeout, callback);
    }

    /**
     * Throws RuntimeException when funcName or appId is null. A timeoutMillis outside 3000 to
     * 20000 only logs a warning and is then clamped: 1000 becomes 3000, 25000 becomes 20000, and
     * 8000 stays 8000.
     */
    public void sendJson(String appId, final String funcName, JSONObject params, int timeout, long timeoutMillis, final RequestSender.ResponseCallback callback) {
        if (funcName == null) {
            throw new RuntimeException("function name is null!");
        }

        if (appId == null) {
            throw new RuntimeException("luban need init with app id!");
        }

        if (timeoutMillis < 3000L || timeoutMillis > 20000L) {
            ThrowableFormatter.warn("luban", "timeoutMillis should between 3000 and 20000");
        }

        ServiceRequest request = new ServiceRequest();
        request.appId = appId;
        request.funcName = funcName;
        // params must be non-null here, because its JSON text becomes the body.
        request.body = params.toString();
        request.timeoutMillis = Math.max(Math.min(timeoutMillis, 20000L), 3000L);

        ThrowableFormatter.debug("luban", "timeout :" + request.timeoutMillis);
        ThrowableFormatter.debug("luban", "send :" + request.body);

        AppConfig2 appConfig2 = ServiceLocator.getService(AppConfig2.class);
        // In onFinish, errcode starts as the transport result and is replaced by the server's
        // retCode when the transport succeeded, so the caller sees a single code.
        appConfig2.startWithCallback(4823, request, new ServiceResponse(), timeout, new ReportCallback() {
            @Override
            public void onFinish(int seq, int cmd, int errcode, int dataerrcode, FileEntry req) {
                ThrowableFormatter.info("luban", "onFinish: " + errcode);

                JSONObject replyObj = new JSONObject();
                try {
                    // Set first so the reply has a "data" key even on failure or a nonzero
                    // retCode.
                    replyObj.put("data", "");
                    if (errcode == 0) {
                        ServiceResponse rep = (ServiceResponse) req;
                        errcode = rep.retCode;
                        if (rep.retCode == 0) {
                            String strData = rep.data;
                            try {
                                // Data that parses as a JSON object is nested as one; anything
                                // else, such as a JSON array or plain text, is stored as the
                                // string.
                                JSONObject data = new JSONObject(strData);
                                replyObj.put("data", data);
                            } catch (Exception e) {
                                replyObj.put("data", strData);
                            }
                            ThrowableFormatter.info("luban", "onFinish: luban resp = " + strData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With a null callback the result is dropped.
                if (callback != null) {
                    callback.onCallback(errcode, replyObj);
                }
            }
        });
    }

    /**
     * Checks funcName and appName the same way sendJson checks its names. A method of "GET"
     * selects type 0, and any other value, including null, selects 1. With null params the body
     * stays null, so RpcRequest leaves tag 2 out.
     */
    public void sendHttp(String appName, final String funcName, JSONObject params, String method, int timeout, final RequestSender.ResponseCallback callback) {
        if (funcName == null) {
            throw new RuntimeException("function name is null!");
        }

        if (appName == null) {
            throw new RuntimeException("luban need init with app name!");
        }

        RpcRequest request = new RpcRequest();
        request.header = new CallHeader();
        request.header.appName = appName;
        request.header.funcName = funcName;
        request.header.methodType = "GET".equals(method) ? 0 : 1;
        if (params != null) {
            // GET sends the parameters as a query string, POST as JSON
            if (request.header.methodType == 0) {
                request.body = buildQuery(params).getBytes();
            } else {
                request.body = params.toString().getBytes();
            }
        }

        AppConfig2 appConfig2 = ServiceLocator.getService(AppConfig2.class);
        // Reply handling matches sendJson, except that the body arrives as bytes and is decoded
        // with the platform default charset.
        appConfig2.startWithCallback(4820, request, new RawResponse(), timeout, new ReportCallback() {
            @Override
            public void onFinish(int seq, int cmd, int errcode, int dataerrcode, FileEntry req) {
                ThrowableFormatter.info("luban", "onFinish: " + errcode);

                JSONObject replyObj = new JSONObject();
                try {
                    replyObj.put("data", "");
                    if (errcode == 0) {
                        RawResponse rep = (RawResponse) req;
                        errcode = rep.retCode;
                        if (rep.retCode == 0) {
                            String strData = new String(rep.body);
                            try {
                                JSONObject data = new JSONObject(strData);
                                replyObj.put("data", data);
                            } catch (Exception e) {
                                replyObj.put("data", strData);
                            }
                            ThrowableFormatter.info("luban", "onFinish: luban resp = " + strData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCallback(errcode, replyObj);
                }
            }
        });
    }
}
