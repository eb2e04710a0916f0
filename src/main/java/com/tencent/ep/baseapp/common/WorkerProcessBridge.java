/*
 * Answers web-page JS calls that reach this process as broadcasts. The receiver decodes the
 * sessionId into a method name, works out the reply, and broadcasts it with action
 * "action.js.receive.result.from.workerProcess" carrying the same sessionId, a result_code and
 * usually an out_bundle. The request receiver and every reply use the app's inner-broadcaster
 * permission. Many replies are sent later from account, auth or network callbacks, so those
 * callbacks capture the reply intent. Unknown method names get no reply, and any exception in
 * onReceive is printed and dropped.
 */
package com.tencent.ep.baseapp.common;

import Protocol.MASToken.CSApplyToken;
import Protocol.MASToken.SCApplyToken;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ep.module.webview.jsapi.SessionUtil;

import app.protocol.AccountCallbacks;
import app.protocol.AccountManager;
import app.protocol.AppConfig2;
import app.protocol.AuthClient;
import app.protocol.ByteResultCallback;
import app.protocol.FileEntry;
import app.protocol.JsCallParams;
import app.protocol.ReportCallback;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;
import app.protocol.StringResultCallback;
import app.protocol.TaskScheduler2;

public class WorkerProcessBridge {
    private static final String TAG = "e";

