/*
 * Builds account requests for login, logout, binding and unbinding, sends them through a gateway,
 * and turns the replies into stored account state and listener calls. Each public operation saves
 * its callback in a listener field and builds a request record. It sends that record with a
 * matching empty response record, and the reply handler passes the filled record, or null on a
 * mismatched err, to a synchronized on*Response method. That method maps the server code with
 * mapErrorCode and, on code 0, updates the AccountStore singleton. A notify* method then takes the
 * listener, clears the field and posts the result to the main thread.
 */
package epac;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.protocol.AccountCallbacks;
import app.protocol.AccountInfo;
import app.protocol.AppConfig2;
import app.protocol.FileEntry;
import app.protocol.ReportCallback;
import app.protocol.ServiceLocator;

/**
 * All public entry points except loginByMobileIsp, and every response and notify method, are
 * synchronized on this instance. As a result, listener swaps and AccountStore updates made by the
 * reply handlers do not interleave with a request being built.
 */
public class LoginManager {
    /**
     * There is one pending listener per operation kind. Starting a second operation of the same
     * kind before the first reply arrives replaces the stored listener, so only the later caller
     * is notified. The notify methods null the field, so each listener fires at most once.
     */
    private AccountCallbacks.LoginCallback loginListener;
    private AccountCallbacks.LogoutCallback logoutListener;
    private AccountCallbacks.BindExtCallback bindListener;
    private AccountCallbacks.UnbindCallback unbindListener;
    /**
     * Set to true when a login request is sent. It is reset to false only on a failed or malformed
     * login reply, so it stays true after a successful login.
     */
    private final AtomicBoolean loggingIn;
    /**
     * The gateway is resolved once, at construction, from ServiceLocator. Every request in this
     * class goes through its send method with a command number, a request record, an empty
     * response record, and a ReportCallback.
     */
    private final AppConfig2 gateway;
    /**
     * Bound to the main looper, so listener callbacks always run on the main thread, whatever
     * thread delivers the gateway reply.
     */
    private final Handler mainHandler;

