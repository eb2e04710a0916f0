/*
 * Front end for account operations: login, bind, forced bind and unbind over the Wx, Qq and mobile
 * channels, plus logout, SMS codes, avatar fetches and per-channel login state. Request methods
 * share one path: a null callback is logged and dropped, no network is reported with result code
 * 2, otherwise a channel helper kept in a field is created on first use and the request is
 * delegated to it. The constructor registers storage schemas and initializes the epac services
 * first. Replies come back through onActivityResult for Qq and dispatchActivityResult for Wx.
 */
package app.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.ep.account.impl.AccountTmpActivity;
import com.tencent.ep.account.impl.ActivityResponse;
import com.tencent.ep.account.impl.IActivityResponse;
import com.tencent.ep.storage.api.StorageApi;
import com.tencent.ep.storage.api.StorageSpec;

import java.util.ArrayList;
import java.util.List;

public class AccountManager extends ChildAttachable implements AuthClient {

    /**
     * Each helper is created on first use and then reused, so replies arriving through
     * onActivityResult or dispatchActivityResult reach the same object that started the request.
     */
    private epac.WxQuickLogin wxLogin;
    private epac.QqQuickLogin qqLogin;
    private epac.LoginRequest mobileLogin;
    private epac.SimpleRequest ispLogin;

    public AccountManager() {
        // Storage schemas are registered with StorageApi before any epac service is initialized;
        // ServiceLocator must already provide StorageApi when the manager is constructed.
        StorageApi api = ServiceLocator.getService(StorageApi.class);
        api.register(getStorageModules());

        epac.AccountStore.init();
        epac.LoginService.init();
        epac.MobileAuthService.init();
        epac.AccountAuthService.init();
        epac.AccountMiscService.init();
        epac.ProfileService.init();
    }

    /**
     * Static, and it works through the DelegateProxy singleton rather than any field of this
     * class, so it can be called without a manager instance.
     */
    public static void addListener(IntentProvider listener) {
        epac.DelegateProxy.getInstance().setDelegate(listener);
    }

    /**
     * Pairs each table schema with an integer id in the form StorageApi.register takes: 1268 for
     * the user info schema and 1269 for the account info schema.
     */
    private List<Pair<StorageSpec, Integer>> getStorageModules() {
        List<Pair<StorageSpec, Integer>> modules = new ArrayList<>();

        Pair element = new Pair(new epac.UserInfoTableSchema(), 1268);
        modules.add(element);

        element = new Pair(new epac.AccountInfoTableSchema(), 1269);
        modules.add(element);

        return modules;
    }

    public AccountInfo getAccountInfo(String openId, int loginType) {
        return epac.AccountAuthService.getInstance().getAccountInfo(openId, loginType);
    }

    /**
     * Writes under ProfileService key 1, the same key getWxLoginState reads; the Qq and mobile
     * setters use keys 2 and 3. The synchronized state methods only serialize through this
     * instance's lock.
     */
    public synchronized void setLoginState(int loginState) {
        epac.ProfileService.getInstance().setValue(1, loginState);
    }

    @Override
    public int getDepth() {
        return 1;
    }

    /**
     * No-op; activities are launched with ServiceLocator.getContext() instead of a stored Context.
     */
    @Override
    public void attach(Context context) {

    }

    /**
     * Only request id 11101 is routed, and only when a Qq helper already exists, so a result
     * arriving before any Qq request is logged and then ignored. Other ids do nothing.
     */
    public void onActivityResult(int requestId, int result, Intent data) {
        switch (requestId) {
            case 11101:
                epac.EpLogger.debug("AccountManager", "[quickQQLogin] back");
                if (qqLogin != null) {
                    qqLogin.onActivityResult(requestId, result, data);
                }
        }
    }

