/*
 * Runs the Wx login, bind, token and user-info flows on top of AuthBase and adds statistics
 * reporting at each step. loginWithCallback and loginWithListener set authMode to 1 or 4 and store
 * a listener. startWxAuth then checks availability and sends the auth request 60 ms later on the
 * handler. The response bundle arrives through handleWxResponse, and outcomes reach the overridden
 * onResult, which reports them before AuthBase handles them.
 */
package epac;

import android.os.Bundle;

import java.util.ArrayList;

import app.protocol.AccountCallbacks;

public class WxQuickLogin extends AuthBase {
    public WxQuickLogin(String appId) {
        super(appId);
        // Makes this instance its own auth listener, so outcomes pass through the overridden
        // onResult.
        authListener = this;
    }

    private void reportWxLoginStart() {
        ArrayList<String> list = new ArrayList<>();
        list.add(appId);
        FeatureReporter.reportTextList(260982, list, 4);
    }

    public void loginWithCallback(AccountCallbacks.LoginCallback listener) {
        reportWxLoginStart();
        loginListener = listener;
        authMode = 1;
        startWxAuth();
    }

    /**
     * Reasons 0 and 1 each have their own counters; any other value also sends the reason as text,
     * for example 303 as "303".
     */
    private void reportWxAuthStat(int reason) {
        if (reason == 0) {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId);
            FeatureReporter.reportFlag(260999, 4);
            FeatureReporter.reportTextList(260983, list, 4);
        } else if (reason == 1) {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId);
            FeatureReporter.reportTextList(261217, list, 4);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId);
            FeatureReporter.reportFlag(261214, 4);
            FeatureReporter.reportTextList(261216, list, 4);

            ArrayList<String> list2 = new ArrayList<>();
            list2.add(Integer.toString(reason));
            FeatureReporter.reportTextList(261218, list2, 4);
        }
    }

    private void startWxAuth() {
        EpLogger.debug("WxQuickAuth", "[quickWXAuth] mode = " + authMode);
        // If Wx is unavailable, the flow ends at once with result 303 and nothing is posted.
        if (!accountStore.isWxAvailable()) {
            notifyResult(303);
            return;
        }
        // Runs 60 ms later on the handler; if sendWxAuthRequest returns false, the flow ends with
        // result 4.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!accountStore.sendWxAuthRequest()) {
                    notifyResult(4);
                }
            }
        }, 60);
    }

    public void loginWithListener(final AccountCallbacks.BindCallback listener) {
        reportWxLoginStart();
        // Bind info is forwarded with type 2; if the listener is null, both methods do nothing.
        logoutListener = new AccountCallbacks.BindExtCallback() {
            @Override
            public void onBindResult(int authType, int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onBindResult(authType, errorCode, errorMsg);
                }
            }

            @Override
            public void onBindInfo(long openId, String openKey, String payToken) {
                if (listener != null) {
                    listener.onBindResultExt(2, openId, openKey, payToken);
                }
            }
        };
        authMode = 4;
        startWxAuth();
    }

    public void requestToken(long expireTime, String openId, String accessToken, AccountCallbacks.ForceBindStepCallback listener) {
        // Passes 2 as the first argument, the same type this class uses when forwarding bind info.
        super.startRequest(2, expireTime, openId, accessToken, listener);
    }

    public void fetchUserInfo(String code, AccountCallbacks.UnbindCallback listener) {
        reportWxLoginStart();
        startUnbind(code, 2, listener);
    }

    /**
     * Returns true whether or not accountStore handled the bundle; when it returns false, the only
     * effect is a count under 261217, the id that reportWxAuthStat also uses for reason 1.
     */
    public boolean handleWxResponse(Bundle extras) {
        EpLogger.debug("WxQuickAuth", "[quickWXAuth] back");
        if (accountStore.handleWxAuthResponse(extras, this)) {
            return true;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(appId);
        FeatureReporter.reportTextList(261217, list, 4);
        return true;
    }


    @Override
    public void onResult(int errorCode, String tipMsg, int authType) {
        EpLogger.debug("WxQuickAuth", "onAuthResult " + errorCode + " , " + tipMsg + " , " + authType);
        // Statistics are sent before AuthBase handles the result, so they are recorded even if
        // that handling fails.
        reportWxAuthStat(errorCode);
        super.onResult(errorCode, tipMsg, authType);
    }

    @Override
    public void logoutAll(AccountCallbacks.LogoutCallback callback) {
        super.logoutAll(callback);
    }
}
