/*
 * Runs a three-stage asynchronous exchange that ends in a carrier phone number or a masked number.
 * First a server request returns a list of items plus url and sequence values. Then each item's
 * value is fetched, over the mobile network when needed, into a byte payload. Finally the payloads
 * go back to the server, which returns the number. The two public entry points differ in the type
 * passed to the last stage and in the result object handed to the caller. Each stage reports to
 * the ShareService and passes a Callback2 result to the next.
 */
package talretec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.protocol.DeviceUtils;
import app.protocol.FileEntry;
import app.protocol.LoginLauncher;
import app.protocol.LoginResult;
import app.protocol.QueryResult;
import app.protocol.ShareService;

public class IspResolver {
    /**
     * Bound to the main looper; fetchByteFromIspNet posts both its timeout and its ready task
     * here, so the done flag they share is only touched on that thread.
     */
    protected Handler mainHandler;

    /**
     * Every stage uses ret 0 for success; on failure the notify methods still pass a non-null
     * result object, but its fields are null.
     */
    interface Callback2<T> {
        public void onResult(int ret, String message, T data);
    }

    /**
     * Output of the first stage: url comes from the response's detail and seqNo from its token,
     * not from the request's own sequence string, and urlList holds the items fetched next.
     */
    public class UrlResult {
        String url;
        String seqNo;
        List<IspItem> urlList;
    }

    /**
     * Output of the second stage: url and seqNo are carried through, and ipList holds one
     * ProfileBlob per urlList item, in list order.
     */
    public class AuthResult {
        String url;
        String seqNo;
        List<IspItem> urlList;
        ArrayList<ProfileBlob> ipList;
    }

    /**
     * Output of the third stage: mobile and mask come straight from the server reply, and message
     * holds its detail text.
     */
    public class MobileResult {
        String message;
        MobileInfo mobile;
        MaskInfo mask;
    }

    /**
     * Each instance gets its own Handler, so removeCallbacksAndMessages on it clears only that
     * instance's pending tasks.
     */
    private IspResolver() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The enum's factory constructs a new IspResolver on every call, so each caller gets a
     * distinct instance with its own handler.
     */
    public static IspResolver getInstance() {
        return Singleton.INSTANCE.createIspResolver();
    }

    /**
     * Mask flow. It passes type 1 to the third step and hands the MaskInfo to callback as a
     * QueryResult. A null shareService is replaced by a FeatureReporter.
     */
    public void getIspAuthUrl(final Context context, final String token, final int reportId, ShareService shareService, final LoginLauncher.QueryCallback callback) {
        // The same service object is handed to all three stages, so every report and transfer of
        // one run goes through it.
        final ShareService service = shareService == null ? new FeatureReporter() : shareService;
        requestIspAuthUrl(context, token, reportId, service, new Callback2<UrlResult>() {
            @Override
            public void onResult(int ret, String message, UrlResult urlResult) {
                // Only ret 0 continues the chain; any other first-stage code collapses to -1 for
                // the caller, and the stage's own code and message are dropped.
                if (ret == 0) {
                    fetchByteFromIspNet(context, token, reportId, service, urlResult, new Callback2<AuthResult>() {
                        @Override
                        public void onResult(int ret, String message, AuthResult authResult) {
                            if (ret == 0) {
                                getMobileOrMaskByIsp(context, token, reportId, service, 1, authResult, new Callback2<MobileResult>() {
                                    @Override
                                    public void onResult(int ret, String message, MobileResult mobileResult) {
                                        if (ret == 0) {
                                            // mobileResult.mask is read directly, so this branch
                                            // relies on the third stage having filled it when ret
                                            // is 0.
                                            callback.onQueryResult(0, "success", buildAuthRequest(mobileResult.mask, reportId));
                                        } else {
                                            callback.onQueryResult(-3, "get mask mobile from shark error!!!", null);
                                        }
                                    }
                                });
                            } else {
                                callback.onQueryResult(-2, "get byte[] from mobile net!!!", null);
                            }
                        }
                    });
                } else {
                    callback.onQueryResult(-1, "get url from pcg error!!!", null);
                }
            }
        });
    }

