/*
 * Public request entry points that set mode and subMode before delegating to BaseRequest, so that
 * the reporting helpers pick the matching flags, and that adapt the base callbacks to the caller's
 * callback types.
 */
package epac;

import app.protocol.AccountCallbacks;

public class LoginRequest extends BaseRequest {

    public LoginRequest(String appId) {
        super(appId);
    }


    /**
     * Only widens the inherited method to public; behaviour is unchanged.
     */
    @Override
    public void checkAndRequest(boolean shouldReport, String accountId, AccountCallbacks.SmsCodeCallback callback) {
        super.checkAndRequest(shouldReport, accountId, callback);
    }

    /**
     * With mode 1 and subMode 10, success makes reportCodeResult send only the subMode 10 flag,
     * and code 3 sends its failure flag.
     */
    public void requestLogin(String account, String credential, AccountCallbacks.LoginCallback callback) {
        subMode = 10;
        mode = 1;
        super.requestLoginInternal(account, credential, callback);
    }

    /**
     * Mode 2 selects the subMode branch of reportLoginResult. Bind info is delivered as
     * onBindResultExt with a fixed first argument of 3.
     */
    public void requestAuth(String account, String credential, final AccountCallbacks.BindCallback callback) {
        subMode = 10;
        mode = 2;
        super.requestBind(account, credential, new AccountCallbacks.BindExtCallback() {
            @Override
            public void onBindResult(int code, int resultType, String resultAccount) {
                if (callback != null) {
                    callback.onBindResult(code, resultType, resultAccount);
                }

            }

            @Override
            public void onBindInfo(long value, String info, String extra) {
                if (callback != null) {
                    callback.onBindResultExt(3, value, info, extra);
                }

            }
        });
    }

    public void requestCode(String account, AccountCallbacks.UnbindCallback callback) {
        super.sendCodeRequest(account, callback);
    }

    /**
     * Each force-bind step is passed on with a fixed second argument of 3. Steps are bind codes,
     * or -1 for bind info.
     */
    public void requestPayment(long value, String account, String extra, final AccountCallbacks.ForceBindCallback callback) {
        super.requestPayment(value, account, extra, new AccountCallbacks.ForceBindStepCallback() {
            @Override
            public void onForceBindStep(int step) {
                if (callback != null) {
                    callback.onForceBindResult(step, 3);
                }

            }
        });
    }

}
