/*
 * Exposes one entry point per login, bind, unbind and logout action. Each call is sent to either
 * LoginManager or AccountLoginService. Login and logout go to LoginManager when
 * AppConfig.debugEnabled is set or isSessionActive holds; bind and unbind check only debugEnabled.
 * The singleton must be created by init before getInstance is called. All routing reads shared
 * state from the AccountStore instance captured at construction.
 */
package epac;

import app.protocol.AccountCallbacks;
import app.protocol.AppConfig;

public class LoginService {
    /**
     * Set once by init and guarded by the class lock in both init and getInstance.
     */
    private static LoginService instance;
    private final LoginManager remoteService;
    private final AccountLoginService localService;
    private final AccountStore session;

    /**
     * Creates both back ends up front, so every call only decides which one to forward to.
     */
    private LoginService() {
        remoteService = new LoginManager();
        localService = new AccountLoginService();
        session = AccountStore.getInstance();
    }

    /**
     * Calling init again only logs an error. The first instance, with its stores and managers,
     * stays in place.
     */
    public static synchronized void init(){
        if(instance != null){
            EpLogger.error("LoginService", "You have already called init!!!");
            return;
        }
        instance = new LoginService();
    }

    /**
     * Throws instead of creating lazily, so callers must run init during setup before any login
     * call.
     */
    public static synchronized LoginService getInstance(){
        if(instance == null){
            throw new RuntimeException("You should call init first!!!");
        }
        return instance;
    }

    /**
     * True only when an account id is stored and migration is not yet done. For example, id 0
     * returns false, and id 42 with isMigrateDone false returns true.
     */
    private boolean isSessionActive(){
        if(session.getAccountId() == 0L){
            return false;
        }

        if(session.isMigrateDone()){
            return false;
        }

        return true;
    }

    // QQ 一键登录
    public void login(String code,
                      String redirectUrl,
                      String clientId,
                      String deviceToken,
                      String market,
                      String signature,
                      AccountCallbacks.LoginCallback callback){
        // With debug off, a stored account that has not migrated still goes through remoteService.
        // Otherwise the local service handles it, with platform code 0.
        if(AppConfig.debugEnabled || isSessionActive()){
            remoteService.loginByQQ(code, redirectUrl, clientId, deviceToken, market, signature, callback);
        } else {
            // The leading int picks the platform for AccountLoginService: 0 here, 1 in bind, 2 in
            // verify and 5 in refresh.
            localService.login(0, code, redirectUrl, clientId, deviceToken, market, signature, callback);
        }
    }

    // 微信一键登录
    public void bind(String code,
                      String accessToken,
                      String clientId,
                      String deviceToken,
                      String market,
                      String signature,
                      AccountCallbacks.LoginCallback callback){
        // Same routing rule as login, with platform code 1 on the local path.
        if(AppConfig.debugEnabled || isSessionActive()){
            remoteService.loginByWX(code, accessToken, clientId, deviceToken, market, signature, callback);
        } else {
            localService.login(1, code, accessToken, clientId, deviceToken, market, signature, callback);
        }
    }

    // 手机号一键登录
    public void verify(String mobileToken,
                      String clientId,
                      String signature,
                      AccountCallbacks.LoginCallback callback){
        if(AppConfig.debugEnabled || isSessionActive()){
            remoteService.loginByMobile(mobileToken, clientId, signature, callback);
        } else {
            // Slots that do not apply to the mobile-token flow are passed as null; the positions
            // follow AccountLoginService.login's parameter order.
            localService.login(2, mobileToken, null, null, clientId, null, signature, callback);
        }
    }