    /**
     * This constructor is package-private, so instances are created only from within the epac
     * package. It needs ServiceLocator to already hold an AppConfig2 service when it runs.
     */
    LoginManager() {
        this.loggingIn = new AtomicBoolean(false);
        this.gateway = ServiceLocator.getService(AppConfig2.class);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sends command 3503 with auth type 20, carrying a LoginRequest2 that holds skey, openId,
     * mobile and qq. The reply is then routed to onLoginResponse.
     */
    public synchronized void loginByQQ(String skey, String openId, String qq, String mobile, String scene, String reserved, AccountCallbacks.LoginCallback callback) {
        final AccountCallbacks.LoginCallback finalCallback = callback;
        this.loginListener = finalCallback;

        LoginEnvelope request = new LoginEnvelope();
        request.clientType = 1;
        request.authType = 20;
        LoginRequest2 payload = new LoginRequest2();
        // The LoginRequest2 fields do not line up with the parameter names: key takes skey, value
        // takes openId, region takes mobile, and source takes qq. The scene parameter is not sent
        // at all.
        payload.key = skey;
        payload.value = openId;
        payload.region = mobile;
        payload.source = qq;
        request.authData = payload.toByteArray();
        request.source = reserved;
        // This empty BatchResult is handed to send as the response record to fill. onLoginResponse
        // reads a BatchResult's code, timestamp, message, flags and records.
        final BatchResult response = new BatchResult();
        this.loggingIn.set(true);
        this.gateway.send(3503, request, response, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[loginByQQ] " + err + "," + cmd + "," + rescode);

                // Any err other than 13503 replaces the record with null. onLoginResponse then
                // takes its bad-response branch and reports code 2.
                LoginManager.this.onLoginResponse(err != 13503 ? null : resultRecord);
            }
        }, 30000L);
    }

    /**
     * Sends the same command as loginByQQ, but with auth type 2 and a WxTokenInfo built from
     * openId, nickname, token and code. The avatarUrl parameter is not placed in the payload.
     */
    public synchronized void loginByWX(String openId, String nickname, String avatarUrl, String token, String code, String reserved, AccountCallbacks.LoginCallback callback) {
        this.loginListener = callback;

        LoginEnvelope request = new LoginEnvelope();
        request.clientType = 1;
        request.authType = 2;
        WxTokenInfo payload = new WxTokenInfo();
        payload.openId = openId;
        payload.nickname = nickname;
        payload.token = token;
        payload.code = code;
        request.authData = payload.toByteArray();
        request.source = reserved;
        final BatchResult response = new BatchResult();
        this.loggingIn.set(true);
        this.gateway.send(3503, request, response, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[loginByWX] " + err + "," + cmd + "," + rescode);
                LoginManager.this.onLoginResponse(err != 13503 ? null : resultRecord);
            }
        }, 30000L);
    }

    /**
     * Shared by all four login paths. It pulls the result code, account id, token, expiry and
     * linked-account list out of a BatchResult. On mapped code 0 it rewrites the stored account
     * and reports the login state. Every path ends by notifying the login listener exactly once.
     */
    private synchronized void onLoginResponse(FileEntry resultRecord) {
        if (resultRecord != null) {
            long now = System.currentTimeMillis();
            // appId starts at 2, so a non-null record that is not a BatchResult still ends on the
            // failure path with code 2.
            int appId = 2;
            long uid = 0;
            String token = "";
            long tappirestime = 0;
            String usernumber = "";

            AccountInfo qqAccount = null;

            AccountInfo wxAccount = null;

            ArrayList<AuthInfo2> aiList = null;

            if (resultRecord instanceof BatchResult) {
                BatchResult resp = (BatchResult) resultRecord;
                appId = mapErrorCode(resp.code);
                uid = resp.timestamp;
                token = resp.message;
                // flags is scaled by 1000 before it is stored as the token's expiry, so a flags
                // value of 7200 becomes 7200000.
                tappirestime = 1000L * resp.flags;
                aiList = resp.records;
            } else if (resultRecord instanceof BatchResult) {
                BatchResult resp = (BatchResult) resultRecord;
                appId = mapErrorCode(resp.code);
                uid = resp.timestamp;
                token = resp.message;
                tappirestime = 1000L * resp.flags;
                aiList = resp.records;
            }
            // Each AuthInfo2 entry is sorted by its version field. Versions 20 and 1 fill the
            // account stored with setQqAccount, version 2 the one stored with setWxAccount, and
            // version 3 the mobile number. Entries with any other version are ignored.
            if (aiList != null) {
                for (AuthInfo2 ai : aiList) {
                    // Versions 20 and 1 share one AccountInfo, created by whichever entry comes
                    // first. Version 20 sets openId, nickname (from password) and token, while
                    // version 1 sets only account. When both entries are present, the result holds
                    // all four fields.
                    if (ai.version == 20) {
                        if (qqAccount == null) {
                            qqAccount = new AccountInfo();
                        }
                        qqAccount.type = 1;
                        qqAccount.openId = ai.account;
                        qqAccount.nickname = ai.password;
                        qqAccount.token = ai.token;
                    } else if (ai.version == 1) {
                        if (qqAccount == null) {
                            qqAccount = new AccountInfo();
                        }
                        qqAccount.type = 1;
                        qqAccount.account = ai.account;
                    } else if (ai.version == 2) {
                        // A new object is made for each version-2 entry, so if the list holds
                        // several, the last one wins. The same applies to usernumber for version
                        // 3.
                        wxAccount = new AccountInfo();
                        wxAccount.type = 2;
                        wxAccount.openId = ai.account;
                        wxAccount.nickname = ai.password;
                        wxAccount.token = ai.token;
                    } else if (ai.version == 3) {
                        usernumber = ai.account;
                    }
                }
            }
            // On success the account id is stored even if the token is empty. The QQ slot, the WX
            // slot and the mobile number are overwritten too, so a slot missing from the reply
            // becomes null or empty.
            if (appId == 0) {
                EpLogger.debug("LoginService1", "[onLoginReponse] store accountId " + uid);
                AccountStore.getInstance().setAccountId(uid);
                // The token, the current time and the expiry are written only for a non-empty
                // token. An empty token leaves the previously stored values in place.
                if (!TextUtils.isEmpty(token)) {
                    EpLogger.debug("LoginService1", "[onLoginReponse] store accountToken");
                    AccountStore.getInstance().setToken(token);
                    AccountStore.getInstance().setTokenTimestamp(now);
                    AccountStore.getInstance().setTokenExpireIn(tappirestime);
                }
                AccountStore.getInstance().setQqAccount(qqAccount);
                AccountStore.getInstance().setWxAccount(wxAccount);
                AccountStore.getInstance().setMobile(usernumber);

                // ProfileService is given the new uid and token before its data is cleared.
                // reportLoginState(true) then sends the logged-in stat pair.
                ProfileService.getInstance().initListener(uid, token);
                ProfileService.getInstance().clear();

                reportLoginState(true);
            } else {
                // On a non-zero mapped code nothing in AccountStore changes. Only the loggingIn
                // flag is lowered before the listener hears the code.
                this.loggingIn.set(false);
            }
            notifyLoginResult(appId);
        } else {
            // A null record, which covers both a gateway err mismatch and a missing reply body,
            // reports code 2 and lowers loggingIn.
            EpLogger.error("LoginService1", "[onLoginReponse] bad resp");
            this.loggingIn.set(false);
            notifyLoginResult(2);
        }
    }

    /**
     * Accepts only a CounterWrapper record. Its count is mapped through mapErrorCode, and mapped
     * code 0 wipes the stored account and reports the logged-out stat pair. Every other case,
     * including a record of another type, reaches the listener, with code 2 when the record is
     * unusable.
     */
    private synchronized void onLogoutResponse(FileEntry resultRecord) {
        if (resultRecord != null && (resultRecord instanceof CounterWrapper)) {
            int kickoffFlag = mapErrorCode(((CounterWrapper) resultRecord).count);

            EpLogger.debug("LoginService1", "[onLogoutReponse] result = " + kickoffFlag);
            if (kickoffFlag == 0) {
                clearAccount();
                reportLoginState(false);
            }
            notifyLogoutResult(kickoffFlag);
        } else {
            EpLogger.error("LoginService1", "[onLogoutReponse] bad resp");
            notifyLogoutResult(2);
        }
    }

    /**
     * The current listener is copied to a local and the field is cleared while the lock is held.
     * This way a later login can set a new listener without this posted callback seeing it. With
     * no listener, the result is dropped.
     */
    private synchronized void notifyLoginResult(final int err) {
        final AccountCallbacks.LoginCallback callback = this.loginListener;
        this.loginListener = null;
        if (callback == null) {
            return;
        }
        // The callback always receives -1 and null as its second and third arguments. Only the
        // mapped code varies.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginResult(err, -1, null);
            }
        });
    }

    private synchronized void notifyLogoutResult(final int err) {
        final AccountCallbacks.LogoutCallback callback = this.logoutListener;
        this.logoutListener = null;
        if (callback == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {

                callback.onLogoutResult(err);
            }
        });
    }

    /**
     * Sends the two stat ids in one order for a login and swapped for a logout. true gives
     * reportStat(267221, 267222), and false gives reportStat(267222, 267221).
     */
    private void reportLoginState(boolean state) {
        int t1 = 267221;
        int t2 = 267222;

        if (!state) {
            t1 = 267222;
            t2 = 267221;
        }
        MiscUtils.reportStat(t1, t2);
    }

    /**
     * Sends command 3503 with a MobileAuthData payload. The reserved value selects both the auth
     * type and the sourceType, and it is also sent as the request source.
     */
    public synchronized void loginByMobile(String mobile, String authcode, String reserved, AccountCallbacks.LoginCallback callback) {
        final AccountCallbacks.LoginCallback finalCallback = callback;
        this.loginListener = finalCallback;

        LoginEnvelope request = new LoginEnvelope();
        request.clientType = 1;
        request.authType = 3;
        // The negated condition reduces to "reserved is non-empty and contains the marker
        // literal". Only then does authType become 21 instead of 3, so null or empty reserved
        // keeps 3.
        if (!(TextUtils.isEmpty(reserved) || !reserved.contains("wesure_captcha"))) {
            request.authType = 21;
        }
        MobileAuthData taginfo = new MobileAuthData();
        taginfo.mobile = mobile;
        taginfo.smsCode = authcode;
        taginfo.currentAccount = MiscUtils.getCurrentAccount();
        // Only the login paths fill codeMessage. The MobileAuthData payloads built for binding
        // leave it unset.
        taginfo.codeMessage = MiscUtils.getCodeMessage(-1);
        // sourceType becomes 19 or 20 only when reserved exactly equals one of the two literals,
        // compared with equals so null is allowed. Every other value, including null, gives 2.
        if ("webank_portal".equals(reserved)) {
            taginfo.sourceType = 19;
        } else if ("webank_open_account".equals(reserved)) {
            taginfo.sourceType = 20;
        } else {
            taginfo.sourceType = 2;
        }
        request.authData = taginfo.toByteArray();
        request.source = reserved;
        final BatchResult response = new BatchResult();
        this.loggingIn.set(true);
        this.gateway.send(3503, request, response, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[loginByMobile] " + err + "," + cmd + "," + rescode);
                LoginManager.this.onLoginResponse(err != 13503 ? null : resultRecord);
            }
        }, 30000L);
    }

    /**
     * Sends command 3506 with the stored account id and token, so it has to run before anything
     * clears AccountStore. The login flag is not touched by this method.
     */
    public synchronized void logout(String reason, AccountCallbacks.LogoutCallback callback) {
        this.logoutListener = callback;

        LogoutRequest request = new LogoutRequest();
        // The id and token are read at call time. If the store was already cleared, the request
        // carries 0 and whatever getToken returns.
        request.accountId = AccountStore.getInstance().getAccountId();
        request.token = AccountStore.getInstance().getToken();
        request.clientType = 1;
        request.reason = reason;
        final CounterWrapper response = new CounterWrapper();
        this.gateway.send(3506, request, response, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[logout] " + err + "," + cmd + "," + rescode);
                // Only err 13506 lets the CounterWrapper through. Anything else becomes null and
                // is reported as code 2.
                LoginManager.this.onLogoutResponse(err != 13506 ? null : resultRecord);
            }
        }, 30000L);
    }

    /**
     * Resets every account field to 0, "" or null. It is called after a successful logout, and
     * after an unbind that leaves AccountStore reporting isAccountEmpty.
     */
    private synchronized void clearAccount() {
        EpLogger.debug("LoginService1", "[clearAccount]");

        AccountStore.getInstance().setAccountId(0L);
        AccountStore.getInstance().setToken("");
        AccountStore.getInstance().setTokenTimestamp(0L);
        AccountStore.getInstance().setTokenExpireIn(0L);

        AccountStore.getInstance().setQqAccount((AccountInfo) null);
        AccountStore.getInstance().setWxAccount((AccountInfo) null);
        AccountStore.getInstance().setMobile("");
    }

    /**
     * Picks between two commands according to whether an account is already stored under
     * getAccount(1). With none stored, it sends a fresh bind, command 3504 with a BindSession,
     * answered by a Batch. With one stored, it sends a change-bind, command 3507 with a
     * ChangeBindSession that names the old identity, answered by an ItemBatch.
     */
    public synchronized void bindQQ(String qqOpenid, String qqNickname, String qqAvatar, String authToken, String authCode, String bankCardNum, AccountCallbacks.BindExtCallback callback) {
        this.bindListener = callback;

        String oldQQOpenId = "";

        AccountInfo oldQQAccount = AccountStore.getInstance().getAccount(1);
        if (oldQQAccount != null) {
            oldQQOpenId = oldQQAccount.openId;
            // An empty openId falls back to the account field, which is the one that version-1
            // login entries fill.
            if (TextUtils.isEmpty(oldQQOpenId)) {
                oldQQOpenId = oldQQAccount.account;
            }
        }
        FileEntry record;
        FileEntry resp;
        int requestCmd;
        // TextUtils.isEmpty also covers null, so a missing stored account, or one with both fields
        // empty, takes the fresh-bind branch.
        if (TextUtils.isEmpty(oldQQOpenId)) {
            BindSession sessionInfo = new BindSession();
            sessionInfo.accountId = AccountStore.getInstance().getAccountId();
            sessionInfo.authType = 20;
            LoginRequest2 tokenInfo = new LoginRequest2();
            tokenInfo.key = qqOpenid;
            tokenInfo.value = qqNickname;
            tokenInfo.region = authToken;
            tokenInfo.source = qqAvatar;
            sessionInfo.authData = tokenInfo.toByteArray();
            sessionInfo.token = AccountStore.getInstance().getToken();
            sessionInfo.clientType = 1;
            sessionInfo.source = bankCardNum;

            resp = new Batch();

            record = sessionInfo;

            requestCmd = 3504;
        } else {
            ChangeBindSession params = new ChangeBindSession();
            params.accountId = AccountStore.getInstance().getAccountId();
            // the previous QQ account is either a numeric uin or an openid
            if (TextUtils.isDigitsOnly(oldQQOpenId)) {
                params.oldAuthType = 1;
                Message2 taginfo = new Message2();
                taginfo.title = oldQQOpenId;
                params.oldAuthData = taginfo.toByteArray();
            } else {
                params.oldAuthType = 20;
                LoginRequest2 alphaInfo = new LoginRequest2();
                alphaInfo.key = oldQQOpenId;
                params.oldAuthData = alphaInfo.toByteArray();
            }
            params.authType = 20;
            LoginRequest2 tokenInfo = new LoginRequest2();
            tokenInfo.key = qqOpenid;
            tokenInfo.value = qqNickname;
            tokenInfo.region = authToken;
            tokenInfo.source = qqAvatar;
            params.authData = tokenInfo.toByteArray();
            params.token = AccountStore.getInstance().getToken();
            params.clientType = 1;
            params.source = bankCardNum;

            resp = new ItemBatch();

            record = params;

            requestCmd = 3507;
        }
        // Both 13504 and 13507 are accepted whichever command was actually sent. Any other err
        // nulls the record before onBindResponse runs.
        this.gateway.send(requestCmd, record, resp, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[bindQQ] " + err + "," + cmd + "," + rescode);
                if (err != 13504 && err != 13507) {
                    resultRecord = null;
                }
                // Passes qqOpenid, qqNickname and qqAvatar, which onBindResponse stores as openId,
                // nickname and token of the new account on success.
                LoginManager.this.onBindResponse(1, qqOpenid, qqNickname, qqAvatar, resultRecord);
            }
        }, 30000L);
    }

    /**
     * Follows the same fresh-bind versus change-bind choice as bindQQ, keyed on the openId stored
     * under getAccount(2). The payload is a WxTokenInfo whose openId field receives accessToken.
     */
    public synchronized void bindWX(String accessToken, String nickname, String headImgUrl, String authToken, String authCode, String bankCardNum, AccountCallbacks.BindExtCallback callback) {
        this.bindListener = callback;
        String oldOpenId = "";
        AccountInfo oldWXAccount = AccountStore.getInstance().getAccount(2);
        if (oldWXAccount != null) {
            oldOpenId = oldWXAccount.openId;
        }
        FileEntry record;
        FileEntry resp;
        int requestCmd;
        // Unlike bindQQ, there is no fallback to the account field here. A stored account with an
        // empty openId is treated as unbound and gets command 3504.
        if (TextUtils.isEmpty(oldOpenId)) {
            BindSession sessionInfo = new BindSession();
            sessionInfo.accountId = AccountStore.getInstance().getAccountId();
            sessionInfo.authType = 2;
            WxTokenInfo tokenInfo = new WxTokenInfo();
            tokenInfo.openId = accessToken;
            tokenInfo.nickname = nickname;
            tokenInfo.token = authToken;
            tokenInfo.code = authCode;
            sessionInfo.authData = tokenInfo.toByteArray();
            sessionInfo.token = AccountStore.getInstance().getToken();
            sessionInfo.clientType = 1;
            sessionInfo.source = bankCardNum;
            resp = new Batch();
            record = sessionInfo;

            requestCmd = 3504;
        } else {
            ChangeBindSession params = new ChangeBindSession();
            params.accountId = AccountStore.getInstance().getAccountId();
            // The old identity is described by a WxTokenInfo that carries only the stored openId.
            // The other fields are left unset.
            params.oldAuthType = 2;
            WxTokenInfo taginfo = new WxTokenInfo();
            taginfo.openId = oldOpenId;
            params.oldAuthData = taginfo.toByteArray();
            params.authType = 2;
            WxTokenInfo tokenInfo = new WxTokenInfo();
            tokenInfo.openId = accessToken;
            tokenInfo.nickname = nickname;
            tokenInfo.token = authToken;
            tokenInfo.code = authCode;
            params.authData = tokenInfo.toByteArray();
            params.token = AccountStore.getInstance().getToken();
            params.clientType = 1;
            params.source = bankCardNum;

            resp = new ItemBatch();
            record = params;

            requestCmd = 3507;
        }
        this.gateway.send(requestCmd, record, resp, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[bindWX] " + err + "," + cmd + "," + rescode);
                if (err != 13504 && err != 13507) {
                    resultRecord = null;
                }
                LoginManager.this.onBindResponse(2, accessToken, nickname, headImgUrl, resultRecord);
            }
        }, 30000L);
    }

    /**
     * Handles replies for all three bind methods and forceBind. The five reply types each supply
     * the code from a differently named field, and only some supply uid and the extra strings. On
     * mapped code 0, cardNum selects which store slot gets the new identity: 1 for QQ, 2 for WX,
     * and 3 for the mobile number.
     */
    private synchronized void onBindResponse(int cardNum, String kickoffFlag, String accessToken, String nickname, FileEntry resultRecord) {
        if (resultRecord != null) {
            String bankCardNum = null;
            // appId starts at 2, so a record of an unlisted type fails with code 2 and uid 0.
            int appId = 2;
            long uid = 0;
            if (resultRecord instanceof RecordList) {
                RecordList resp = (RecordList) resultRecord;
                appId = mapErrorCode(resp.resultCode);
                uid = resp.timestamp;
            } else if (resultRecord instanceof RecordListAlt) {
                RecordListAlt resp = (RecordListAlt) resultRecord;
                appId = mapErrorCode(resp.resultCode);
                uid = resp.timestamp;
            } else if (resultRecord instanceof Batch) {
                Batch resp = (Batch) resultRecord;
                appId = mapErrorCode(resp.mode);
                uid = resp.timestamp;
                if (TextUtils.isEmpty(kickoffFlag)) {
                    kickoffFlag = resp.host;
                }
                bankCardNum = resp.path;
            } else if (resultRecord instanceof ItemBatch) {
                ItemBatch resp = (ItemBatch) resultRecord;
                appId = mapErrorCode(resp.kind);
                uid = resp.timestamp;
                bankCardNum = resp.note;
            } else if (resultRecord instanceof Sequence) {
                Sequence resp = (Sequence) resultRecord;
                appId = mapErrorCode(resp.index);
            }
            EpLogger.debug("LoginService1", "[onBindResponse] result = " + appId);
            if (appId == 0) {
                // A cardNum other than 1, 2 or 3, such as the 0 that forceBind uses for an unknown
                // openIdType, matches no case and stores nothing, although the success code is
                // still reported.
                switch (cardNum) {
                    case 1:
                        AccountInfo qqAccount = new AccountInfo();
                        qqAccount.type = 1;
                        qqAccount.openId = kickoffFlag;
                        qqAccount.nickname = accessToken;
                        qqAccount.token = nickname;
                        AccountStore.getInstance().setQqAccount(qqAccount);
                        break;
                    case 2:
                        AccountInfo wxAccount = new AccountInfo();
                        wxAccount.type = 2;
                        wxAccount.openId = kickoffFlag;
                        wxAccount.nickname = accessToken;
                        wxAccount.token = nickname;
                        AccountStore.getInstance().setWxAccount(wxAccount);
                        break;
                    case 3:
                        AccountStore.getInstance().setMobile(kickoffFlag);
                        break;
                }
            }
            // uid decides which listener method runs. For example, a Batch with mode 0 and
            // timestamp 42 reaches onBindInfo(42, identifier, path), while a timestamp of 0
            // reaches onBindResult(0, -1, null).
            notifyBindResult(appId, uid, kickoffFlag, bankCardNum);
        } else {
            // A null record, produced by an err mismatch in the send callback, reports code 2 with
            // uid 0, so it always ends in onBindResult.
            EpLogger.error("LoginService1", "[onBindResponse] bad resp");
            notifyBindResult(2, 0L, null, null);
        }
    }

    /**
     * This follows the same take-and-clear pattern as notifyLoginResult. A non-zero progressStatus
     * switches the callback from onBindResult to onBindInfo, and in that case the result code is
     * not passed on.
     */
    private synchronized void notifyBindResult(final int kickoffFlag, final long progressStatus, final String accessToken, final String errorCode) {
        final AccountCallbacks.BindExtCallback callback = this.bindListener;
        this.bindListener = null;
        if (callback == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (progressStatus == 0L) {
                    callback.onBindResult(kickoffFlag, -1, null);
                } else {
                    callback.onBindInfo(progressStatus, accessToken, errorCode);
                }
            }
        });
    }

    /**
     * Keys the fresh-bind versus change-bind choice on the stored mobile number. Both branches
     * build a MobileAuthData with the same auth type and sourceType rules that loginByMobile
     * applies to reserved, here driven by bankCardNum.
     */
    public synchronized void bindMobile(String mobile, String authcode, String bankCardNum, AccountCallbacks.BindExtCallback callback) {
        this.bindListener = callback;
        String oldNumber = AccountStore.getInstance().getMobile();
        FileEntry record;
        FileEntry resp;
        int requestCmd;
        if (TextUtils.isEmpty(oldNumber)) {
            BindSession sessionInfo = new BindSession();
            sessionInfo.accountId = AccountStore.getInstance().getAccountId();
            sessionInfo.authType = 3;
            // As in loginByMobile, authType becomes 21 only when bankCardNum is non-empty and
            // contains the marker literal. The change-bind branch below repeats this test.
            if (!(TextUtils.isEmpty(bankCardNum) || !bankCardNum.contains("wesure_captcha"))) {
                sessionInfo.authType = 21;
            }
            MobileAuthData tokenInfo = new MobileAuthData();
            tokenInfo.mobile = mobile;
            tokenInfo.smsCode = authcode;
            tokenInfo.currentAccount = MiscUtils.getCurrentAccount();
            if ("webank_portal".equals(bankCardNum)) {
                tokenInfo.sourceType = 19;
            } else if ("webank_open_account".equals(bankCardNum)) {
                tokenInfo.sourceType = 20;
            } else {
                tokenInfo.sourceType = 2;
            }
            sessionInfo.authData = tokenInfo.toByteArray();
            sessionInfo.token = AccountStore.getInstance().getToken();
            sessionInfo.clientType = 1;
            sessionInfo.source = bankCardNum;
            resp = new Batch();
            record = sessionInfo;

            requestCmd = 3504;
        } else {
            ChangeBindSession params = new ChangeBindSession();
            params.accountId = AccountStore.getInstance().getAccountId();
            // The old identity is sent as auth type 3 with only the stored mobile number,
            // regardless of which auth type the new data uses.
            params.oldAuthType = 3;
            MobileAuthData userinfo = new MobileAuthData();
            userinfo.mobile = oldNumber;
            params.oldAuthData = userinfo.toByteArray();
            params.authType = 3;
            if (!(TextUtils.isEmpty(bankCardNum) || !bankCardNum.contains("wesure_captcha"))) {
                params.authType = 21;
            }
            MobileAuthData tokenInfo = new MobileAuthData();
            tokenInfo.mobile = mobile;
            tokenInfo.smsCode = authcode;
            tokenInfo.currentAccount = MiscUtils.getCurrentAccount();
            if ("webank_portal".equals(bankCardNum)) {
                tokenInfo.sourceType = 19;
            } else if ("webank_open_account".equals(bankCardNum)) {
                tokenInfo.sourceType = 20;
            } else {
                tokenInfo.sourceType = 2;
            }
            params.authData = tokenInfo.toByteArray();
            params.token = AccountStore.getInstance().getToken();
            params.clientType = 1;
            params.source = bankCardNum;
            resp = new ItemBatch();
            record = params;

            requestCmd = 3507;
        }
        this.gateway.send(requestCmd, record, resp, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[bindMobile] " + err + "," + cmd + "," + rescode);
                if (err != 13504 && err != 13507) {
                    resultRecord = null;
                }
                LoginManager.this.onBindResponse(3, mobile, null, null, resultRecord);
            }
        }, 30000L);
    }

    /**
     * Sends command 3514 with a ForceBindRequest whose auth type and payload depend on openIdType:
     * 0 for QQ-style data, 1 for WX-style data, and 2 for mobile data. The matching bindType is
     * captured in a final local, so the reply handler can tell onBindResponse which store slot to
     * update.
     */
    public synchronized void forceBind(int openIdType, String openId, String openKey, String authToken, String authCode, String openAppId, long timestamp, String bankCardNum, String signature, AccountCallbacks.BindExtCallback callback) {
        this.bindListener = callback;
        final int bindType;
        ForceBindRequest params = new ForceBindRequest();
        params.accountId = AccountStore.getInstance().getAccountId();
        params.token = AccountStore.getInstance().getToken();
        switch (openIdType) {
            case 0:
                bindType = 1;
                params.authType = 20;
                // This fills LoginRequest2 differently from bindQQ: region takes authCode and
                // source takes authToken.
                LoginRequest2 tokenInfo = new LoginRequest2();
                tokenInfo.key = openId;
                tokenInfo.value = openKey;
                tokenInfo.region = authCode;
                tokenInfo.source = authToken;
                params.authData = tokenInfo.toByteArray();
                break;
            case 1:
                bindType = 2;
                params.authType = 2;
                WxTokenInfo wxTokenInfo = new WxTokenInfo();
                wxTokenInfo.openId = openId;
                wxTokenInfo.nickname = openKey;
                wxTokenInfo.token = authCode;
                wxTokenInfo.code = openAppId;
                params.authData = wxTokenInfo.toByteArray();
                break;
            case 2:
                bindType = 3;
                params.authType = 3;
                if (!(TextUtils.isEmpty(signature) || !signature.contains("wesure_captcha"))) {
                    params.authType = 21;
                }
                MobileAuthData mobiletokeninfo = new MobileAuthData();
                mobiletokeninfo.mobile = openId;
                mobiletokeninfo.smsCode = authCode;
                mobiletokeninfo.currentAccount = MiscUtils.getCurrentAccount();
                if ("webank_portal".equals(signature)) {
                    mobiletokeninfo.sourceType = 19;
                } else if ("webank_open_account".equals(signature)) {
                    mobiletokeninfo.sourceType = 20;
                } else {
                    mobiletokeninfo.sourceType = 2;
                }
                params.authData = mobiletokeninfo.toByteArray();
                break;
            // With an unrecognised openIdType, authType and authData keep whatever a new
            // ForceBindRequest holds, and bindType 0 makes a successful reply store nothing.
            default:
                bindType = 0;
                break;
        }
        // These fields are set for every openIdType. Note that ticket receives bankCardNum while
        // source receives signature, the same value that selected the mobile auth type.
        params.timestamp = timestamp;
        params.openId = openId;
        params.source = signature;
        params.ticket = bankCardNum;
        final Sequence resp = new Sequence();
        this.gateway.send(3514, params, resp, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[forceBind] " + err + "," + cmd + "," + rescode);
                if (err != 13514) {
                    resultRecord = null;
                }
                // openId, openKey and authToken become the stored identity's openId, nickname and
                // token when bindType is 1 or 2. For bindType 3, only openId is stored, as the
                // mobile number.
                LoginManager.this.onBindResponse(bindType, openId, openKey, authToken, resultRecord);
            }
        }, 30000L);
    }

    /**
     * Sends command 3505 with a BindSession naming the identity to remove. openKey travels as the
     * request source, and openIdType with openId are carried through to the reply so the right
     * store slot can be cleared.
     */
    public synchronized void unbind(int openIdType, String openId, String openKey, AccountCallbacks.UnbindCallback callback) {
        this.unbindListener = callback;
        BindSession plist = new BindSession();
        plist.accountId = AccountStore.getInstance().getAccountId();
        plist.token = AccountStore.getInstance().getToken();
        switch (openIdType) {
            case 1:
                // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty check is
                // what sends an empty openId to the auth-type-20 form. For example, "12345"
                // becomes auth type 1 in a Message2, while "abc" or "" becomes auth type 20 in a
                // LoginRequest2.
                if (TextUtils.isEmpty(openId) || !TextUtils.isDigitsOnly(openId)) {
                    plist.authType = 20;
                    LoginRequest2 tokenInfo = new LoginRequest2();
                    tokenInfo.key = openId;
                    plist.authData = tokenInfo.toByteArray();
                    break;
                }
                plist.authType = 1;
                Message2 alphaInfo = new Message2();
                alphaInfo.title = openId;
                plist.authData = alphaInfo.toByteArray();
                break;
            case 2:
                plist.authType = 2;
                WxTokenInfo wxTokenInfo = new WxTokenInfo();
                wxTokenInfo.openId = openId;
                plist.authData = wxTokenInfo.toByteArray();
                break;
            case 3:
                plist.authType = 3;
                MobileAuthData userinfo = new MobileAuthData();
                userinfo.mobile = openId;
                plist.authData = userinfo.toByteArray();
                break;
        }
        // An openIdType outside 1 to 3 matches no case above, so the request goes out with only
        // the id, token, client type and source set.
        plist.clientType = 1;
        plist.source = openKey;
        final ResultCode resp = new ResultCode();
        // The reply record is a ResultCode, and only err 13505 keeps it.
        this.gateway.send(3505, plist, resp, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[unbind] " + err + "," + cmd + "," + rescode);
                if (err != 13505) {
                    resultRecord = null;
                }
                LoginManager.this.onUnbindResponse(openIdType, openId, resultRecord);
            }
        }, 30000L);
    }

    /**
     * On mapped code 0 it clears the store slot for openIdType, then wipes the whole account if
     * nothing linked remains. The listener gets the mapped code, or 2 for an unusable record,
     * along with the original type and id.
     */
    private synchronized void onUnbindResponse(int openIdType, String openId, FileEntry resultRecord) {
        if (resultRecord != null && (resultRecord instanceof ResultCode)) {
            int kickoffFlag = mapErrorCode(((ResultCode) resultRecord).code);
            EpLogger.debug("LoginService1", "[onUnbindResponse] result = " + kickoffFlag);
            if (kickoffFlag == 0) {
                switch (openIdType) {
                    case 1:
                        AccountStore.getInstance().setQqAccount((AccountInfo) null);
                        break;
                    case 2:
                        AccountStore.getInstance().setWxAccount((AccountInfo) null);
                        break;
                    case 3:
                        AccountStore.getInstance().setMobile("");
                        break;
                }
                // Removing the last linked identity also clears the account id and token through
                // clearAccount. No logout stat is reported here.
                if (AccountStore.getInstance().isAccountEmpty()) {
                    clearAccount();
                }
            }
            notifyUnbindResult(openIdType, openId, kickoffFlag);
            return;
        }
        EpLogger.error("LoginService1", "[onUnbindResponse] bad resp");
        notifyUnbindResult(openIdType, openId, 2);
    }

    /**
     * Takes and clears unbindListener under the lock, then posts onUnbindResult with the code
     * first, followed by the type and id it was called with.
     */
    private synchronized void notifyUnbindResult(final int openIdType, final String openId, final int kickoffFlag) {
        final AccountCallbacks.UnbindCallback callback = this.unbindListener;
        this.unbindListener = null;
        if (callback == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUnbindResult(kickoffFlag, openIdType, openId);
            }
        });
    }

    /**
     * Sends command 3503 with auth type 26. The payload is an ExtraParams rather than a typed auth
     * record, with token as its appId and the operator and number in its params map.
     */
    public void loginByMobileIsp(String operatorType, String mobile, String token, String bankCardNum, AccountCallbacks.LoginCallback callback) {
        this.loginListener = callback;
        EpLogger.debug("LoginService1", "mobile : " + mobile + " loginByMobileIsp...");
        LoginEnvelope request = new LoginEnvelope();
        request.clientType = 1;
        ExtraParams inputBean = new ExtraParams();
        inputBean.appId = token;
        // The map may not exist on a new ExtraParams, so it is created before the two puts.
        // Without it, the put calls would fail on null.
        if (inputBean.params == null) {
            inputBean.params = new HashMap<>();
        }
        inputBean.params.put("ispType", operatorType);
        inputBean.params.put("mobileNumber", mobile);
        request.authData = inputBean.toByteArray();
        request.source = bankCardNum;
        request.authType = 26;
        final BatchResult response = new BatchResult();
        this.loggingIn.set(true);
        this.gateway.send(3503, request, response, 0, new ReportCallback() {
            @Override
            public void onFinish(int seq, int err, int cmd, int rescode, FileEntry resultRecord) {
                EpLogger.debug("LoginService1", "[loginByMobileIsp] " + err + "," + cmd + "," + rescode);
                if (err != 13503) {
                    resultRecord = null;
                }
                // Reporting runs only when a BatchResult is present. A raw result of 0 reports the
                // source and operator, and any other value reports that raw code.
                if (resultRecord instanceof BatchResult) {
                    BatchResult resp = (BatchResult) resultRecord;
                    if (resp == null || resp.code != 0) {
                        ArrayList<String> tags = new ArrayList<>();
                        tags.add("" + resp.code);
                        FeatureReporter.reportTextList(277074, tags, 4);
                    } else {
                        ArrayList<String> tags2 = new ArrayList<>();
                        tags2.add(bankCardNum);
                        tags2.add("" + operatorType);
                        FeatureReporter.reportTextList(277065, tags2, 4);
                    }
                }
                // The same login handler is used as in the other paths, so a null record reports
                // code 2 and a BatchResult goes through the usual mapping and store update.
                LoginManager.this.onLoginResponse(resultRecord);
            }
        }, 30000L);
    }

    // Maps server result codes to the codes reported to callers.
    private static int mapErrorCode(int serverCode) {
        // For example, 2 maps to 3, 4 to 7, both 5 and 10 to 6, 6 to 8, 8 to 253 and 9 to 251. Any
        // unlisted value, such as 1, 3 or 7, maps to 255. Only 0 maps to 0, which is the success
        // test every response handler uses.
        switch (serverCode) {
            case 0:
                return 0;
            case 2:
                return 3;
            case 4:
                return 7;
            case 5:
            case 10:
                return 6;
            case 6:
                return 8;
            case 8:
                return 253;
            case 9:
                return 251;
            default:
                return 255;
        }
    }
}
