/*
 * Runs the Qq login, bind, token and user-info flows on top of AuthBase and adds statistics
 * reporting around them. Login and bind set authMode to 1 or 4 and store the matching listener.
 * startAuth then checks SSO support and, 60 ms later on the handler, asks accountStore to start
 * the login. The activity result is passed to accountStore along with this object, and outcomes
 * arrive at onResult, which reports them before AuthBase handles them.
 */
package epac;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.protocol.AccountCallbacks;

public class QqQuickLogin extends AuthBase {

    public QqQuickLogin(String appId) {
        super(appId);
        // Makes this instance its own auth listener, so outcomes pass through the overridden
        // onResult.
        authListener = this;
    }

    /**
     * Reasons 0 and 1 each have their own counters; any other value also sends the reason as text,
     * so 302 is sent as "302".
     */
    private void reportAuthStat(int reason) {
        if (reason == 0) {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId);
            FeatureReporter.reportFlag(260571, 4);
            FeatureReporter.reportTextList(260579, list, 4);
        } else if (reason == 1) {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId);
            FeatureReporter.reportTextList(261212, list, 4);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId);
            FeatureReporter.reportFlag(260572, 4);
            FeatureReporter.reportTextList(260580, list, 4);

            ArrayList<String> list2 = new ArrayList<>();
            list2.add(Integer.toString(reason));
            FeatureReporter.reportTextList(261213, list2, 4);
        }
    }

    public void loginWithListener(final Activity activity, AccountCallbacks.LoginCallback listener) {
        reportLoginStart();
        loginListener = listener;
        authMode = 1;
        startAuth(activity);
    }

    void startAuth(final Activity activity) {
        EpLogger.debug("QqQuickAuth", "[quickQQLogin] mode = " + authMode);
        // Without SSO support, the flow ends at once with result 302 and nothing is posted.
        if (!accountStore.isSupportSsoLogin(activity)) {
            notifyResult(302);
            return;
        }
        // Runs 60 ms later on the handler; if loginQq returns false, the flow ends with result 4.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!accountStore.loginQq(activity)) {
                    notifyResult(4);
                }
            }
        }, 60);
    }

    public void bindWithListener(final Activity activity, final AccountCallbacks.BindCallback callback) {
        reportLoginStart();
        // Bind info is forwarded with type 1; if the callback is null, both methods do nothing.
        logoutListener = new AccountCallbacks.BindExtCallback() {
            @Override
            public void onBindResult(int authType, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onBindResult(authType, errorCode, errorMsg);
                }
            }

            @Override
            public void onBindInfo(long openId, String openKey, String payToken) {
                if (callback != null) {
                    callback.onBindResultExt(1, openId, openKey, payToken);
                }
            }
        };
        authMode = 4;
        startAuth(activity);
    }

    private void reportLoginStart() {
        ArrayList<String> list = new ArrayList<>();
        list.add(appId);
        FeatureReporter.reportFlag(261209, 4);
        FeatureReporter.reportTextList(261211, list, 4);
    }

    public void requestToken(long expireTime, String openId, String accessToken, AccountCallbacks.ForceBindStepCallback listener) {
        // Passes 1 as the first argument, the same type this class uses when forwarding bind info.
        super.startRequest(1, expireTime, openId, accessToken, listener);
    }

    public void fetchUserInfo(String code, AccountCallbacks.UnbindCallback listener) {
        reportLoginStart();
        super.startUnbind(code, 1, listener);
    }

    @Override
    public void onResult(int errorCode, String tipMsg, int authType) {
        EpLogger.debug("QqQuickAuth", "onAuthResult " + errorCode + " , " + tipMsg + " , " + authType);
        reportAuthStat(errorCode);
        // Statistics are sent before AuthBase handles the result, so they are recorded even if
        // that handling fails.
        super.onResult(errorCode, tipMsg, authType);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is passed to accountStore; any other activity result is ignored.
        switch (requestCode) {
            case 11101:
                EpLogger.debug("QqQuickAuth", "[quickQQLogin] back");
                accountStore.onActivityResult(requestCode, resultCode, data, this);
                break;
            default:
                break;
        }
    }
}