    // 微信账号绑定
    public void bindAsync(String openToken,
                      String authCode,
                      String accessToken,
                      String clientId,
                      String deviceToken,
                      String market,
                      AccountCallbacks.BindExtCallback callback){
        // Bind paths ignore isSessionActive and switch only on the debug flag. An unmigrated
        // stored account therefore still binds through localService.
        if(AppConfig.debugEnabled){
            remoteService.bindWX(openToken, authCode, accessToken, clientId, deviceToken, market, callback);
        } else {
            // The timestamp and nonce slots get 0 and null here. Only sendRequest fills them from
            // its own arguments.
            localService.bind(1, openToken, authCode, accessToken, clientId, deviceToken,
                    0, null, market, callback);
        }
    }

    // 手机号运营商登录
    public void refresh(String mobileToken,
                            String clientId,
                            String secret,
                            String signature,
                            AccountCallbacks.LoginCallback callback){
        // Same routing rule as login, with platform code 5 on the local path.
        if(AppConfig.debugEnabled || isSessionActive()){
            remoteService.loginByMobileIsp(mobileToken, clientId, secret, signature, callback);
        } else {
            localService.login(5, clientId, mobileToken, null, secret, null, signature, callback);
        }
    }

    // 手机号绑定
    public void verifyAsync(String mobileToken,
                               String clientId,
                               String signature,
                               AccountCallbacks.BindExtCallback callback){
        if(AppConfig.debugEnabled){
            remoteService.bindMobile(mobileToken, clientId, signature, callback);
        } else {
            // Platform code 2 matches the code verify uses for the mobile login path.
            localService.bind(2, mobileToken, null, null,
                    clientId, null, 0L, null, signature, callback);
        }
    }

    // 登出
    public void submit(String signature, AccountCallbacks.LogoutCallback callback){
        // Logout follows the login rule, so a session that logged in through remoteService also
        // logs out there.
        if(AppConfig.debugEnabled || isSessionActive()){
            remoteService.logout(signature, callback);
        } else {
            localService.logout(signature, callback);
        }
    }

    // QQ 账号绑定
    public void loginAsync(String lastAuthorization,
                          String code,
                          String redirectUrl,
                          String clientId,
                          String deviceToken,
                          String market,
                          AccountCallbacks.BindExtCallback callback){
        // Platform code 0 on the local path matches login's QQ-labelled flow.
        if(AppConfig.debugEnabled){
            remoteService.bindQQ(lastAuthorization, code, redirectUrl, clientId, deviceToken, market, callback);
        } else {
            localService.bind(0, lastAuthorization, code, redirectUrl, clientId, deviceToken,
                    0, null, market, callback);
        }
    }

    // 强制绑定
    public void sendRequest(int loginPlatform,
                                 String lastAuthorization,
                                 String code,
                                 String redirectUrl,
                                 String clientId,
                                 String deviceToken,
                                 long timestamp,
                                 String nonce,
                                 String signature,
                                 AccountCallbacks.BindExtCallback callback){
        if(AppConfig.debugEnabled){
            remoteService.forceBind(loginPlatform, lastAuthorization, code, redirectUrl, clientId, deviceToken,
                    timestamp, nonce, signature, callback);
        } else {
            // The caller's loginPlatform is forwarded unchanged, with the timestamp, nonce and
            // signature it supplied.
            localService.bind(loginPlatform, lastAuthorization, code, redirectUrl, clientId, deviceToken,
                    timestamp, nonce, signature, callback);
        }
    }

    // 账号解绑
    public void sendRequestWith(int loginPlatform,
                             String clientId,
                             String bindParam,
                             AccountCallbacks.UnbindCallback callback){
        // The debug flag alone selects the back end. Platform, client id and bind parameter are
        // passed through as given.
        if(AppConfig.debugEnabled){
            remoteService.unbind(loginPlatform, clientId, bindParam, callback);
        } else {
            localService.unbind(loginPlatform, clientId, bindParam, callback);
        }
    }

    /**
     * Does nothing in debug mode. Otherwise it asks the local service to decide whether stored
     * accounts need migrating, which can change what isSessionActive returns for later calls.
     */
    public void reset(){
        if(!AppConfig.debugEnabled){
            // 检查是否需要账号迁移
            localService.migrateAccountIfNeeded();
        }
    }


}