    /**
     * Same three-stage chain as getIspAuthUrl, but it passes type 2 to the last stage and reports
     * through LoginCallback. On success it hands over a LoginResult built from
     * mobileResult.mobile, plus the reply's detail text as the fourth argument. A null
     * shareService is likewise replaced by a FeatureReporter.
     */
    public void getIspAuthUrlListener(final Context context, final String token, final int reportId, ShareService shareService, final LoginLauncher.LoginCallback callback) {
        final ShareService service = shareService == null ? new FeatureReporter() : shareService;
        requestIspAuthUrl(context, token, reportId, service, new Callback2<UrlResult>() {
            @Override
            public void onResult(int ret, String message, UrlResult urlResult) {
                if (ret == 0) {
                    fetchByteFromIspNet(context, token, reportId, service, urlResult, new Callback2<AuthResult>() {
                        @Override
                        public void onResult(int ret, String message, AuthResult authResult) {
                            if (ret == 0) {
                                getMobileOrMaskByIsp(context, token, reportId, service, 2, authResult, new Callback2<MobileResult>() {
                                    @Override
                                    public void onResult(int ret, String message, MobileResult mobileResult) {
                                        if (ret == 0) {
                                            callback.onLoginResult(0, "success", buildMobileRequest(mobileResult.mobile, reportId), mobileResult.message);
                                        } else {
                                            callback.onLoginResult(-3, "get mobile from shark error!!!", null, null);
                                        }
                                    }
                                });
                            } else {
                                callback.onLoginResult(-2, "get byte[] from mobile net!!!", null, null);
                            }
                        }
                    });
                } else {
                    callback.onLoginResult(-1, "get url from pcg error!!!", null, null);
                }
            }
        });
    }