    @Override
    public void requestBytes(int requestId, String userId, final ByteResultCallback callback) {
        // With a null callback the request is dropped after logging, so the caller receives no
        // result at all.
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "getFace callback is null");
            return;
        }

        // Offline, the result is reported as code 2 with null data and -1 before anything is sent.
        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onBytesResult(2, null, -1, null);
            return;
        }

        epac.AccountAuthService.getInstance().getFace(userId, requestId, callback);
    }

    @Override
    public void requestString(int requestId, String userId, final StringResultCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "getFaceUrl callback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onStringResult(2, null, -1, null);
            return;
        }

        epac.AccountAuthService.getInstance().getFaceUrl(userId, requestId, callback);
    }

    /**
     * Shares the mobileLogin helper with bindMobile, loginMobile, unbindMobile and requestSmsCode;
     * whichever of them runs first creates it.
     */
    public void forceBindMobile(long clearUin, String clearOpenId, String cipherCode, final AccountCallbacks.ForceBindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "forceBindMobile mForceBindCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onForceBindResult(2, -1);
            return;
        }

        if (mobileLogin == null) {
            mobileLogin = new epac.LoginRequest(AppConfig.appFlavor);
        }

        mobileLogin.requestPayment(clearUin, clearOpenId, cipherCode, callback);
    }

    public void bindQq(Activity activity, final AccountCallbacks.BindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "bindQq mBindCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onBindResult(2, -1, null);
            return;
        }

        if (qqLogin == null) {
            qqLogin = new epac.QqQuickLogin(AppConfig.appFlavor);
        }

        // A Qq result may come back through onActivityResult, which forwards request id 11101 to
        // this same helper instance.
        qqLogin.bindWithListener(activity, callback);
    }

    public void loginByQq(Activity activity, AccountCallbacks.LoginCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "loginByQq mLoginCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onLoginResult(2, -1, null);
            return;
        }

        if (qqLogin == null) {
            qqLogin = new epac.QqQuickLogin(AppConfig.appFlavor);
        }

        qqLogin.loginWithListener(activity, callback);
    }

    /**
     * Called by WxEntryActivity with the Wx response fields. It is dropped when no Wx helper
     * exists, that is, when no Wx login, bind, logout, forced bind or unbind has been requested on
     * this instance.
     */
    void dispatchActivityResult(Bundle headers) {
        if (wxLogin != null) {
            wxLogin.handleWxResponse(headers);
        }
    }

    @Override
    public void startForResult(final Bundle headers, final ActivityResultCallback callback) {
        // Headers are copied into a fresh Bundle, so adding the response entry leaves the caller's
        // Bundle unchanged.
        Bundle bundle = new Bundle();
        if (headers != null) {
            bundle.putAll(headers);
        }

        if (callback != null) {
            // The callback is wrapped in a Binder stub inside a Parcelable so it can travel in the
            // Intent extras; onResult logs the code and passes result and bundle on. With a null
            // callback, no response entry is added.
            bundle.putParcelable("ActivityResponse", new ActivityResponse(new IActivityResponse.Stub() {
                @Override
                public void onResult(int result, Bundle bundle) {
                    epac.EpLogger.debug("AccountManager", "onActivityResult resultCode " + result);
                    callback.onActivityResult(result, bundle);
                }
            }));
        }

        Intent intent = new Intent(ServiceLocator.getContext(), AccountTmpActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK is required when starting an activity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ServiceLocator.getContext().startActivity(intent);
    }

    public void loginByMobileIsp(String mOp, String mobile, String mobileCheckToken, AccountCallbacks.LoginCallback mLoginCallback) {
        if (mLoginCallback == null) {
            epac.EpLogger.error("AccountManager", "loginByMobileIsp mLoginCallback is null");
            return;
        }

        // All three inputs must be non-empty. Otherwise the call logs and returns without invoking
        // the callback, unlike the offline case below.
        if (TextUtils.isEmpty(mOp) ||
                TextUtils.isEmpty(mobile) ||
                TextUtils.isEmpty(mobileCheckToken)) {
            // the token itself is masked so that it never reaches the log
            epac.EpLogger.error("AccountManager", "mOp : "+mOp+" mobile : "+mobile+" mobileCheckToken : "+(TextUtils.isEmpty(mobileCheckToken) ? mobileCheckToken : "***")+" exist null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            mLoginCallback.onLoginResult(2, -1, null);
            return;
        }

        // ispLogin is used only by this method.
        if (ispLogin == null) {
            ispLogin = new epac.SimpleRequest(AppConfig.appFlavor);
        }

        ispLogin.requestWithAppId(mOp, mobile, mobileCheckToken, mLoginCallback);
    }

    /**
     * Checks run in the order network, mobile, code. Offline gives (2, -1). An empty mobile gives
     * (304, 3) even if the code is also empty. A mobile with an empty code gives (305, 3).
     */
    public void bindMobile(String mobile, String mobileCode, final AccountCallbacks.BindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "bindMobile mBindCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onBindResult(2, -1, null);
            return;
        }

        if (mobile != null && mobile.length() > 0) {
            if (mobileCode != null && mobileCode.length() > 0) {
                if (mobileLogin == null) {
                    mobileLogin = new epac.LoginRequest(AppConfig.appFlavor);
                }

                mobileLogin.requestAuth(mobile, mobileCode, callback);
            } else {
                callback.onBindResult(305, 3, null);
            }
        } else {
            callback.onBindResult(304, 3, null);
        }
    }

    /**
     * Offline reports (2, 3). The empty-input checks match bindMobile: 304 for an empty mob, 305
     * for an empty code.
     */
    public void loginMobile(String mob, String mobileCode, AccountCallbacks.LoginCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "loginMobile mLoginCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onLoginResult(2, 3, null);
            return;
        }

        if (mob != null && mob.length() > 0) {
            if (mobileCode != null && mobileCode.length() > 0) {
                if (mobileLogin == null) {
                    mobileLogin = new epac.LoginRequest(AppConfig.appFlavor);
                }

                mobileLogin.requestLogin(mob, mobileCode, callback);
            } else {
                callback.onLoginResult(305, 3, null);
            }
        } else {
            callback.onLoginResult(304, 3, null);
        }
    }

    /**
     * The openId check comes before the network check, so an empty openId reports (4, 3) even when
     * offline.
     */
    public void unbindMobile(String openId, final AccountCallbacks.UnbindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "unbindMobile mUnbindCallback is null");
            return;
        }

        if (openId != null && openId.length() > 0) {
            if (!NetStateHolder.isNetworkAvailable()) {
                callback.onUnbindResult(2, -1, null);
                return;
            }

            if (mobileLogin == null) {
                mobileLogin = new epac.LoginRequest(AppConfig.appFlavor);
            }

            mobileLogin.requestCode(openId, callback);
        } else {
            callback.onUnbindResult(4, 3, null);
        }
    }

    /**
     * Binding calls the Wx helper's loginWithListener with a BindCallback, while loginByWx uses
     * loginWithCallback; the Wx reply itself returns through dispatchActivityResult.
     */
    public void bindWx(final AccountCallbacks.BindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "bindWx mBindCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onBindResult(2, -1, null);
            return;
        }

        if (wxLogin == null) {
            wxLogin = new epac.WxQuickLogin(AppConfig.appFlavor);
        }

        wxLogin.loginWithListener(callback);
    }

    public void loginByWx(AccountCallbacks.LoginCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "loginByWx mLoginCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onLoginResult(2, -1, null);
            return;
        }

        if (wxLogin == null) {
            wxLogin = new epac.WxQuickLogin(AppConfig.appFlavor);
        }

        wxLogin.loginWithCallback(callback);
    }

    /**
     * Logout goes through the Wx helper's logoutAll and creates that helper if needed, even when
     * no Wx login has happened. Offline reports only code 2.
     */
    public void logout(final AccountCallbacks.LogoutCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "logout mLogoutCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onLogoutResult(2);
            return;
        }

        if (wxLogin == null) {
            wxLogin = new epac.WxQuickLogin(AppConfig.appFlavor);
        }

        wxLogin.logoutAll(callback);
    }

    public void requestSmsCode(boolean regReq, String number, AccountCallbacks.SmsCodeCallback callback) {
        epac.EpLogger.error("AccountManager", "[user : " + regReq + "][mMobile : " + number + "]requestSmsCode start...");
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "requestSmsCode mRequestSmsCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onSmsResult(2);
            return;
        }

        // A null or empty number reports 304. Otherwise the end log line is written as soon as the
        // request is handed to the helper, not when the code arrives.
        if (number != null && number.length() > 0) {
            if (mobileLogin == null) {
                mobileLogin = new epac.LoginRequest(AppConfig.appFlavor);
            }

            mobileLogin.checkAndRequest(regReq, number, callback);
            epac.EpLogger.error("AccountManager", "[user : " + regReq + "][mMobile : " + number + "]requestSmsCode end...");
            return;
        } else {
            callback.onSmsResult(304);
        }
    }

    @Override
    public SessionInfo getSessionInfo() {
        // Returns the main account info from AccountAuthService; AccountProxy reaches this through
        // ServiceLocator.
        return epac.AccountAuthService.getInstance().getMainAccountInfo();
    }

    public synchronized void setQqLoginState(int loginState) {
        epac.ProfileService.getInstance().setValue(2, loginState);
    }

    public void forceBindWx(long clearUin, String clearOpenId, String cipherCode, final AccountCallbacks.ForceBindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "forceBindWx mForceBindCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onForceBindResult(2, -1);
            return;
        }

        if (wxLogin == null) {
            wxLogin = new epac.WxQuickLogin(AppConfig.appFlavor);
        }

        // The step callback is adapted to ForceBindCallback: each step value becomes the
        // resultCode and retCode is always 1, while the offline case sends -1.
        wxLogin.requestToken(clearUin, clearOpenId, cipherCode, new AccountCallbacks.ForceBindStepCallback() {
            @Override
            public void onForceBindStep(int ret) {
                callback.onForceBindResult(ret, 1);
            }
        });
    }

    /**
     * Delegates to the Wx helper's fetchUserInfo. Unlike unbindMobile, openId is not checked here,
     * so a null or empty value goes straight to the helper.
     */
    public void unbindWx(String openId, final AccountCallbacks.UnbindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "unbindWx mUnbindCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onUnbindResult(2, -1, null);
            return;
        }

        if (wxLogin == null) {
            wxLogin = new epac.WxQuickLogin(AppConfig.appFlavor);
        }

        wxLogin.fetchUserInfo(openId, callback);
    }

    /**
     * Reads key 1, written by setLoginState; key 2 holds the Qq state and key 3 the mobile state.
     */
    public synchronized int getWxLoginState() {
        return epac.ProfileService.getInstance().getValue(1);
    }

    public synchronized void setMobileLoginState(int loginState) {
        epac.ProfileService.getInstance().setValue(3, loginState);
    }

    public void forceBindQq(long clearUin, String clearOpenId, String cipherCode, final AccountCallbacks.ForceBindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "forceBindQq mForceBindCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onForceBindResult(2, -1);
            return;
        }

        if (qqLogin == null) {
            qqLogin = new epac.QqQuickLogin(AppConfig.appFlavor);
        }

        // Same adaptation as forceBindWx: the step becomes the resultCode and retCode is 1.
        qqLogin.requestToken(clearUin, clearOpenId, cipherCode, new AccountCallbacks.ForceBindStepCallback() {
            @Override
            public void onForceBindStep(int step) {
                callback.onForceBindResult(step, 1);
            }
        });
    }

    public void unbindQq(String openId, final AccountCallbacks.UnbindCallback callback) {
        if (callback == null) {
            epac.EpLogger.error("AccountManager", "unbindQq mUnbindCallback is null");
            return;
        }

        if (!NetStateHolder.isNetworkAvailable()) {
            callback.onUnbindResult(2, -1, null);
            return;
        }

        if (qqLogin == null) {
            qqLogin = new epac.QqQuickLogin(AppConfig.appFlavor);
        }

        qqLogin.fetchUserInfo(openId, callback);
    }

    public synchronized int getQqLoginState() {
        return epac.ProfileService.getInstance().getValue(2);
    }

    public synchronized int getMobileLoginState() {
        return epac.ProfileService.getInstance().getValue(3);
    }

    public synchronized void clearLoginState() {
        epac.ProfileService.getInstance().clear();
    }
}
