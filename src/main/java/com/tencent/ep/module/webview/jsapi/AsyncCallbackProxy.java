/*
 * A process-wide singleton that turns results broadcast back from a worker process into replies on
 * the JS bridge. Callers first register a JsApiBridge, then APIs such as GetAccountFace broadcast
 * requests tagged with a mixed session id. When a result arrives, the receiver decodes that id and
 * answers errors directly. A successful Bundle goes to the matching CallbackJsApi's doCallback on
 * a lazily started worker thread. unRegisterRespReceiver removes the receiver and clears the
 * bridge, after which late results are dropped.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import app.protocol.BaseJsApi;
import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;
import app.protocol.WebConfig;

/***************************************************
 * 网页异步api的回调代理
 * <P/>
 * 由于网页api系统通过sessionId进行同步，但是借助broadcast receiver机制，需要异步转到同步的过程。
 * <P/>
 * 设计如下：
 * <p/>
 * 首次收到结果时，启动工作线程HandlerThread，并使用Handler post方式切换线程
 */
public class AsyncCallbackProxy extends WebConfig {
    public static final String TAG = "AsyncCall";

    //request
    public static final String ACTION_JS_INVOKE_WORKER_PROCESS = "action.js.req.invoke.workerProcess.4get.data";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_IN_REQ_BUNDLE = "in_bundle";
    public static final String KEY_REQ_PARAM = "req_param";//请求参数中的参数名

    //response
    public static final String ACTION_JS_RECEIVE_RESULT = "action.js.receive.result.from.workerProcess";

    //返回结果码，0表示成功，否则表示失败
    public static final String KEY_RESULT_CODE = "result_code";

    //保存结果的Bundle，此Bundle交给上层接口的具体处理者进行解析
    public static final String KEY_OUT_BUNDLE = "out_bundle";

    public interface RequestArgKey {
        String TodoKey = "todo";
        String ReqParam = "req_param";
    }

    //单例模式
    private static volatile AsyncCallbackProxy instance = null;

    /**
     * 异步处理的工作线程
     */
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;


    /**
     * volatile because register and unregister write it while the posted worker-thread task reads
     * it.
     */
    private volatile JsApiBridge callbackHandler;


    private AsyncCallbackProxy() {
        //do nothing
    }

    /**
     * Double-checked locking; the volatile instance field makes other threads see a fully
     * constructed object.
     */
    public static AsyncCallbackProxy getInstance() {

        if (instance == null) {
            synchronized (AsyncCallbackProxy.class) {
                if (instance == null) {
                    instance = new AsyncCallbackProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，响应处理通知事件,与unRegisterRespReceiver相对应
     */
    public void registerRespReceiver(JsApiBridge callbackHandler) {
        // The bridge is set before the receiver is registered, so the first result broadcast
        // already finds it.
        setCallbackHandler(callbackHandler);
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_JS_RECEIVE_RESULT);
            // Only senders holding this permission can deliver results. With a null scheduler
            // Handler, onReceive runs on the main thread. A failed registration is only printed,
            // leaving the bridge set with no receiver.
            ServiceLocator.getContext().registerReceiver(responseReceiver, filter,
                    "com.tencent.eduaccelerator.INNER_BROADCASTER", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销响应处理通知事件,与registerRespReceiver相对应
     */
    public void unRegisterRespReceiver() {

        // Must follow a successful registerRespReceiver, since Android throws
        // IllegalArgumentException for a receiver that is not registered.
        ServiceLocator.getContext().unregisterReceiver(responseReceiver);
        setCallbackHandler(null);

    }

    BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // With no bridge there is nowhere to reply, so the result is discarded.
            if (callbackHandler == null) {
                return;
            }
            try {
                if (intent == null || intent.getAction() == null) {
                    return;
                }

                if (ACTION_JS_RECEIVE_RESULT.equals(intent.getAction())) {
                    String sessionId = intent.getStringExtra(KEY_SESSION_ID);
                    // The mixed id is parsed back into method name, apiId and callType. If it
                    // cannot be parsed, no reply is possible because the caller is unknown.
                    final JsCallParams session = SessionUtil.parseMixSessionId(sessionId);
                    if (session == null) {
                        return;
                    }

                    // A missing code defaults to -1 and is treated as failure. Any nonzero code is
                    // sent to the page as the whole reply.
                    int retCode = intent.getIntExtra(KEY_RESULT_CODE, -1);
                    if (retCode != 0) {
                        callbackHandler.respondObject(session.apiId, session.callType, retCode);
                        return;
                    }

                    //最终的结果
                    final Bundle outBundle = intent.getBundleExtra(KEY_OUT_BUNDLE);
                    // A success code without an output bundle is reported to the page as -1.
                    if (outBundle == null) {
                        callbackHandler.respondObject(session.apiId, session.callType, -1);
                        return;
                    }

                    //派发到工作线程中，耗时的解析、序列化都放到单独线程中进行。
                    final BaseJsApi targetApi = callbackHandler.findApi(session.methodName);
                    if (targetApi == null) {
                        String errMsg = " Function " + session.methodName + " was not found.";
                        callbackHandler.respondString(session.apiId, session.callType, errMsg);
                        return;
                    }
                    // APIs that are not CallbackJsApi are skipped without any reply.
                    if (!(targetApi instanceof CallbackJsApi)) {
                        return;
                    }

                    final CallbackJsApi callbackApi = (CallbackJsApi) targetApi;

                    // The worker thread is created on the first successful result only. onReceive
                    // runs on the main thread, so this check and creation happen on one thread.
                    if (workerHandler == null) {
                        //创建工作线程进行耗时操作
                        workerThread = new HandlerThread("webView-work", Process.THREAD_PRIORITY_FOREGROUND);
                        workerThread.start();
                        workerHandler = new Handler(workerThread.getLooper());
                    }

                    //切换工作线程
                    workerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The bridge is read again because unregistering may have cleared it
                            // between the post and the run.
                            JsApiBridge bridge = callbackHandler;
                            if (bridge == null) {
                                return;
                            }
                            callbackApi.doCallback(session, outBundle, bridge);
                        }
                    });
                }
            } catch (Throwable e) {
                // Catching Throwable keeps one bad result from breaking later deliveries to the
                // receiver.
                e.printStackTrace();
            }

        }
    };

    private void setCallbackHandler(JsApiBridge callback) {
        this.callbackHandler = callback;
    }
}
