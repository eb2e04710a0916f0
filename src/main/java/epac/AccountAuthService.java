/*
 * Runs account sign-in, token lookup and avatar lookup for three account types (1, 2 and 4, whose
 * avatars are cached under the qq_face, wx_face and qqpim_face folders) through one request queue.
 * Public methods wrap each call in a request object and post an MSG_ADD_REQUEST message with
 * enqueueDelayed; handleTask appends it, and processNextRequest starts the head request as
 * currentRequest. Every handler ends by posting its result code and payload through sendCallback,
 * and dispatchCallback routes that to the matching on*Callback, which posts the caller's callback
 * to the main looper and clears currentRequest so the next request can start. Only one request is
 * in flight at a time, and results are saved to AccountStore before they are reported.
 */
package epac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.protocol.AccountInfo;
import app.protocol.AccountInfo2;
import app.protocol.AppConfig;
import app.protocol.AppConfig2;
import app.protocol.ByteResultCallback;
import app.protocol.FileEntry;
import app.protocol.ListResultCallback;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;
import app.protocol.StringResultCallback;

/**
 * 账户信息服务，负责获取账户信息、头像信息、登录信息（登录时有弹窗）
 */
public class AccountAuthService extends AsyncQueueService {
    /**
     * Set once by init and read by getInstance; both are synchronized on the class, so they see
     * the same value.
     */
    private static AccountAuthService sInstance;