    /**
     * First stage. The caller's token arrives here as appId and is only echoed into the success
     * report. The request carries the report id and a sequence string made of the ShareService
     * token, an underscore and the current time in milliseconds, for example "tok_12345".
     */
    private void requestIspAuthUrl(Context context, final String appId, final int loginReportId, final ShareService shareService, final Callback2<UrlResult> callback) {
        ProfileQuery getMobileUrl = new ProfileQuery();
        getMobileUrl.code = loginReportId;
        StringBuilder sb = new StringBuilder();
        sb.append(shareService.getToken());
        sb.append("_");
        sb.append(System.currentTimeMillis());
        getMobileUrl.name = sb.toString();
        IspLog.debug("IspResolver", "requestIspAuthUrl seqNo : " + getMobileUrl.name + " requestIspAuthUrl...");
        // count takes one of two fixed values depending on DeviceState.isTestEnv.
        getMobileUrl.count = DeviceState.isTestEnv(context) ? 30200 : 30100;
        // With no network the callback fires synchronously with code 2 and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyAuthUrlResult(appId, loginReportId, shareService, 2, "net work error", null, null, null, callback);
            return;
        }
        ShareService.TransferCallback transferCallback = new ShareService.TransferCallback() {
            @Override
            public void onTransferComplete(int cmd, int funcid, int ret, int dataRet, FileEntry response) {
                // A missing or wrong-typed reply and a transport failure both report code 16 with
                // a fixed message.
                if (response == null || !(response instanceof ItemListResponse)) {
                    IspLog.error("IspResolver", "[onRequestIspAuthUrlResp] resp is not match");
                    notifyAuthUrlResult(appId, loginReportId, shareService, 16, "resp == null || !(resp instanceof ItemListResponse)", null, null, null, callback);
                } else if (ret != 0 || dataRet != 0) {
                    IspLog.error("IspResolver", "[onRequestIspAuthUrlResp] shark network failed " + ret + " , " + dataRet);
                    notifyAuthUrlResult(appId, loginReportId, shareService, 16, "retCode != RESULT_SUCCEED || dataRetCode != RESULT_SUCCEED", null, null, null, callback);
                } else {
                    ItemListResponse byteMobileUrl = (ItemListResponse) response;
                    IspLog.debug("IspResolver", "[onRequestIspAuthUrlResp] code is " + byteMobileUrl.code + " msg : " + byteMobileUrl.message);
                    // An absent item list counts as failure 16 even if the server code is 0,
                    // because the next stage iterates over it.
                    if (byteMobileUrl == null || byteMobileUrl.items == null) {
                        IspLog.error("IspResolver", "[onRequestIspAuthUrlResp] response == null || response.urlList == null");
                        notifyAuthUrlResult(appId, loginReportId, shareService, 16, byteMobileUrl.message, null, null, null, callback);
                        return;
                    }
                    IspLog.debug("IspResolver", "[onRequestIspAuthUrlResp] code is " + byteMobileUrl.code);
                    // Success needs server code 0 and a non-null item list; detail becomes url and
                    // token becomes seqNo. Any other server code reports 17 with the server's
                    // message.
                    if (byteMobileUrl.code == 0) {
                        notifyAuthUrlResult(appId, loginReportId, shareService, 0, byteMobileUrl.message, byteMobileUrl.detail, byteMobileUrl.token, byteMobileUrl.items, callback);
                    } else {
                        IspLog.error("IspResolver", "[onRequestIspAuthUrlResp] shark server failed");
                        notifyAuthUrlResult(appId, loginReportId, shareService, 17, byteMobileUrl.message, null, null, null, callback);
                    }
                }
            }
        };
        // The ItemListResponse instance is the object the reply is decoded into, which the
        // callback then checks by type. This method returns right after firing, so the result
        // arrives later through transferCallback.
        shareService.startTransfer(0xdf3, getMobileUrl, new ItemListResponse(), 0, transferCallback);
        IspLog.debug("IspResolver", "[requestIspAuthUrl] fired");
    }

    /**
     * Reports to shareService before calling back. A failure sends the code and message under one
     * report id; a success sends appId and the report id under another. A UrlResult is always
     * built, so on failure the callback gets an object with null fields rather than null.
     */
    private void notifyAuthUrlResult(String appId, int loginReportId, ShareService shareService, int ret, String message, String url, String seqNo, List<IspItem> urlList, Callback2<UrlResult> callback) {
        if (ret != 0) {
            ArrayList<String> list = new ArrayList<>();
            list.add(ret + "");
            list.add(message);
            shareService.onRemove(277070, list, 4);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId + "");
            list.add(loginReportId + "");
            shareService.onRemove(277062, list, 4);
        }
        UrlResult urlResult = new UrlResult();
        urlResult.url = url;
        urlResult.seqNo = seqNo;
        urlResult.urlList = urlList;
        callback.onResult(ret, message, urlResult);
    }

    /**
     * Second stage, which chooses how to reach the item URLs. With no connection it fails with 2.
     * On an active mobile connection it fetches directly. Otherwise it asks for a mobile network,
     * but only if mobile data is enabled and the SDK is 21 or later; failing those checks gives
     * 21. Exceptions from the connectivity lookup are swallowed, which leaves activeNetInfo null
     * and leads to the code 2 path.
     */
    @SuppressLint("NewApi")
    final void fetchByteFromIspNet(final Context context, final String appId, final int loginReportId, final ShareService shareService, final UrlResult urlResult, final Callback2<AuthResult> callback) {
        IspLog.debug("IspResolver", "requestIspAuthUrl seqNo : " + urlResult.seqNo + " getByteFromIspNet start...");
        NetworkInfo activeNetInfo = null;
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable th) {
        }
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            ArrayList<String> list = new ArrayList<>();
            list.add("2");
            list.add("网络失败");
            shareService.onRemove(277071, list, 4);
            notifyAuthResult(appId, loginReportId, shareService, callback, 2, null, null, null, null);
        } else if (NetworkUtils.isMobileNetwork(activeNetInfo)) {
            // No network switch is needed on a mobile connection, so postIspResult receives null
            // for the Network.
            postIspResult(context, appId, loginReportId, shareService, urlResult.url, urlResult.seqNo, urlResult.urlList, null, callback);
        } else if (!DeviceState.isMobileDataEnabled(context)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("21");
            list.add("非手机网络");
            shareService.onRemove(277071, list, 4);
            notifyAuthResult(appId, loginReportId, shareService, callback, 21, null, null, null, null);
        } else if (DeviceUtils.getSdkVersion() < 21) {
            ArrayList<String> list = new ArrayList<>();
            list.add("21");
            list.add("非手机网络");
            shareService.onRemove(277071, list, 4);
            notifyAuthResult(appId, loginReportId, shareService, callback, 21, null, null, null, null);
        } else {
            shareService.setStatus(268186, 4);
            // The request is built from numeric capability and transport constants; onAvailable
            // receives whichever network the system finds that satisfies them.
            NetworkRequest.Builder networkRequest = new NetworkRequest.Builder();
            networkRequest.addCapability(12);
            networkRequest.addTransportType(0);
            NetworkRequest request = networkRequest.build();
            // A one-element array lets both anonymous classes flip the same flag. Whichever of the
            // ready task and the timeout runs first on mainHandler wins; the other returns at
            // once, so the callback is reported once.
            final boolean[] done = {false};
            final ConnectivityManager cm = connectivityManager;
            final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(final Network network) {
                    IspLog.debug("IspResolver", "net capability internet onAvailable");
                    shareService.setStatus(268187, 4);
                    // The callback keeps a reference to itself so the fetch's completion can
                    // unregister exactly this request.
                    final ConnectivityManager.NetworkCallback self = this;
                    Runnable readyTask = new Runnable() {
                        @Override
                        public void run() {
                            if (done[0]) {
                                return;
                            }
                            done[0] = true;
                            // Clears the pending timeout, and anything else on this handler, so
                            // the timeout cannot report a second result.
                            mainHandler.removeCallbacksAndMessages(null);
                            postIspResult(context, appId, loginReportId, shareService, urlResult.url, urlResult.seqNo, urlResult.urlList, network, new Callback2<AuthResult>() {
                                @Override
                                public void onResult(int ret, String message, AuthResult authResult) {
                                    // The network request stays registered for the whole fetch and
                                    // is released only once the fetch has finished, before the
                                    // result is passed on.
                                    releaseNetworkRequest(cm, self);
                                    callback.onResult(ret, message, authResult);
                                }
                            });
                        }
                    };
                    // Posting to mainHandler puts the done check on the same thread as the
                    // timeout, so the two paths never race on the flag.
                    mainHandler.post(readyTask);
                }
            };
            // Gives up on switching from WIFI to the mobile network after a timeout
            Runnable cancelRequestRunnable = new Runnable() {
                @Override
                public void run() {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                    mainHandler.removeCallbacksAndMessages(null);
                    releaseNetworkRequest(cm, networkCallback);
                    ArrayList<String> list = new ArrayList<>();
                    list.add("21");
                    list.add("非手机网络(WIFI转运营商失败)");
                    shareService.onRemove(277071, list, 4);
                    notifyAuthResult(appId, loginReportId, shareService, callback, 21, null, null, null, null);
                }
            };
            // If the ready task has not run within 5000 ms, the timeout marks done, unregisters
            // the callback and reports 21. When connectivityManager is null or requestNetwork
            // throws, this timeout is the only way the stage ever reports.
            this.mainHandler.postDelayed(cancelRequestRunnable, 5000);
            if (connectivityManager != null) {
                try {
                    connectivityManager.requestNetwork(request, networkCallback);
                } catch (Throwable th2) {
                }
            }
        }
    }

    /**
     * A null manager is ignored, and unregister exceptions, such as for a callback that was never
     * registered, are swallowed. This lets either completion path call it without checking first.
     */
    private static void releaseNetworkRequest(ConnectivityManager cm, ConnectivityManager.NetworkCallback cb) {
        if (cm == null) {
            return;
        }
        try {
            cm.unregisterNetworkCallback(cb);
        } catch (Throwable th) {
        }
    }

    /**
     * On failure it reports through onSelect with just the report id; on success it reports
     * through onRemove with appId and the report id. message is stored as authResult.url, which is
     * how postIspResult's url reaches the third stage. Failure callers pass null for it.
     */
    public void notifyAuthResult(String appId, int loginReportId, ShareService shareService, Callback2<AuthResult> callback, int ret, String message, String seqNo, List<IspItem> urlList, ArrayList<ProfileBlob> ipList) {
        ArrayList<Integer> reportArgs = new ArrayList<>();
        reportArgs.add(Integer.valueOf(loginReportId));
        if (ret != 0) {
            ArrayList<String> details = new ArrayList<>();
            details.add(ret + "");
            details.add("其他异常");
            shareService.onSelect(277071, reportArgs, 4);
        } else {
            ArrayList<String> details = new ArrayList<>();
            details.add(appId);
            details.add(loginReportId + "");
            shareService.onRemove(277063, details, 4);
        }
        AuthResult authResult = new AuthResult();
        authResult.url = message;
        authResult.seqNo = seqNo;
        authResult.urlList = urlList;
        authResult.ipList = ipList;
        callback.onResult(ret, message, authResult);
    }

    /**
     * Runs on TaskExecutor and fetches each item's value one after another, keeping the item's
     * code beside its bytes. For a three-item list it builds three ProfileBlobs in list order.
     * Once the loop completes it reports 0, whatever bytes each fetch returned.
     */
    private void postIspResult(final Context context, final String appId, final int loginReportId, final ShareService shareService, final String url, final String seqNo, final List<IspItem> urlList, final Network network, final Callback2<AuthResult> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ProfileBlob> ipList = new ArrayList<>();
                for (IspItem urlData : urlList) {
                    ProfileBlob ipData = new ProfileBlob();
                    ipData.code = urlData.code;
                    ipData.payload = HttpUtil.getIspBytes(context, urlData.value, network);
                    ipList.add(ipData);
                }
                notifyAuthResult(appId, loginReportId, shareService, callback, 0, url, seqNo, urlList, ipList);
            }
        });
    }

    /**
     * Third stage. The batch sends the url as appId, the seqNo as appKey, the requested type as
     * version and the fetched blobs as items. SCGetMobileNum is the object the reply is decoded
     * into, and the result is mapped in onIspMobileResponse.
     */
    private void getMobileOrMaskByIsp(Context context, final String appId, final int loginReportId, final ShareService shareService, int getType, AuthResult authResult, final Callback2<MobileResult> callback) {
        IspLog.debug("IspResolver", "requestIspAuthUrl seqNo : " + authResult.seqNo + " getMobileOrMaskByIsp start...");
        // With no network the callback fires synchronously with code 2 and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyMobileResult(appId, loginReportId, shareService, callback, 2, "net work error", null, null, null);
            return;
        }
        ProfileBatch getIspAuth = new ProfileBatch();
        getIspAuth.appId = authResult.url;
        getIspAuth.appKey = authResult.seqNo;
        getIspAuth.version = getType;
        getIspAuth.items = authResult.ipList;
        ShareService.TransferCallback transferCallback = new ShareService.TransferCallback() {
            @Override
            public void onTransferComplete(int cmdId, int uri, int ret, int dataRet, FileEntry response) {
                IspLog.debug("IspResolver", "[SharkCallback] " + cmdId + "," + uri + "," + ret + "," + dataRet);
                onIspMobileResponse(appId, loginReportId, shareService, ret, dataRet, response, callback);
            }
        };
        shareService.startTransfer(0xdf4, getIspAuth, new SCGetMobileNum(), 0, transferCallback);
        IspLog.debug("IspResolver", "[getMobileByIsp] fired");
    }

    /**
     * Reports success under one id with appId and the report id, or failure under another with the
     * code and message, then builds the MobileResult. A null callback is skipped after the report
     * has been sent.
     */
    public void notifyMobileResult(String appId, int loginReportId, ShareService shareService, Callback2<MobileResult> callback, int ret, String message, MobileInfo mobile, MaskInfo mask, String detail) {
        if (ret == 0) {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId);
            list.add(loginReportId + "");
            shareService.onRemove(277064, list, 4);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(ret + "");
            list.add(message);
            shareService.onRemove(277073, list, 4);
        }
        MobileResult result = new MobileResult();
        result.mask = mask;
        result.message = detail;
        result.mobile = mobile;
        if (callback != null) {
            callback.onResult(ret, message, result);
        }
    }

    /**
     * Maps the reply to a result: a wrong-typed reply, a transport failure and a nonzero server
     * code all give 17. Only server code 0 passes the mobile info, mask info and detail along.
     */
    private void onIspMobileResponse(final String appId, final int loginReportId, final ShareService shareService, int ret, int dataRet, FileEntry response, final Callback2<MobileResult> callback) {
        if (response == null || !(response instanceof SCGetMobileNum)) {
            IspLog.error("IspResolver", "[onRequestIspMobileResp] resp is not match");
            if (callback != null) {
                notifyMobileResult(appId, loginReportId, shareService, callback, 17, "resp == null || !(resp instanceof SCGetMobileNum)", null, null, null);
            }
            return;
        } else if (ret != 0 || dataRet != 0) {
            IspLog.error("IspResolver", "[onRequestIspMobileResp] shark network failed " + ret + " , " + dataRet);
            notifyMobileResult(appId, loginReportId, shareService, callback, 17, "retCode != RESULT_SUCCEED || dataRetCode != RESULT_SUCCEED", null, null, null);
            return;
        } else {
            SCGetMobileNum byteMobile = (SCGetMobileNum) response;
            IspLog.debug("IspResolver", "[onRequestIspMobileResp] code is " + byteMobile.code + " " + byteMobile.msg + " " + byteMobile.detail);
            if (byteMobile.code == 0) {
                notifyMobileResult(appId, loginReportId, shareService, callback, 0, byteMobile.msg, byteMobile.mobileInfo, byteMobile.maskInfo, byteMobile.detail);
            } else {
                notifyMobileResult(appId, loginReportId, shareService, callback, 17, byteMobile.msg, null, null, null);
            }
        }
    }

    /**
     * Copies the mask fields into the caller's QueryResult and stores the report id as a decimal
     * string, so 5 becomes "5". auth is dereferenced directly.
     */
    private static QueryResult buildAuthRequest(MaskInfo auth, int loginReportId) {
        QueryResult authRequest = new QueryResult();
        authRequest.operator = auth.operator;
        authRequest.maskPhone = auth.maskPhone;
        authRequest.token = auth.token;
        authRequest.expiresIn = auth.expiresIn;
        authRequest.reportId = loginReportId + "";
        return authRequest;
    }

    /**
     * Copies every MobileInfo field into the caller's LoginResult and adds the report id as a
     * decimal string. mobile is dereferenced directly.
     */
    private static LoginResult buildMobileRequest(MobileInfo mobile, int loginReportId) {
        LoginResult info = new LoginResult();
        info.operator = mobile.operator;
        info.phone = mobile.phone;
        info.token = mobile.token;
        info.expiresIn = mobile.expiresIn;
        info.openId = mobile.openId;
        info.appId = mobile.appId;
        info.timestamp = mobile.timestamp;
        info.sign = mobile.sign;
        info.extra = mobile.extra;
        info.reportId = loginReportId + "";
        return info;
    }

    /**
     * INSTANCE is the only constant. Its factory method constructs a new resolver on each call
     * instead of caching one.
     */
    private enum Singleton {
        INSTANCE;

        private IspResolver createIspResolver() {
            return new IspResolver();
        }
    }
}