    /**
     * worker进程中注册的接收器，以便处理广播消息；
     */
    public static class WorkerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                intent.getAction();
                String sessionId = intent.getStringExtra("sessionId");
                // The method name comes from the session id and is compared case-insensitively
                // below, so "GETACTTOKEN" also selects handleGetActToken.
                JsCallParams params = SessionUtil.parseMixSessionId(sessionId);
                Bundle parameters = intent.getBundleExtra("in_bundle");
                // Built before dispatch so the branches that use it reply with the caller's
                // sessionId. The two face replies build their own intent instead.
                final Intent outIntent = new Intent("action.js.receive.result.from.workerProcess");
                outIntent.putExtra("sessionId", sessionId);
                if (params.methodName.compareToIgnoreCase("getActToken") == 0) {
                    handleGetActToken(parameters, outIntent);
                } else if (params.methodName.compareToIgnoreCase("getMainAccountInfo") == 0 ||
                        params.methodName.compareToIgnoreCase("getQQLoginState") == 0 ||
                        params.methodName.compareToIgnoreCase("getWXLoginState") == 0 ||
                        params.methodName.compareToIgnoreCase("getPhoneLoginState") == 0) {
                    // All four login-state queries share one reply: the current session info.
                    replyMainAccountInfo(outIntent);
                } else if (params.methodName.compareToIgnoreCase("logoff") == 0) {
                    handleLogoff(params, outIntent);
                } else if (params.methodName.compareToIgnoreCase("getAccountFace") == 0) {
                    int todo = parameters.getInt("todo", 0);
                    String account = parameters.getString("account");
                    int accountType = parameters.getInt("account_type", 0);
                    AuthClient authClient = ServiceLocator.getService(AuthClient.class);
                    if (17498417 == todo) {
                        replyAccountFaceBytes(authClient, sessionId, account, accountType);
                    } else if (17498426 == todo) {
                        replyAccountFace(authClient, sessionId, account, accountType);
                    } else{
                        outIntent.putExtra("result_code", -1);
                        ServiceLocator.getContext().sendBroadcast(outIntent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
                    }
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Each call registers a new receiver for the JS request action, and senders must hold the
     * inner-broadcaster permission. A registration failure is printed and ignored.
     */
    public static void registerWorkerReceiver(){
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.js.req.invoke.workerProcess.4get.data");

            BroadcastReceiver eventReceiver = new WorkerBroadcastReceiver();
            ServiceLocator.getContext().registerReceiver(eventReceiver, filter, "com.tencent.eduaccelerator.INNER_BROADCASTER", null);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    /**
     * Asks AuthClient for a string for the account and broadcasts it under face_url, using the
     * callback's code as result_code.
     */
    protected static void replyAccountFace(AuthClient authClient, String sessionId, String account, int accountType) {
        authClient.requestString(accountType, account, new StringResultCallback() {
            @Override
            public void onStringResult(int code, String message, int total, String data) {
                Intent outIntent = new Intent("action.js.receive.result.from.workerProcess");
                outIntent.putExtra("result_code", code);
                outIntent.putExtra("sessionId", sessionId);
                Bundle bundle = new Bundle();
                bundle.putString("face_url", data);
                outIntent.putExtra("out_bundle", bundle);
                ServiceLocator.getContext().sendBroadcast(outIntent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
            }
        });
    }

    /**
     * Works like replyAccountFace but forwards the callback's byte array under "face".
     */
    protected static void replyAccountFaceBytes(AuthClient authClient, String sessionId, String account, int accountType) {
        authClient.requestBytes(accountType, account, new ByteResultCallback() {
            @Override
            public void onBytesResult(int errorCode, String description, int flag, byte[] bytes) {
                Intent outIntent = new Intent("action.js.receive.result.from.workerProcess");
                outIntent.putExtra("result_code", errorCode);
                outIntent.putExtra("sessionId", sessionId);
                Bundle bundle = new Bundle();
                bundle.putByteArray("face", bytes);
                outIntent.putExtra("out_bundle", bundle);
                ServiceLocator.getContext().sendBroadcast(outIntent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
            }
        });
    }

    /**
     * Replies with the logout's result code once the logout has finished.
     */
    protected static void handleLogoff(JsCallParams params, final Intent outIntent) {
        AccountManager accountManager = ServiceLocator.getService(AccountManager.class);
        accountManager.logout(new AccountCallbacks.LogoutCallback() {
            @Override
            public void onLogoutResult(int ret) {
                Bundle bundle = new Bundle();
                // The logout result is put both inside out_bundle and on the intent itself.
                bundle.putInt("result_code", ret);
                outIntent.putExtra("out_bundle", bundle);

                outIntent.putExtra("result_code", ret);
                ServiceLocator.getContext().sendBroadcast(outIntent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
            }
        });
    }

    /**
     * Replies at once with result_code 0. The parcelable is whatever getSessionInfo returns, null
     * included.
     */
    protected static void replyMainAccountInfo(Intent outIntent) {
        AuthClient authClient = ServiceLocator.getService(AuthClient.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("main_account_info", authClient.getSessionInfo());

        outIntent.putExtra("result_code", 0);
        outIntent.putExtra("out_bundle", bundle);
        ServiceLocator.getContext().sendBroadcast(outIntent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
    }

    /**
     * Builds a token request from the session's timestamp and nick name plus the selected biz
     * data, and sends command 3550 from a TaskScheduler2 task. The token and its ret code are then
     * broadcast. With no session it replies at once instead.
     */
    protected static void handleGetActToken(Bundle parameters, final Intent intent) {
        final String id4Token = parameters.getString("id4token");
        final String bizData = parameters.getString("biz_data");
        SessionInfo sessionInfo = ServiceLocator.getService(AuthClient.class).getSessionInfo();
        if (sessionInfo != null) {
            final String timestamp = String.valueOf(sessionInfo.timestamp);
            final String nickName = sessionInfo.nickName;
            final AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
            String[] bizDataArray = null;
            // biz_data is a list of wanted fields separated by "&". For example, "guid&qq_unionid"
            // becomes the guid, "&", the QQ ticket token and "&", which leaves a trailing "&".
            if (!TextUtils.isEmpty(bizData)) {
                bizDataArray = bizData.split("&");
            }
            StringBuilder sb = new StringBuilder();
            if (bizDataArray != null && bizDataArray.length > 0) {
                for (String str : bizDataArray) {
                    // Unknown names, and unionid names whose ticket is null, add nothing.
                    if ("guid".equals(str)) {
                        sb.append(appConfig.getGuid());
                        sb.append("&");
                    } else if ("wx_unionid".equals(str) && sessionInfo.refreshTicket != null) {
                        sb.append(sessionInfo.refreshTicket.token);
                        sb.append("&");
                    } else if ("qq_unionid".equals(str) && sessionInfo.ticket != null) {
                        sb.append(sessionInfo.ticket.token);
                        sb.append("&");
                    }
                }
            }
            final String extraBizData = sb.toString();
            ServiceLocator.getService(TaskScheduler2.class).post(new Runnable() {
                @Override
                public void run() {
                    CSApplyToken req = new CSApplyToken();
                    // accountId is parsed back from the timestamp string captured above.
                    req.accountId = Long.valueOf(timestamp);
                    req.loginkey = nickName;
                    // biz_data is left unset when no requested field produced any text.
                    if (!TextUtils.isEmpty(extraBizData)) {
                        req.biz_data = extraBizData;
                    }
                    req.aid = id4Token;
                    // Sent with flags 2 and the default timeout of 0.
                    appConfig.sendRequestDefault(3550,
                            req, new SCApplyToken(), 2, new ReportCallback() {
                                @Override
                                public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, FileEntry rsp) {
                                    Bundle bundle = new Bundle();
                                    // The top-level result_code is 0 even when the request fails.
                                    // Success shows in extra_result_code, which holds the
                                    // response's ret, or -1 when retCode is non-zero or there is
                                    // no response.
                                    intent.putExtra("result_code", 0);
                                    if (retCode == 0 && rsp != null) {
                                        SCApplyToken applyToken = (SCApplyToken) rsp;
                                        bundle.putString("extra_token", applyToken.token);
                                        bundle.putInt("extra_result_code", applyToken.ret);
                                    } else {
                                        bundle.putInt("extra_result_code", -1);
                                    }

                                    intent.putExtra("out_bundle", bundle);
                                    ServiceLocator.getContext().sendBroadcast(intent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
                                }
                            });
                }
            }, "order-reportMessage");
        } else {
            // With no session, only extra_result_code -1 in the bundle is set, and no top-level
            // result_code is added.
            Bundle bundle = new Bundle();
            bundle.putInt("extra_result_code", -1);
            intent.putExtra("out_bundle", bundle);
            ServiceLocator.getContext().sendBroadcast(intent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
        }

    }
}