    /**
     * Throws a RuntimeException instead of creating the instance lazily, so init must run before
     * the first call.
     */
    public static synchronized AccountAuthService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("You should call init first!!!");
        }

        return sInstance;
    }

    /**
     * 初始化AccountAuthService，应该在所有使用AccountAuthService的方法之前调用
     */
    public static synchronized void init() {
        // A second call to init logs an error and keeps the first instance, so state held by the
        // service, such as its queue, is not replaced.
        if (sInstance != null) {
            EpLogger.error("AccountAuthService", "You have already called init!!!");
            return;
        }

        sInstance = new AccountAuthService();
    }

    /**
     * Message kinds handled by handleTask: 100 adds a request, 101 starts the next one and 102
     * delivers a handler's result.
     */
    private static final int MSG_MIN = 100;
    private static final int MSG_ADD_REQUEST = MSG_MIN;
    private static final int MSG_PROCESS_REQUEST = MSG_MIN + 1;
    private static final int MSG_CALLBACK_REQUEST = MSG_MIN + 2;

    /**
     * Request kinds, 1 to 6, stored in BaseRequest.requestType and switched on both when a request
     * starts and when its result comes back.
     */
    private static final int REQ_MIN = 1;
    private static final int REQ_QQ_AUTH = REQ_MIN;
    private static final int REQ_WX_AUTH = REQ_MIN + 1;
    private static final int REQ_QQPIM_AUTH = REQ_MIN + 2;
    private static final int REQ_TOKEN = REQ_MIN + 3;
    private static final int REQ_FACE = REQ_MIN + 4;
    private static final int REQ_FACE_URL = REQ_MIN + 5;

    private static final String LOG_TAG = "AccountAuthService";

    /**
     * Created on first use by getWxApi and kept for the life of the service.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * Shared by loginQq and handleQqActivityResult; each of its three outcomes becomes a result
     * message through onQqAuthFinished, with cancel given its own flag so it maps to code 1.
     */
    private final IUiListener qqAuthListener = new IUiListener() {
        public void onCancel() {
            onQqAuthFinished(true, null, null);
        }

        public void onComplete(Object response) {
            onQqAuthFinished(false, null, response);
        }

        public void onError(UiError error) {
            onQqAuthFinished(false, error, null);
        }
    };
    /**
     * Pending requests in arrival order; processNextRequest always takes index 0, so requests run
     * first in, first out.
     */
    private final List<BaseRequest> requestQueue = new ArrayList<>(); // 请求队列
    /**
     * Supplies a fresh id for every enqueueDelayed call; getAndIncrement wraps to negative values
     * after Integer.MAX_VALUE.
     */
    private final AtomicInteger requestIdCounter = new AtomicInteger(0); // 请求ID计数器，用于生成请求ID
    /**
     * Non-null from the moment processNextRequest starts a request until its on*Callback method
     * clears it; while it is set, addRequest only queues new work.
     */
    private BaseRequest currentRequest = null; // 当前正在执行的请求
    /**
     * Bound to the main looper, so every caller callback posted through it runs on the main
     * thread.
     */
    private final Handler mainHandler;
    private final AccountStore accountStorage;

    /**
     * Private so that init is the only way to build the service.
     */
    private AccountAuthService() {
        super("AccountAuthService");
        mainHandler = new Handler(Looper.getMainLooper());
        accountStorage = AccountStore.getInstance();
    }

    /**
     * Picks the token source by account type: 1 reads the stored token, 2 may refresh it over
     * HTTP, 4 asks the server through sendSync, and any other type answers code 4 with no payload.
     */
    private void dispatchRequest(TokenRequest req) {
        if (req.accountType == 1) {
            loadLocalToken(req);
        } else if (req.accountType == 2) {
            refreshAccessToken(req);
        } else if (req.accountType == 4) {
            fetchQqPimToken(req);
        } else {
            sendCallback(4, null);
        }
    }

    /**
     * Results are posted as messages instead of being handled directly, so dispatchCallback always
     * runs from handleTask and looks at the request that is current when the message is handled.
     */
    private void sendCallback(int rtn, Object info) {
        Message msg = Message.obtain();
        msg.what = MSG_CALLBACK_REQUEST;
        msg.arg1 = rtn;
        msg.obj = info;
        // A delay of 0 queues the message behind whatever is already waiting.
        enqueueDelayed(requestIdCounter.getAndIncrement(), msg, 0);
    }

    /**
     * Returns the type-2 access token for an account and refreshes it first when the caller forces
     * it or no token is stored.
     */
    private void refreshAccessToken(TokenRequest req) {
        Context context = ServiceLocator.getContext();
        // A missing record answers code 3 without any network call.
        AccountInfo2 info = accountStorage.getUserInfo(2, req.account);

        if (info == null) {
            sendCallback(3, null);
        } else {
            // With forceRefresh false and a non-empty token, this block is skipped and the stored
            // token is returned as-is at the end of the method.
            if (req.forceRefresh || TextUtils.isEmpty(info.token)) {
                try {
                    // The stored openId field is sent as the refresh token, and it is replaced
                    // below by the refresh_token from the response.
                    byte[] content = HttpFetcher.fetchBytes(context, buildWxRefreshUrl(info.openId));

                    if (content == null) {
                        sendCallback(2, null);
                        return;
                    } else {
                        // getString and getLong throw when a key is absent, so a reply missing any
                        // of the three fields falls into the catch and answers code 3.
                        JSONObject json = new JSONObject(new String(content));

                        // Copies the three values into the record in memory; they reach storage
                        // only through updateUserInfo below.
                        info.openId = json.getString("refresh_token");
                        info.token = json.getString("access_token");
                        info.expireTime = json.getLong("expires_in");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendCallback(3, null);
                    return;
                }

                // The refreshed record is saved before the result is posted, so a later request
                // reads the new token.
                accountStorage.updateUserInfo(2, info);

                if (!TextUtils.isEmpty(info.token))
                    sendCallback(0, info.token);
                else
                    sendCallback(3, null);

                return;
            }

            // Reached only when no refresh was needed.
            sendCallback(0, info.token);
        }
    }

    /**
     * Starts the head of the queue; an empty queue just logs and leaves currentRequest as it was.
     */
    private void processNextRequest() {
        if (requestQueue.size() == 0) {
            EpLogger.debug(LOG_TAG, "[processNextRequest] no request");
            return;
        }

        // The request is taken out of the queue before its handler runs, so a request that is
        // being handled is never started a second time.
        BaseRequest req = requestQueue.remove(0);
        // Must be set before the handler runs, because the handler's sendCallback result is routed
        // by this field in dispatchCallback.
        currentRequest = req;

        // Each handler finishes by calling sendCallback, directly or through qqAuthListener in the
        // type-1 sign-in case.
        switch (req.requestType) {
            case REQ_QQPIM_AUTH:
                handleQqPimAuth((QqPimAuthRequest) req);
                return;
            case REQ_QQ_AUTH:
                handleQqActivityResult((QqAuthRequest) req);
                return;
            case REQ_WX_AUTH:
                handleWxAuthResult((WxAuthRequest) req);
                return;
            case REQ_TOKEN:
                dispatchRequest((TokenRequest) req);
                return;
            case REQ_FACE:
                handleFaceRequest((FaceRequest) req);
                return;
            case REQ_FACE_URL:
                handleFaceUrlRequest((FaceUrlRequest) req);
                return;
            default:
        }
    }

    /**
     * Posts MSG_PROCESS_REQUEST rather than calling processNextRequest directly, so the next
     * request starts only after the current message has been fully handled.
     */
    private void fireNextRequest() {
        Message msg = Message.obtain();
        msg.what = MSG_PROCESS_REQUEST;
        enqueueDelayed(requestIdCounter.getAndIncrement(), msg, 0);
        EpLogger.debug(LOG_TAG, "[fireNextRequest]");
    }

    /**
     * Builds the IWXAPI object on first use and registers the app id on it; a registration failure
     * is only printed, and the object is still cached and returned.
     */
    private IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(ServiceLocator.getContext(), AppConfig.wxAppId, true);

            try {
                wxApi.registerApp(AppConfig.wxAppId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return wxApi;
    }

    /**
     * Creates the Tencent object from the configured app id on first use; later calls return the
     * same object.
     */
    private Tencent getTencent() {
        if (tencent == null) {
            Context context = ServiceLocator.getContext();
            tencent = Tencent.createInstance(AppConfig.qqAppId, context);
        }

        return tencent;
    }

    /**
     * Starts an authorization in the IWXAPI app with the user-info scope and returns sendReq's
     * result. The answer is not handled here; it comes back through handleWxAuthResponse.
     */
    public boolean sendWxAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.transaction = "qqpimsecure_auth";
        req.scope = "snsapi_userinfo";
        req.state = "qqpimsecure";
        return getWxApi().sendReq(req);
    }

    /**
     * Queues an avatar-bytes request; an empty account is resolved later to the stored main
     * account in handleFaceRequest. The callback runs on the main thread.
     */
    public void getFace(String account,
                        int accountType,
                        ByteResultCallback callback
    ) {
        FaceRequest req = new FaceRequest();
        req.requestType = REQ_FACE;
        req.account = account;
        req.accountType = accountType;
        req.faceCallback = callback;
        Message msg = Message.obtain();
        msg.what = MSG_ADD_REQUEST;
        msg.obj = req;
        // The request goes through MSG_ADD_REQUEST, so it joins the queue from handleTask rather
        // than from the caller's thread.
        enqueueDelayed(requestIdCounter.getAndIncrement(), msg, 0);
        EpLogger.debug(LOG_TAG, "[getFace] account = " + account + ", accountType = " + accountType);
    }

    /**
     * Exchanges an authorization code for token data with a synchronous sendSync call and returns
     * null when there is no reply or the reply is not a TokenInfo.
     */
    private TokenInfo requestWxToken(String code) {
        ResultInfo req = new ResultInfo();
        req.message = code;
        // The request carries the code in message and the configured targetSdk value in code.
        req.code = AppConfig.targetSdk;
        AppConfig2 app = ServiceLocator.getService(AppConfig2.class);
        TokenInfo resp = new TokenInfo();
        String name = "AccountAuthService";
        int cmd = 3530;
        // The reply command is the request command plus 10000, here 3530 + 10000 = 13530; the call
        // waits up to 30000 ms.
        int retCmd = cmd + 10000;
        long ttl = 30000L;
        FileEntry rsp = MiscUtils.sendSync(app, name, cmd, req, retCmd, resp, ttl);

        // The caller, handleWxAuthResult, reports a null result from this method as code 2.
        if (rsp == null) {
            EpLogger.error(LOG_TAG, "[parseWXTokenByShark] rsp is null");
            return null;
        }

        if (!(rsp instanceof TokenInfo)) {
            EpLogger.error(LOG_TAG, "[parseWXTokenByShark] resp is bad");
            return null;
        }

        return (TokenInfo) rsp;
    }

    /**
     * The base URL comes from the account.wxApiBase system property, with a loopback default when
     * the property is unset; the two arguments are appended unencoded.
     */
    private String buildWxUserInfoUrl(String openId, String accessToken) {
        return System.getProperty("account.wxApiBase", "http://127.0.0.1:38081") + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
    }

    /**
     * Queues a request for the stored avatar URL; an accountType of 0 is treated as 2 when the
     * request is handled.
     */
    public void getFaceUrl(String account,
                           int accountType,
                           StringResultCallback callback
    ) {
        FaceUrlRequest req = new FaceUrlRequest();
        req.requestType = REQ_FACE_URL;
        req.account = account;
        req.accountType = accountType;
        req.faceUrlCallback = callback;
        Message msg = Message.obtain();
        msg.what = MSG_ADD_REQUEST;
        msg.obj = req;
        enqueueDelayed(requestIdCounter.getAndIncrement(), msg, 0);
        EpLogger.debug(LOG_TAG, "[getFaceUrl] account = " + account + ", accountType = " + accountType);
    }

    /**
     * Builds a SessionInfo from the stored account id and the three per-type AccountInfo records,
     * and returns null when the stored id is 0.
     */
    public SessionInfo getMainAccountInfo() {
        long start = SystemClock.uptimeMillis();
        // An id of 0 means no account is stored; the id itself is copied into the timestamp field
        // below.
        long id = accountStorage.getAccountId();

        // Returns before any per-type lookup, so callers such as handleFaceRequest must check for
        // null.
        if (id == 0) {
            return null;
        }

        SessionInfo mainAccount = new SessionInfo();
        mainAccount.timestamp = id;
        mainAccount.ticket = getAccountInfo("", 1);
        mainAccount.refreshTicket = getAccountInfo("", 2);
        mainAccount.signTicket = getAccountInfo("", 4);
        mainAccount.openId = accountStorage.getMobile();
        mainAccount.nickName = accountStorage.getToken();
        // The log line lists each per-type record present under the keys qq, wx and qqpim; a type
        // with no record is left out.
        StringBuilder sb = new StringBuilder("{").append("account_id=").append(mainAccount.timestamp);

        if (mainAccount.ticket != null) {
            StringBuilder sb2 = new StringBuilder("{").append("type=").append(mainAccount.ticket.type)
                    .append(",user_id=").append(mainAccount.ticket.account)
                    .append(",open_id=").append(mainAccount.ticket.openId)
                    .append(",union_id=").append(mainAccount.ticket.token)
                    .append(",name=").append(mainAccount.ticket.nickname)
                    .append(",status=").append(mainAccount.ticket.expireTime)
                    .append(",bound=").append(mainAccount.ticket.valid).append("}");
            sb.append(",").append("qq=").append(sb2);
        }

        if (mainAccount.refreshTicket != null) {
            StringBuilder sb2 = new StringBuilder("{").append("type=").append(mainAccount.refreshTicket.type)
                    .append(",user_id=").append(mainAccount.refreshTicket.account)
                    .append(",open_id=").append(mainAccount.refreshTicket.openId)
                    .append(",union_id=").append(mainAccount.refreshTicket.token)
                    .append(",name=").append(mainAccount.refreshTicket.nickname)
                    .append(",status=").append(mainAccount.refreshTicket.expireTime)
                    .append(",bound=").append(mainAccount.refreshTicket.valid).append("}");
            sb.append(",").append("wx=").append(sb2);
        }

        if (mainAccount.signTicket != null) {
            StringBuilder sb2 = new StringBuilder("{").append("type=").append(mainAccount.signTicket.type)
                    .append(",user_id=").append(mainAccount.signTicket.account)
                    .append(",open_id=").append(mainAccount.signTicket.openId)
                    .append(",union_id=").append(mainAccount.signTicket.token)
                    .append(",name=").append(mainAccount.signTicket.nickname)
                    .append(",status=").append(mainAccount.signTicket.expireTime)
                    .append(",bound=").append(mainAccount.signTicket.valid).append("}");
            sb.append(",").append("qqpim=").append(sb2);
        }

        // 令牌不写入日志，只记录是否存在
        sb.append("mobile=").append(mainAccount.openId).append(",token=")
                .append(mainAccount.nickName != null ? "***" : null).append("}");
        // The second log line gives the time spent in milliseconds, measured with uptimeMillis so
        // that wall-clock changes do not affect it.
        EpLogger.debug(LOG_TAG, "[getMainAccountInfo] main = " + sb);
        EpLogger.debug(LOG_TAG, "[getMainAccountInfo] time: " + (SystemClock.uptimeMillis() - start));
        return mainAccount;
    }

    /**
     * Creates the IWXAPI object if needed, so calling this also registers the app id.
     */
    public boolean isWxAvailable() {
        return isWxAppSupportApi(getWxApi());
    }

    /**
     * Runs each message that enqueueDelayed accepted; the three kinds add a request, start the
     * next one, or deliver a result to the current one.
     */
    @Override
    protected void handleTask(Object task) {
        Message msg = (Message) task;

        switch (msg.what) {
            case MSG_ADD_REQUEST:
                EpLogger.debug(LOG_TAG, "[MSG_ADD_REQUEST]");
                addRequest((BaseRequest) msg.obj);
                break;
            case MSG_PROCESS_REQUEST:
                EpLogger.debug(LOG_TAG, "[MSG_PROCESS_REQUEST]");
                processNextRequest();
                break;
            case MSG_CALLBACK_REQUEST:
                EpLogger.debug(LOG_TAG, "[MSG_CALLBACK_REQUEST]");
                dispatchCallback(msg.arg1, msg.obj);
                break;
            default:
        }
    }

    /**
     * Starts processing only when this is the only queued request and nothing is running;
     * otherwise the request waits for dispatchCallback to start it.
     */
    private void addRequest(BaseRequest req) {
        requestQueue.add(req);

        // If a request is running, the size check fails after the second add, and later adds see a
        // larger size, so no second MSG_PROCESS_REQUEST is posted while one request is active.
        if (requestQueue.size() == 1 && currentRequest == null) {
            fireNextRequest();
        }
    }

    /**
     * Hands a handler's result to the callback method for the current request's type and then
     * moves the queue on.
     */
    private void dispatchCallback(int rtn, Object info) {
        BaseRequest req = currentRequest;

        // A result that arrives with no current request, for example one from loginQq's listener,
        // reaches no callback and only starts the next queued request.
        if (req == null) {
            fireNextRequest();
        } else {
            switch (req.requestType) {
                case REQ_QQPIM_AUTH:
                    onQqPimAuthCallback(rtn, (QqPimAuthRequest) req, info);
                    break;
                case REQ_QQ_AUTH:
                    onQqAuthCallback(rtn, (QqAuthRequest) req, info);
                    break;
                case REQ_WX_AUTH:
                    onWxAuthCallback(rtn, (WxAuthRequest) req, info);
                    break;
                case REQ_TOKEN:
                    onTokenCallback(rtn, (TokenRequest) req, info);
                    break;
                case REQ_FACE:
                    onFaceCallback(rtn, (FaceRequest) req, info);
                    break;
                case REQ_FACE_URL:
                    onFaceUrlCallback(rtn, (FaceUrlRequest) req, info);
                    break;
                default:
            }

            // Each on*Callback method sets currentRequest to null, so this starts the next request
            // once the result has been delivered.
            if (currentRequest == null) {
                fireNextRequest();
            }
        }
    }

    /**
     * Answers with the stored type-1 token, or code 3 when there is no record or its token is
     * empty; no network call is made.
     */
    private void loadLocalToken(TokenRequest req) {
        AccountInfo2 info = accountStorage.getUserInfo(1, req.account);

        if (info == null) {
            sendCallback(3, null);
        } else {
            if (!TextUtils.isEmpty(info.token)) {
                sendCallback(0, info.token);
            } else {
                sendCallback(3, null);
            }
        }
    }

    /**
     * Deletes cached avatar files: with an account only that account's file, with an empty account
     * every file in the type's folder, and for any type other than 1, 2 or 4 nothing.
     */
    private void deleteFaceCache(String account, int accountType) {
        String dir;

        if (accountType == 1) {
            dir = "qq_face";
        } else if (accountType == 2) {
            dir = "wx_face";
        } else if (accountType == 4) {
            dir = "qqpim_face";
        } else {
            dir = "";
        }

        if (TextUtils.isEmpty(dir)) {
            return;
        }

        Context ctx = ServiceLocator.getContext();

        if (!TextUtils.isEmpty(account)) {
            File f = new File(ctx.getFilesDir(), dir + "/" + account);
            f.delete();
        } else {
            // listFiles returns null when the folder does not exist, which the check below turns
            // into a no-op.
            File d = new File(ctx.getFilesDir(), dir);
            File[] f = d.listFiles();

            if (f != null) {
                for (File f2 : f) {
                    f2.delete();
                }
            }
        }
    }

    /**
     * Reads the stored record directly from AccountStore without going through the request queue.
     */
    public AccountInfo2 getAccount(int accountType,
                                   String account
    ) {
        return accountStorage.getUserInfo(accountType, account);
    }

    /**
     * Accepts the result bundle from the IWXAPI authorization. A nonzero err_code returns false
     * without queuing anything; otherwise the bundle is queued for handleWxAuthResult and the
     * method returns true.
     */
    public boolean handleWxAuthResponse(Bundle authData,
                                        AuthCallback callback
    ) {
        int errCode = authData.getInt("err_code");
        EpLogger.debug(LOG_TAG, "[wxAuth] err_code = " + errCode);

        if (errCode != 0) {
            return false;
        } else {
            WxAuthRequest req = new WxAuthRequest();
            req.requestType = REQ_WX_AUTH;
            req.authData = authData;
            req.callback = callback;
            Message msg = Message.obtain();
            msg.what = MSG_ADD_REQUEST;
            msg.obj = req;
            enqueueDelayed(requestIdCounter.getAndIncrement(), msg, 0);
            return true;
        }
    }

    /**
     * Opens the Tencent login screen with the shared listener and always returns true; the outcome
     * comes back only through onQqAuthFinished.
     */
    public boolean loginQq(Activity activity) {
        getTencent().login(activity, "all", qqAuthListener);
        return true;
    }

    /**
     * Builds the URL used to look up the union id; the base comes from account.qqApiBase, falling
     * back to a loopback address, and the arguments are appended unencoded.
     */
    private String buildQqOpenIdUrl(String openId, String accessToken) {
        return System.getProperty("account.qqApiBase", "http://127.0.0.1:38081") + "/oauth2.0/me?access_token=" + accessToken + "&oauth_consumer_key=" + AppConfig.qqAppId + "&openid=" + openId + "&unionid=1";
    }

    /**
     * Passes the saved activity result to the Tencent SDK along with qqAuthListener; the request
     * stays current until that listener reports through onQqAuthFinished.
     */
    private void handleQqActivityResult(QqAuthRequest req) {
        Tencent.onActivityResultData(req.requestCode, req.resultCode, req.resultData, qqAuthListener);
    }

    /**
     * Runs the rest of the type-2 sign-in: checks err_code, exchanges the authorization code
     * through requestWxToken, fetches the profile over HTTP, and saves the record under type 2.
     */
    private void handleWxAuthResult(WxAuthRequest req) {
        Bundle d = req.authData;
        int errCode = d.getInt("err_code");

        // The err_code values map to result codes: -4 gives 3, -2 gives 1, any other nonzero value
        // gives 3.
        if (errCode == -4) { // 授权被拒绝
            sendCallback(3, null);
            return;
        } else if (errCode == -2) {  // 用户点击了cancel
            sendCallback(1, null);
            return;
        } else if (errCode != 0) { // 授权出错
            sendCallback(3, null);
            return;
        }

        String errMsg = d.getString("err_msg");
        String country = d.getString("country");
        String lang = d.getString("lang");
        String code = d.getString("authorization_code");
        // 授权码不写入日志，只记录是否存在
        EpLogger.debug(LOG_TAG, "[onAuth] err_msg = " + errMsg + ", country = " + country + ", lang = " + lang + ", authorization_code = " + (code != null ? "***" : null));
        Context ctx = ServiceLocator.getContext();
        // Makes a blocking sendSync call of up to 30000 ms.
        TokenInfo wx = requestWxToken(code);

        if (wx == null) {
            sendCallback(2, null);
            return;
        } else if (wx.type != 0) {
            sendCallback(3, null);
            return;
        }

        String union;
        String nick;
        String avatar;

        try {
            // getString throws on any missing key, so a profile without unionid, nickname or
            // headimgurl answers code 3 from the catch.
            byte[] content = HttpFetcher.fetchBytes(ctx, buildWxUserInfoUrl(wx.token, wx.openId));

            if (content == null) {
                sendCallback(2, null);
                return;
            }

            JSONObject json = new JSONObject(new String(content));
            union = json.getString("unionid");
            nick = json.getString("nickname");
            avatar = json.getString("headimgurl");
        } catch (Exception e) {
            e.printStackTrace();
            sendCallback(3, null);
            return;
        }

        // An empty union id is rejected; otherwise the record is saved and then passed as the
        // payload.
        if (TextUtils.isEmpty(union)) {
            sendCallback(3, null);
        } else {
            // 更新数据
            AccountInfo2 info = new AccountInfo2();
            // nickname is the field that onWxAuthCallback later reports to the caller as the open
            // id.
            info.nickname = wx.token;
            info.avatarUrl = union;
            info.token = wx.openId;
            info.expireTime = wx.expireTime;
            info.openId = wx.appId;
            info.region = nick;
            // phone holds the avatar URL; handleFaceRequest and handleFaceUrlRequest read it from
            // here.
            info.phone = avatar;
            accountStorage.updateUserInfo(2, info);
            sendCallback(0, info);
            return;
        }
    }

    /**
     * Completes a type-4 authorization with a sendSync call, command 3527, and saves the returned
     * fields under type 4.
     */
    private void handleQqPimAuth(QqPimAuthRequest req) {
        Bundle d = req.authData;
        int result = d.getInt("result");
        String code = d.getString("authorization_code");
        // 授权码不写入日志，只记录是否存在
        EpLogger.debug(LOG_TAG, "[doQQPimAuth] authorization_code = " + (code != null ? "***" : null));

        // A nonzero result from the bundle is passed on unchanged as the callback code.
        if (result != 0) {
            EpLogger.error(LOG_TAG, "[doQQPimAuth] oauth failed");
            sendCallback(result, null);
            return;
        }

        // The request carries the configured platform id, extra info and the authorization code.
        AppConfig2 app = ServiceLocator.getService(AppConfig2.class);
        ContactInfo req2 = new ContactInfo();
        req2.id = AppConfig.platformId;
        req2.name = AppConfig.extraInfo;
        req2.secret = code;
        TagList resp = new TagList();
        String name = "AccountAuthService";
        int cmd = 3527;
        // The reply command is 3527 + 10000 = 13527, with a 30000 ms wait.
        int retCmd = cmd + 10000;
        long ttl = 30000L;
        FileEntry rsp = MiscUtils.sendSync(app, name, cmd, req2, retCmd, resp, ttl);

        if (rsp == null) {
            EpLogger.error(LOG_TAG, "[doQQPimAuth] rsp is null");
            sendCallback(2, null);
            return;
        }

        if (!(rsp instanceof TagList)) {
            EpLogger.error(LOG_TAG, "[doQQPimAuth] resp is bad");
            sendCallback(2, null);
            return;
        }

        TagList resp2 = (TagList) rsp;
        // The server's priority field is turned into the result code by CodeMapper; any nonzero
        // mapped value is reported as it is.
        int rtn = CodeMapper.mapCode(resp2.priority);

        if (rtn != 0) {
            EpLogger.error(LOG_TAG, "[doQQPimAuth] request failed " + resp2.priority);
            sendCallback(rtn, null);
        } else {
            // nickname and avatarUrl both get the sender value; nickname is what
            // onQqPimAuthCallback reports as the open id.
            AccountInfo2 info = new AccountInfo2();
            info.nickname = resp2.sender;
            info.avatarUrl = info.nickname;
            info.token = resp2.alias;
            info.expireTime = resp2.expiry;
            info.openId = resp2.summary;
            accountStorage.updateUserInfo(4, info);
            sendCallback(0, info);
        }
    }

    /**
     * Returns avatar bytes from the file cache, or downloads them from the stored avatar URL and
     * caches them.
     */
    private void handleFaceRequest(FaceRequest req) {
        String account = req.account;

        // With no account given, the stored main account is used, checking type 2 first, then 1,
        // then 4, and taking the chosen record's openId.
        if (account == null || account.length() <= 0) {
            SessionInfo mainAccount = getMainAccountInfo();

            if (mainAccount != null && mainAccount.refreshTicket != null) {
                req.accountType = 2;
                req.account = mainAccount.refreshTicket.openId;
            } else if (mainAccount != null && mainAccount.ticket != null) {
                req.accountType = 1;
                req.account = mainAccount.ticket.openId;
            } else if (mainAccount != null && mainAccount.signTicket != null) {
                req.accountType = 4;
                req.account = mainAccount.signTicket.openId;
            }
        }

        // Code 4 when no account could be found, which includes the case where getMainAccountInfo
        // returned null.
        if (TextUtils.isEmpty(req.account)) {
            sendCallback(4, null);
            return;
        }

        int accountType = req.accountType;
        String dir;

        if (accountType == 1) {
            dir = "qq_face";
        } else if (accountType == 2) {
            dir = "wx_face";
        } else if (accountType == 4) {
            dir = "qqpim_face";
        } else {
            dir = "";
        }

        // Cache path example: type 2 with account "abc" reads filesDir/wx_face/abc.
        Context ctx = ServiceLocator.getContext();
        File f = new File(ctx.getFilesDir(), dir + "/" + req.account);
        byte[] d = null;

        // For a type other than 1, 2 or 4 the folder name is empty, so the cache is neither read
        // nor written, though a download can still happen.
        if (!TextUtils.isEmpty(dir)) {
            d = MiscUtils.readFileBytes(f);
        }

        // A cache hit answers code 0 and makes no network call.
        if (d != null) {
            sendCallback(0, d);
            return;
        }

        // Without a stored record there is no avatar URL to fetch, so the method answers code 3.
        AccountInfo2 info = accountStorage.getUserInfo(req.accountType, req.account);

        if (info == null) {
            sendCallback(3, d);
            return;
        }

        // phone holds the avatar URL, as stored by the sign-in handlers.
        d = HttpFetcher.fetchBytes(ctx, info.phone);

        if (d != null) {
            // The file is written only after a successful download, so a failed fetch (code 2)
            // leaves no cache file behind.
            if (!TextUtils.isEmpty(dir)) {
                MiscUtils.writeFileBytes(f, d);
            }
            sendCallback(0, d);
        } else {
            sendCallback(2, d);
        }
    }

    /**
     * Answers with the stored avatar URL without fetching anything.
     */
    private void handleFaceUrlRequest(FaceUrlRequest req) {
        int accountType = req.accountType;
        // A type of 0 is treated as 2 here, and the resolved type is written back into the request
        // only when a URL is found.
        if (accountType == 0) {
            accountType = 2;
        }

        String account = req.account;

        // An empty account falls back to the openId of the stored main account for that type; if
        // none is stored, the lookup below uses the empty value.
        if (TextUtils.isEmpty(account)) {
            AccountInfo info = accountStorage.getAccount(accountType);

            if (info != null) {
                account = info.openId;
            }
        }

        AccountInfo2 user = accountStorage.getUserInfo(accountType, account);

        // Code 255 covers both a missing record and a record with no avatar URL.
        if (user == null || TextUtils.isEmpty(user.phone)) {
            sendCallback(255, null);
            return;
        }

        req.accountType = accountType;
        req.account = account;
        sendCallback(0, user.phone);
    }

    /**
     * Reports a type-1 sign-in result to the caller on the main thread; the open id passed on is
     * the payload's nickname field, or an empty string when the payload is null, as it is for
     * every nonzero code.
     */
    private void onQqAuthCallback(int code, QqAuthRequest req, Object result) {
        AccountInfo2 info = (AccountInfo2) result;
        String openId;
        // The handler stores the Tencent open id in nickname, so this reads the open id.
        if (info != null) {
            openId = info.nickname;
        } else {
            openId = "";
        }

        EpLogger.debug(LOG_TAG, "[onQQAuthCallback] code is " + code);
        EpLogger.debug(LOG_TAG, "[onQQAuthCallback] openid is " + openId);
        final AuthCallback callback = req.callback;
        if (callback == null) {
            EpLogger.debug(LOG_TAG, "[onQQAuthCallback] no callback!!!");
        } else {
            EpLogger.debug(LOG_TAG, "[onQQAuthCallback] do callback");
            final String callbackOpenId = openId;
            final int callbackCode = code;
            // The values are copied into final locals so the Runnable can capture them, and the
            // callback then runs on the main thread.
            this.mainHandler.post(new Runnable() {
                public void run() {
                    callback.onResult(callbackCode, callbackOpenId, 1);
                }
            });
        }

        // Clearing currentRequest lets dispatchCallback start the next queued request.
        this.currentRequest = null;
    }

    /**
     * Same as onQqAuthCallback but reports account type 2.
     */
    private void onWxAuthCallback(int code, WxAuthRequest req, Object result) {
        AccountInfo2 info = (AccountInfo2) result;
        String openId;
        if (info != null) {
            openId = info.nickname;
        } else {
            openId = "";
        }

        EpLogger.debug(LOG_TAG, "[onWXAuthCallback] code is " + code);
        EpLogger.debug(LOG_TAG, "[onWXAuthCallback] openid is " + openId);
        final AuthCallback callback = req.callback;
        if (callback == null) {
            EpLogger.debug(LOG_TAG, "[onWXAuthCallback] no callback!!!");
        } else {
            EpLogger.debug(LOG_TAG, "[onWXAuthCallback] do callback");
            final String callbackOpenId = openId;
            final int callbackCode = code;
            this.mainHandler.post(new Runnable() {
                public void run() {
                    callback.onResult(callbackCode, callbackOpenId, 2);
                }
            });
        }

        this.currentRequest = null;
    }

    /**
     * Same as onQqAuthCallback but reports account type 4.
     */
    private void onQqPimAuthCallback(int code, QqPimAuthRequest req, Object result) {
        AccountInfo2 info = (AccountInfo2) result;
        String openId;
        if (info != null) {
            openId = info.nickname;
        } else {
            openId = "";
        }

        EpLogger.debug(LOG_TAG, "[onQQPimAuthCallback] code is " + code);
        EpLogger.debug(LOG_TAG, "[onQQPimAuthCallback] openid is " + openId);
        final AuthCallback callback = req.callback;
        if (callback == null) {
            EpLogger.debug(LOG_TAG, "[onQQPimAuthCallback] no callback!!!");
        } else {
            EpLogger.debug(LOG_TAG, "[onQQPimAuthCallback] do callback");
            final String callbackOpenId = openId;
            final int callbackCode = code;
            this.mainHandler.post(new Runnable() {
                public void run() {
                    callback.onResult(callbackCode, callbackOpenId, 4);
                }
            });
        }

        this.currentRequest = null;
    }

    /**
     * Sends the avatar bytes, or null on failure, to the caller on the main thread, together with
     * the account and type as resolved in handleFaceRequest, which may differ from what the caller
     * passed.
     */
    private void onFaceCallback(int code, FaceRequest req, Object result) {
        String account = req.account;
        final int accountType = req.accountType;
        final byte[] face = (byte[]) result;
        EpLogger.debug(LOG_TAG, "[onFaceCallback] code is " + code);
        EpLogger.debug(LOG_TAG, "[onFaceCallback] account is " + account);
        final ByteResultCallback callback = req.faceCallback;
        if (callback == null) {
            EpLogger.debug(LOG_TAG, "[onFaceCallback] no callback!!!");
        } else {
            EpLogger.debug(LOG_TAG, "[onFaceCallback] do callback");
            final String callbackAccount = account;
            final int callbackCode = code;
            this.mainHandler.post(new Runnable() {
                public void run() {
                    callback.onBytesResult(callbackCode, callbackAccount, accountType, face);
                }
            });
        }

        this.currentRequest = null;
    }

    /**
     * Sends the avatar URL to the caller on the main thread, with the account and type resolved by
     * handleFaceUrlRequest; on code 255 the request still holds the values the caller passed.
     */
    private void onFaceUrlCallback(int code, FaceUrlRequest req, Object result) {
        String account = req.account;
        final int accountType = req.accountType;
        final StringResultCallback callback = req.faceUrlCallback;
        final String faceUrl = (String) result;
        EpLogger.debug(LOG_TAG, "[onFaceUrlCallback] code is " + code);
        EpLogger.debug(LOG_TAG, "[onFaceUrlCallback] account is " + account);
        if (callback == null) {
            EpLogger.debug(LOG_TAG, "[onFaceUrlCallback] no callback!!!");
        } else {
            EpLogger.debug(LOG_TAG, "[onFaceUrlCallback] do callback");
            final String callbackAccount = account;
            final int callbackCode = code;
            this.mainHandler.post(new Runnable() {
                public void run() {
                    callback.onStringResult(callbackCode, callbackAccount, accountType, faceUrl);
                }
            });
        }

        this.currentRequest = null;
    }

    /**
     * Turns a token result into a list for the caller: code 0 gives one Bundle, any other code
     * gives an empty list.
     */
    private void onTokenCallback(int code, TokenRequest req, Object result) {
        String account = req.account;
        final int accountType = req.accountType;
        int tokenType = req.tokenType;
        EpLogger.debug(LOG_TAG, "[onTokenCallback] code is " + code);
        EpLogger.debug(LOG_TAG, "[onTokenCallback] account is " + account);
        EpLogger.debug(LOG_TAG, "[onTokenCallback] accountType is " + accountType);
        EpLogger.debug(LOG_TAG, "[onTokenCallback] type is " + tokenType);
        // A raw ArrayList of Bundle entries; it is handed to the callback as-is.
        final ArrayList tokens = new ArrayList();
        // token_type is always 1 whatever tokenType the request asked for; a null payload becomes
        // an empty token_value.
        if (code == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("token_type", 1);
            String value;
            if (result != null) {
                value = result.toString();
            } else {
                value = "";
            }

            bundle.putString("token_value", value);
            tokens.add(bundle);
        }

        final ListResultCallback callback = req.tokenCallback;
        if (callback == null) {
            EpLogger.debug(LOG_TAG, "[onTokenCallback] no callback!!!");
        } else {
            EpLogger.debug(LOG_TAG, "[onTokenCallback] do callback");
            final String callbackAccount = account;
            final int callbackCode = code;
            this.mainHandler.post(new Runnable() {
                public void run() {
                    callback.onListResult(callbackCode, callbackAccount, accountType, tokens);
                }
            });
        }

        this.currentRequest = null;
    }

    /**
     * Gets a fresh type-4 token from the server through a sendSync call, command 3529, using the
     * stored openId as the redirectUrl field, then saves the new values.
     */
    private void fetchQqPimToken(TokenRequest req) {
        AccountInfo2 info = accountStorage.getUserInfo(4, req.account);

        if (info == null) {
            EpLogger.error(LOG_TAG, "[doGetQQPimToken] no account");
            sendCallback(3, null);
        } else {
            AppConfig2 app = ServiceLocator.getService(AppConfig2.class);
            // The credentials carry the configured platform id and extra info.
            AppCredentials credentials = new AppCredentials();
            credentials.appId = AppConfig.platformId;
            credentials.appSecret = AppConfig.extraInfo;
            credentials.redirectUrl = info.openId;
            LabelList resp = new LabelList();
            String name = "AccountAuthService";
            int cmd = 3529;
            // The reply command is 3529 + 10000 = 13529, with a 30000 ms wait.
            int retCmd = cmd + 10000;
            long ttl = 30000L;
            FileEntry rsp = MiscUtils.sendSync(app, name, cmd, credentials, retCmd, resp, ttl);
            if (rsp == null) {
                EpLogger.error(LOG_TAG, "[doGetQQPimToken] rsp is null");
                sendCallback(2, null);
            } else if (!(rsp instanceof LabelList)) {
                EpLogger.error(LOG_TAG, "[doGetQQPimToken] resp is bad");
                sendCallback(2, null);
            } else {
                LabelList resp2 = (LabelList) rsp;
                // A nonzero mapped code is reported unchanged and the stored record is left as it
                // was.
                int rtn = CodeMapper.mapCode(resp2.priority);
                if (rtn != 0) {
                    EpLogger.error(LOG_TAG, "[doGetQQPimToken] request failed " + resp2.priority);
                    sendCallback(rtn, null);
                } else {
                    // openId is replaced with the reply's summary, so the next call to this method
                    // sends the new value.
                    info.token = resp2.alias;
                    info.expireTime = resp2.expiry;
                    info.openId = resp2.summary;
                    accountStorage.updateUserInfo(4, info);
                    sendCallback(0, info.token);
                }

            }
        }
    }

    /**
     * Builds an AccountInfo for a type. With an empty account it returns the stored main account,
     * or null if none is stored. With a non-empty account it returns the stored one when it
     * matches, or otherwise a new record marked invalid.
     */
    public AccountInfo getAccountInfo(String account,
                                      int accountType
    ) {
        AccountInfo mainAccount = accountStorage.getAccount(accountType);

        // An empty account with no stored main account, or one with neither openId nor account
        // set, yields null.
        if (TextUtils.isEmpty(account) && (mainAccount == null || (TextUtils.isEmpty(mainAccount.openId) && TextUtils.isEmpty(mainAccount.account)))) {
            return null;
        } else if (!TextUtils.isEmpty(account) && (mainAccount == null || (!account.equals(mainAccount.openId) && !account.equals(mainAccount.account)))) {
            // Example: account "12345" with no matching stored record gives a record whose account
            // field is "12345" and whose valid flag is false; a value with any non-digit goes into
            // openId instead.
            mainAccount = new AccountInfo();
            mainAccount.type = accountType;

            // isDigitsOnly decides which field the value goes into.
            if (TextUtils.isDigitsOnly(account)) {
                mainAccount.account = account;
            } else {
                mainAccount.openId = account;
            }

            mainAccount.valid = false;
        } else {
            mainAccount.valid = true;
        }

        // The profile lookup uses openId, so a digits-only account given here looks up a null
        // openId.
        AccountInfo2 user = accountStorage.getUserInfo(accountType, mainAccount.openId);

        // expireTime is used as a flag: 1 when no profile is stored, 0 when one is stored and its
        // region and avatarUrl have been copied into nickname and token.
        if (user == null) {
            mainAccount.expireTime = 1;
        } else {
            mainAccount.nickname = user.region;
            mainAccount.token = user.avatarUrl;
            mainAccount.expireTime = 0;
        }

        return mainAccount;
    }

    /**
     * The argument is sent as the refresh_token parameter together with the configured app id;
     * base and defaults are as in buildWxUserInfoUrl.
     */
    private String buildWxRefreshUrl(String accessToken) {
        return System.getProperty("account.wxApiBase", "http://127.0.0.1:38081") + "/sns/oauth2/refresh_token?appid=" + AppConfig.wxAppId + "&grant_type=refresh_token&refresh_token=" + accessToken;
    }

    /**
     * Deletes the cached avatar first and then the stored record, and returns AccountStore's
     * result code.
     */
    public int deleteAccount(int accountType, String account) {
        deleteFaceCache(account, accountType);
        return accountStorage.deleteUserInfo(accountType, account);
    }

    /**
     * Null gives false; otherwise it compares the API level the installed app reports against a
     * fixed minimum.
     */
    public static boolean isWxAppSupportApi(IWXAPI iwxapi) {
        if (iwxapi == null) {
            return false;
        }
        return iwxapi.getWXAppSupportAPI() >= 620823552;
    }

    /**
     * Creates the Tencent object if needed and asks it whether SSO login is available for the
     * activity.
     */
    public boolean isSupportSsoLogin(Activity activity) {
        return getTencent().isSupportSSOLogin(activity);
    }

    /**
     * Queues the activity result of a Tencent login; the callback receives the outcome once
     * handleQqActivityResult has run and the listener has reported.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent resultData, AuthCallback callback) {
        QqAuthRequest req = new QqAuthRequest();
        req.requestType = REQ_QQ_AUTH;
        req.requestCode = requestCode;
        req.resultCode = resultCode;
        req.resultData = resultData;
        req.callback = callback;
        Message msg = Message.obtain();
        msg.what = MSG_ADD_REQUEST;
        msg.obj = req;
        enqueueDelayed(requestIdCounter.getAndIncrement(), msg, 0);
    }

    /**
     * Turns the Tencent listener's outcome into a result message: cancel gives 1, an error gives
     * 3, and a JSONObject response goes through two HTTP lookups before being saved under type 1.
     */
    private void onQqAuthFinished(boolean isCancel, UiError error, Object response) {
        if (isCancel) {
            EpLogger.debug(LOG_TAG, "[doQQAuth2] user cancelled");
            sendCallback(1, null);
            return;
        }

        if (error != null) {
            EpLogger.error(LOG_TAG, "[doQQAuth2] " + error.errorCode + "," + error.errorMessage + "," + error.errorDetail);
            sendCallback(3, null);
            return;
        }

        // Any response that is null or not a JSONObject reaches the code-3 path at the end of the
        // method.
        if (response != null && response instanceof JSONObject) {
            Context ctx = ServiceLocator.getContext();
            JSONObject obj = (JSONObject) response;
            Tencent qq = getTencent();
            // initSessionCache loads the response into the Tencent object, and the open id and
            // access token are then read back from it.
            qq.initSessionCache(obj);
            String openId = qq.getOpenId();
            String accessToken = qq.getAccessToken();
            AccountInfo2 info = new AccountInfo2();
            info.nickname = openId;
            info.token = accessToken;

            try {
                // The reply may have text around the JSON, so it is cut from the first '{' to the
                // last '}'. For example, "cb( {\"a\":1} );" leaves {"a":1}; a reply with no '{'
                // makes substring throw, which answers code 3.
                byte[] content = HttpFetcher.fetchBytes(ctx, buildQqUserInfoUrl(openId, accessToken));

                if (content == null) {
                    EpLogger.error(LOG_TAG, "[doQQAuth2] get profile failed: network");
                    sendCallback(2, null);
                    return;
                }

                // trim removes surrounding whitespace before the braces are searched for.
                String result = new String(content).trim();
                int pos = result.indexOf("{");
                int pos2 = result.lastIndexOf("}") + 1;
                String tmp = result.substring(pos, pos2);
                obj = new JSONObject(tmp);
                String nickname = obj.getString("nickname");
                String faceUrl = obj.getString("figureurl_qq_2");
                info.region = nickname;
                info.phone = faceUrl;
            } catch (Exception e) {
                e.printStackTrace();
                EpLogger.error(LOG_TAG, "[doQQAuth2] get profile failed: " + e);
                sendCallback(3, null);
                return;
            }

            // The union id is looked up only after the profile step succeeds; a failure here saves
            // nothing.
            String union = "";

            try {
                // Cuts this reply at the braces in the same way as the profile reply, and reads
                // unionid from it.
                byte[] content = HttpFetcher.fetchBytes(ctx, buildQqOpenIdUrl(openId, accessToken));

                if (content == null) {
                    EpLogger.error(LOG_TAG, "[doQQAuth2] get union failed: network");
                    sendCallback(2, null);
                    return;
                }

                String result = new String(content).trim();
                int pos = result.indexOf("{");
                int pos2 = result.lastIndexOf("}") + 1;
                String tmp = result.substring(pos, pos2);
                obj = new JSONObject(tmp);
                union = obj.getString("unionid");
            } catch (Exception e) {
                e.printStackTrace();
                EpLogger.error(LOG_TAG, "[doQQAuth2] get union failed: " + e);
                sendCallback(3, null);
                return;
            }

            // The union id goes into avatarUrl; getAccountInfo later copies it into its token
            // field.
            info.avatarUrl = union;
            accountStorage.updateUserInfo(1, info);
            sendCallback(0, info);
            return;
        }

        // Reached for a null response or a response of any other type.
        EpLogger.error(LOG_TAG, "[doQQAuth2] bad resp: " + response);
        sendCallback(3, null);
    }

    /**
     * Builds the URL for the profile lookup that supplies nickname and figureurl_qq_2; the base
     * and unencoded arguments are handled as in buildQqOpenIdUrl.
     */
    private String buildQqUserInfoUrl(String openId, String accessToken) {
        return System.getProperty("account.qqApiBase", "http://127.0.0.1:38081") + "/user/get_user_info?access_token=" + accessToken + "&oauth_consumer_key=" + AppConfig.qqAppId + "&openid=" + openId;
    }

    /**
     * requestType holds one of the REQ_ constants and decides which cast processNextRequest and
     * dispatchCallback apply, so it must match the subclass.
     */
    private static class BaseRequest {
        public int requestType;

        private BaseRequest() {
        }
    }

    /**
     * Built by getFaceUrl; accountType and account are rewritten once a URL is found.
     */
    private static class FaceUrlRequest extends AccountAuthService.BaseRequest {
        public int accountType;
        public String account;
        public StringResultCallback faceUrlCallback;

        private FaceUrlRequest() {
            super();
        }
    }

    /**
     * Built by getFace; handleFaceRequest may overwrite account and accountType when it falls back
     * to the main account.
     */
    private static class FaceRequest extends AccountAuthService.BaseRequest {
        public int accountType;
        public String account;
        public ByteResultCallback faceCallback;

        private FaceRequest() {
            super();
        }
    }

    /**
     * Routed by accountType to one of three token sources; forceRefresh applies only to type 2,
     * and tokenType is only logged.
     */
    private static class TokenRequest extends AccountAuthService.BaseRequest {
        public int accountType;
        public String account;
        public int tokenType;
        /**
         * When false, a stored non-empty type-2 token is returned without a network call.
         */
        public boolean forceRefresh;
        public ListResultCallback tokenCallback;

        private TokenRequest() {
            super();
        }
    }

    /**
     * authData must hold an int "result" and may hold "authorization_code"; handleQqPimAuth reads
     * both.
     */
    private static class QqPimAuthRequest extends AccountAuthService.BaseRequest {
        public Bundle authData;
        public AccountAuthService.AuthCallback callback;

        private QqPimAuthRequest() {
            super();
        }
    }

    /**
     * Holds the bundle accepted by handleWxAuthResponse, which has already confirmed an err_code
     * of 0.
     */
    private static class WxAuthRequest extends AccountAuthService.BaseRequest {
        public Bundle authData;
        public AccountAuthService.AuthCallback callback;

        private WxAuthRequest() {
            super();
        }
    }

    /**
     * Holds the arguments of onActivityResult until the request is handled and they are passed to
     * Tencent.onActivityResultData.
     */
    private static class QqAuthRequest extends AccountAuthService.BaseRequest {
        public int requestCode;
        public int resultCode;
        public Intent resultData;
        public AccountAuthService.AuthCallback callback;

        private QqAuthRequest() {
            super();
        }
    }

    /**
     * rtn is 0 on success, 1 when the user cancels, and otherwise a failure code; openId is empty
     * on failure, and accountType is 1, 2 or 4 according to the flow.
     */
    public interface AuthCallback {
        void onResult(int rtn, String openId, int accountType);
    }
}
