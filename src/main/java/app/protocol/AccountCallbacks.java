/*
 * Callback interfaces through which AccountManager reports the outcome of each account operation,
 * either immediately for a missing network or invalid input, or later through the helper object
 * that performs the request.
 */
package app.protocol;

public interface AccountCallbacks {
    interface LoginCallback {
        void onLoginResult(int resultCode, int retCode, String jsonRet);
    }

    interface BindCallback {
        void onBindResult(int resultCode, int retCode, String jsonRet);

        void onBindResultExt(int resultCode, long userUin, String userOpenId, String qqAccessToken);
    }

    interface UnbindCallback {
        void onUnbindResult(int resultCode, int retCode, String jsonRet);
    }

    interface BindExtCallback {
        void onBindResult(int resultCode, int retCode, String jsonRet);

        void onBindInfo(long userUin, String userOpenId, String qqAccessToken);
    }

    interface LogoutCallback {
        void onLogoutResult(int resultCode);
    }

    interface SmsCodeCallback {
        void onSmsResult(int resultCode);
    }

    interface AvatarCallback {
        void onResult(int resultCode);
    }

    interface FaceCallback {
        void onResult(int resultCode);
    }

    interface ForceBindCallback {
        void onForceBindResult(int resultCode, int retCode);
    }

    /**
     * In AccountManager's forced binds, each step value reported here is forwarded to
     * ForceBindCallback as the resultCode, with retCode fixed at 1.
     */
    interface ForceBindStepCallback {
        void onForceBindStep(int step);
    }
}
