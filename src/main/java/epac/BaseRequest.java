/*
 * Shared base for account requests that wraps the LoginService and MobileAuthService singletons,
 * forwards each result to the caller's callback and sends FeatureReporter flags about the outcome.
 * The mode and subMode fields choose which flags reportCodeResult and reportLoginResult send, so
 * subclasses set them before starting a request; they start as 1 and 10. These fields are read
 * inside the result callbacks, so the values in force when a result arrives are the ones that
 * count.
 */
package epac;

import app.protocol.AccountCallbacks;
import app.protocol.NetStateHolder;

public abstract class BaseRequest {

    private final MobileAuthService deviceInfo;
    protected final String appId;
    protected final LoginService authClient;
    int mode;
    int subMode;

    public BaseRequest(String appId) {
        this.appId = appId;
        deviceInfo = MobileAuthService.getInstance();
        authClient = LoginService.getInstance();
        mode = 1;
        subMode = 10;
    }

    /**
     * Success sends one flag. Any other code is sent as text under a second key; for example, code
     * 3 sends "3".
     */
    private void reportResult(int retCode) {
        if (retCode == 0) {
            FeatureReporter.reportFlag(261546, 4);
        } else {
            FeatureReporter.reportText(261547, Integer.toString(retCode), 4);
        }
    }

    /**
     * Uses sendRequestWith with request type 3. The caller's callback runs before the result is
     * reported, and the report is sent even when the callback is null.
     */
    protected void sendCodeRequest(String account, final AccountCallbacks.UnbindCallback callback) {
        authClient.sendRequestWith(3, account, appId, new AccountCallbacks.UnbindCallback() {
            @Override
            public void onUnbindResult(int code, int resultType, String resultAccount) {
                if (callback != null) {
                    callback.onUnbindResult(code, resultType, resultAccount);
                }
                reportResult(code);
            }
        });
    }

    /**
     * Without a network the callback gets -1 at once and no request is made. With a network, the
     * callback is passed to requestSmsCode as is, even when null. The flag is sent first whenever
     * shouldReport is true, network or not.
     */
    protected void checkAndRequest(boolean shouldReport, String accountId, AccountCallbacks.SmsCodeCallback callback) {
        if (shouldReport) {
            FeatureReporter.reportFlag(260997, 4);
        }
        if (NetStateHolder.isNetworkAvailable()) {
            deviceInfo.requestSmsCode(accountId, appId, callback);
        } else if (callback != null) {
            callback.onSmsResult(-1);
            return;
        }
    }

    /**
     * On success, subMode 10 or 11 picks one flag and mode 5 adds another. Code 3 reports only
     * under subMode 10, and other codes report nothing.
     */
    private void reportCodeResult(int retCode) {
        if (retCode == 0) {
            if (subMode == 10) {
                FeatureReporter.reportFlag(261800, 4);
            } else if (subMode == 11) {
                FeatureReporter.reportFlag(262037, 4);
            }
            if (this.mode == 5) {
                FeatureReporter.reportFlag(268193, 4);
            }
        } else if (retCode == 3 && subMode == 10) {
            FeatureReporter.reportFlag(261801, 4);
        }
    }

    /**
     * Turns results into force-bind steps: a bind result passes its code, and bind info becomes
     * step -1.
     */
    private void requestLogin(int type, String account, String avatarUrl, String region, String token,
                              String openId, long value, String extra, String requestAppId,
                              final AccountCallbacks.ForceBindStepCallback callback) {
        authClient.sendRequest(type, account, avatarUrl, region, token, openId, value, extra, requestAppId,
                new AccountCallbacks.BindExtCallback() {
            @Override
            public void onBindResult(int code, int resultType, String resultAccount) {
                if (callback != null) {
                    callback.onForceBindStep(code);
                }

            }

            @Override
            public void onBindInfo(long infoValue, String info, String infoExtra) {
                if (callback != null) {
                    callback.onForceBindStep(-1);
                }

            }
        });

    }

    /**
     * Sends request type 2 with only value, account and extra; the stored-account fields are null.
     */
    protected void requestPayment(long value, String account, String extra, AccountCallbacks.ForceBindStepCallback callback) {
        requestLogin(2, account, null, null, null, null, value, extra, appId, callback);
    }

    /**
     * The trailing flag is sent as soon as the request is started. Result reporting and forwarding
     * both happen only when callback is non-null.
     */
    protected void requestBind(String account, String credential, final AccountCallbacks.BindExtCallback callback) {
        authClient.verifyAsync(account, credential, appId, new AccountCallbacks.BindExtCallback() {
            @Override
            public void onBindResult(int code, int resultType, String resultAccount) {
                if (callback != null) {
                    reportLoginResult(code);
                    callback.onBindResult(code, resultType, resultAccount);
                }
            }

            @Override
            public void onBindInfo(long value, String info, String extra) {
                if (callback != null) {
                    callback.onBindInfo(value, info, extra);
                }
            }
        });
        FeatureReporter.reportFlag(261237, 4);
    }

    /**
     * Trace: mode 2, subMode 10 and code 8 send 261300. Mode 11 reports only codes 0 and 8, and
     * mode 5 reports only code 0. Modes other than 2, 5 and 11 send nothing.
     */
    private void reportLoginResult(int retCode) {
        if (mode == 11) {
            if (retCode == 0) {
                FeatureReporter.reportFlag(261236, 4);
            } else if (retCode == 8) {
                FeatureReporter.reportFlag(261302, 4);
            }
        } else if (mode != 2) {
            if (mode == 5 && retCode == 0) {
                FeatureReporter.reportFlag(268193, 4);
            }
        } else if (retCode == 0) {
            if (subMode == 10) {
                FeatureReporter.reportFlag(261238, 4);
            } else if (subMode == 11) {
                FeatureReporter.reportFlag(262038, 4);
            }
        } else if (retCode == 3) {
            if (subMode == 10) {
                FeatureReporter.reportFlag(261304, 4);
            }
        } else if (retCode == 8 && subMode == 10) {
            FeatureReporter.reportFlag(261300, 4);
        }
    }

    /**
     * Unlike requestBind, reportCodeResult runs whether or not callback is null. The trailing flag
     * is sent once the request is started.
     */
    protected void requestLoginInternal(String account, String credential, final AccountCallbacks.LoginCallback callback) {
        authClient.verify(account, credential, appId, new AccountCallbacks.LoginCallback() {
            @Override
            public void onLoginResult(int code, int resultType, String resultAccount) {
                if (callback != null) {
                    callback.onLoginResult(code, resultType, resultAccount);
                }
                reportCodeResult(code);
            }
        });
        FeatureReporter.reportFlag(261799, 4);
    }

}
