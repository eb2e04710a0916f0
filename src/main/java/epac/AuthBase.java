/*
 * Drives account login and bind flows on top of the shared AccountAuthService store and
 * LoginService client, and relays results to optional listeners. An auth result arrives at
 * onResult, which branches on authMode. Failures go straight to the login or bind listener.
 * Successes look up the stored account of the given type and call the matching LoginService method
 * with this object as callback. onLoginResult and onBindResult forward to loginListener or
 * logoutListener and then send FeatureReporter values for the account type, while logoutAll and
 * startUnbind clear stored accounts on success and reset those values to 0.
 */
package epac;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.protocol.AccountCallbacks;
import app.protocol.AccountInfo2;
import app.protocol.SessionInfo;

public abstract class AuthBase implements AccountAuthService.AuthCallback, AccountCallbacks
        .BindExtCallback, AccountCallbacks.LoginCallback  {

    AccountAuthService.AuthCallback authListener;
    AccountAuthService accountStore;
    private final LoginService authClient;
    String appId;
    int authMode;
    Handler handler;
    AccountCallbacks.LoginCallback loginListener;
    AccountCallbacks.BindExtCallback logoutListener;

    /**
     * Fetches the shared store and client singletons. authMode starts at 0, which onResult logs as
     * an error on failure and ignores on success until a caller sets it.
     */
    AuthBase(String appId) {
        accountStore = AccountAuthService.getInstance();
        authClient = LoginService.getInstance();
        handler = new Handler(Looper.getMainLooper());
        authMode = 0;
        // A null or empty appId falls back to the decimal string of 267, so appId is never empty
        // after construction.
        if (TextUtils.isEmpty(appId)) {
            appId = Integer.toString(267);
        }
        this.appId = appId;
    }

    /**
     * Deletes the account from the store under types 2, 1 and 4 in turn; it runs only after a
     * successful logout or unbind.
     */
    private void clearAccount(String account) {
        accountStore.deleteAccount(2, account);
        accountStore.deleteAccount(1, account);
        accountStore.deleteAccount(4, account);
    }

    /**
     * The listener runs first. Then, on code 0, a flag is reported and the per-type value is set
     * to 1, with types 1 and 2 each using their own key; other types report only the flag.
     */
    @Override
    public void onLoginResult(int code, int accountType, String account) {
        if (loginListener != null) {
            loginListener.onLoginResult(code, accountType, account);
        }
        if (code == 0) {
            FeatureReporter.reportFlag(261221, 4);
            if (accountType == 1) {
                FeatureReporter.reportValue(266543, 1);
            } else if (accountType == 2) {
                FeatureReporter.reportValue(266544, 1);
            }
        }
    }

    /**
     * Works like onLoginResult but forwards to logoutListener and sends no flag. It is also
     * reached with code 3 when a stored account is missing.
     */
    @Override
    public void onBindResult(int code, int accountType, String account) {
        if (logoutListener != null) {
            logoutListener.onBindResult(code, accountType, account);
        }
        if (code == 0) {
            if (accountType == 1) {
                FeatureReporter.reportValue(266543, 1);
            } else if (accountType == 2) {
                FeatureReporter.reportValue(266544, 1);
            }
        }
    }

    /**
     * Forwards extra bind info to logoutListener unchanged; nothing is reported.
     */
    @Override
    public void onBindInfo(long value, String info, String extra) {
        if (logoutListener != null) {
            logoutListener.onBindInfo(value, info, extra);
        }
    }

    /**
     * Example: authMode 4 with code 0 and type 2 calls startLogin, which ends in bindAsync. The
     * same mode with a nonzero code goes to onBindResult with that code instead.
     */
    @Override
    public void onResult(int code, String account, int accountType) {
        EpLogger.debug("BaseAuth", "[onAuthResult] code = " + code + ", account = " + account);
        if (code != 0) {
            if (authMode == 1) {
                onLoginResult(code, accountType, account);
            } else if (authMode == 4) {
                onBindResult(code, accountType, account);
            } else if (authMode == 5) {
                onBindResult(code, accountType, account);
            } else {
                EpLogger.error("BaseAuth", "mAuthMode error");
            }
        } else if (authMode == 1) {
            startAuth(account, accountType);
        } else if (authMode == 4) {
            startLogin(account, accountType);
        } else if (authMode == 5) {
            startLogin(account, accountType);
        }
    }

    /**
     * Only types 1 and 2 are handled; any other type returns without a callback. A missing stored
     * account yields onLoginResult with code 3.
     */
    private void startAuth(String account, int accountType) {
        String avatarUrl;

        SessionInfo accountInfo = accountStore.getMainAccountInfo();
        if (accountType == 1) {
            AccountInfo2 info = accountStore.getAccount(1, account);
            if (info == null) {
                onLoginResult(3, accountType, account);
                return;
            }
            avatarUrl = info.avatarUrl;
            String region = info.region;
            String token = info.token;
            String openId = info.openId;
            // With no main session the login goes ahead. With one, it proceeds only when the
            // session's ticket is present, valid and carries the same openId as account; otherwise
            // an error is logged and no listener hears anything. account must be non-null here,
            // since equals is called on it.
            if (accountInfo == null) {
                authClient.login(account, avatarUrl, region, token, openId, appId, this);
                FeatureReporter.reportFlag(261220, 4);
            } else if (accountInfo.ticket == null || !accountInfo.ticket.valid || !account.equals
                    (accountInfo.ticket.openId)) {
                EpLogger.error("BaseAuth", "login but main is not null");
            } else {
                authClient.login(account, avatarUrl, region, token, openId, appId, this);
                FeatureReporter.reportFlag(261220, 4);
            }
        } else if (accountType == 2) {
            AccountInfo2 info = accountStore.getAccount(2, account);
            if (info == null) {
                onLoginResult(3, accountType, account);
                return;
            }
            String bindAvatarUrl = info.avatarUrl;
            String region = info.region;
            String token = info.token;
            String openId = info.openId;
            if (accountInfo == null) {
                authClient.bind(account, bindAvatarUrl, region, token, openId, appId, this);
                FeatureReporter.reportFlag(261220, 4);
            } else if (accountInfo.refreshTicket == null || !accountInfo.refreshTicket.valid ||
                    !account.equals(accountInfo.refreshTicket.openId)) {
                EpLogger.error("BaseAuth", "login but main is not null");
            } else {
                authClient.bind(account, bindAvatarUrl, region, token, openId, appId, this);
                FeatureReporter.reportFlag(261220, 4);
            }
        }
    }

    /**
     * Used for authModes 4 and 5: type 1 goes to loginAsync and type 2 to bindAsync, both with
     * this as callback. A missing stored account is reported as code 3 through onBindResult, and
     * other types do nothing.
     */
    private void startLogin(String account, int accountType) {
        String avatarUrl;

        if (accountType == 1) {
            AccountInfo2 info = accountStore.getAccount(1, account);
            if (info == null) {
                onBindResult(3, accountType, account);
            } else {
                avatarUrl = info.avatarUrl;
                String region = info.region;
                String token = info.token;
                String openId = info.openId;
                authClient.loginAsync(account, avatarUrl, region, token, openId, appId, this);
            }
        } else if (accountType == 2) {
            AccountInfo2 info = accountStore.getAccount(2, account);
            if (info == null) {
                onBindResult(3, accountType, account);
            } else {
                avatarUrl = info.avatarUrl;
                String region = info.region;
                String token = info.token;
                String openId = info.openId;
                authClient.bindAsync(account, avatarUrl, region, token, openId, appId, this);
            }
        }
    }

    /**
     * Logs out through authClient.submit with appId. callback must be non-null, because it is
     * called for every result code.
     */
    protected void logoutAll(final AccountCallbacks.LogoutCallback callback) {
        FeatureReporter.reportFlag(261219, 4);
        authClient.submit(appId, new AccountCallbacks.LogoutCallback() {
            @Override
            public void onLogoutResult(int code) {
                // Only a zero code clears stored accounts, using an empty account string, and
                // resets both per-type values to 0.
                if (code == 0) {
                    FeatureReporter.reportFlag(28932, 4);
                    AuthBase.this.clearAccount("");
                }
                if (code == 0) {
                    FeatureReporter.reportValue(266543, 0);
                    FeatureReporter.reportValue(266544, 0);
                }
                callback.onLogoutResult(code);
            }
        });
    }

    /**
     * Reports to authListener with no account and type -1; startRequest uses it with code 4 for an
     * unsupported account type.
     */
    void notifyResult(int code) {
        if (authListener != null) {
            authListener.onResult(code, null, -1);
        }
    }

    /**
     * Unbinds through sendRequestWith, using accountType as the request type. On code 0 the
     * returned account is cleared from all three store types and the value for the returned type
     * is reset to 0. callback is then always called and must be non-null.
     */
    void startUnbind(String account, int accountType, final AccountCallbacks.UnbindCallback callback) {
        authClient.sendRequestWith(accountType, account, appId, new AccountCallbacks.UnbindCallback() {
            @Override
            public void onUnbindResult(int code, int resultType, String resultAccount) {
                if (code == 0) {
                    AuthBase.this.clearAccount(resultAccount);
                }
                if (code == 0) {
                    if (resultType == 1) {
                        FeatureReporter.reportValue(266543, 0);
                    } else if (resultType == 2) {
                        FeatureReporter.reportValue(266544, 0);
                    }
                }
                callback.onUnbindResult(code, resultType, resultAccount);
            }
        });
    }

    /**
     * Builds a request from the stored account's fields. The lookup comes before the type check,
     * so a missing account is reported as onBindResult(3, -1, null) to logoutListener, not to
     * callback, whatever the type.
     */
    private void startRequest(int accountType, long value, String account, String extra,
                              AccountCallbacks.BindExtCallback callback) {
        String avatarUrl;

        AccountInfo2 info = accountStore.getAccount(accountType, account);
        if (info == null) {
            onBindResult(3, -1, null);
            return;
        }
        avatarUrl = info.avatarUrl;
        String region = info.region;
        String token = info.token;
        String openId = info.openId;
        int reqMode;
        // Maps account type to request mode, 1 to 0 and 2 to 1. Any other type is reported to
        // authListener as code 4, and no request is sent.
        if (accountType == 1) {
            reqMode = 0;
        } else if (accountType == 2) {
            reqMode = 1;
        } else {
            notifyResult(4);
            return;
        }

        authClient.sendRequest(reqMode, account, avatarUrl, region, token, openId, value, extra, appId, callback);
    }

    /**
     * Adapts a ForceBindStepCallback: a bind result passes its code as the step, and any bind info
     * is signalled as step 255. A null callback simply drops both.
     */
    void startRequest(int accountType, long value, String account, String extra,
                      final AccountCallbacks.ForceBindStepCallback callback) {
        startRequest(accountType, value, account, extra, new AccountCallbacks.BindExtCallback() {
            @Override
            public void onBindResult(int code, int resultType, String resultAccount) {
                if (callback != null) {
                    callback.onForceBindStep(code);
                }
            }

            @Override
            public void onBindInfo(long infoValue, String info, String infoExtra) {
                if (callback != null) {
                    callback.onForceBindStep(255);
                }
            }
        });
    }
}
