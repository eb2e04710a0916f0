/*
 * Runs account login, logout, bind, unbind, token refresh, account-list refresh and a one-time
 * migration against a remote account service. Each public method packs its arguments into a
 * command object inside an android Message and enqueues it. handleTask later dispatches on
 * message.what to the matching do* method. That method builds a request from the stored account id
 * and token, blocks on MiscUtils.sendSync and turns the server code into a client code with
 * mapResultCode. State is written to the shared AccountStore only when the mapped result is 0, and
 * every callback is posted to the main looper. Bind, unbind and both refresh paths first run the
 * migration step and stop with its code when that step does not return 0.
 */
package epac;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.protocol.AccountCallbacks;
import app.protocol.AccountInfo;
import app.protocol.AppConfig;
import app.protocol.AppConfig2;
import app.protocol.ServiceLocator;

/**
 * handleTask casts every task to Message, so anything enqueued into this service must be a Message
 * whose what is one of the command ids below.
 */
public class AccountLoginService extends AsyncQueueService {

    /**
     * Remote endpoint passed as the first argument of every MiscUtils.sendSync call; it is looked
     * up once through ServiceLocator when the instance is built.
     */
    private final AppConfig2 accountService = ServiceLocator.getService(AppConfig2.class);
    /**
     * Bound to the main looper, so every callback posted through it runs on the main thread,
     * whatever thread ran the blocking request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared singleton holding the account id, token, token timestamp and expiry, the migration
     * flag and one slot per bound account type; this class reads and writes all of them through
     * it.
     */
    private final AccountStore accountStore = AccountStore.getInstance();
    /**
     * Supplies the first argument of enqueueDelayed; getAndIncrement yields 0, 1, 2 and so on, and
     * being atomic it still hands distinct values to callers on different threads.
     */
    private final AtomicInteger requestSequence = new AtomicInteger();

    /**
     * Package-private, so only code in package epac can create an instance.
     */
    AccountLoginService() {
        super("LoginService2");
    }

    /**
     * Returns 0 when nothing needs migrating or the server accepted the stored credential, the
     * mapped server code on refusal, and 2 when no response came back. It marks migration done
     * only on the two early exits and, through saveLoginState, on success, so a failed attempt is
     * retried by the next bind, unbind or refresh.
     */
    private int doMigrateAccountIfNeeded() {
        EpLogger.debug("LoginService2", "[doMigrateAccountIfNeeded]");
        if (accountStore.isMigrateDone()) {
            EpLogger.debug("LoginService2", "[doMigrateAccountIfNeeded] already migrate");
            return 0;
        }

        long currentAccountId = accountStore.getAccountId();
        // An account id of 0 means no session is stored; marking migration done here lets later
        // calls return at the first check.
        if (currentAccountId == 0L) {
            EpLogger.debug("LoginService2", "[doMigrateAccountIfNeeded] no account");
            accountStore.setMigrateDone();
            return 0;
        }

        // Reuses the login request id 3515 of doLogin, but with length 0 in place of a login-type
        // code and the stored account id and token as the data. Each request id in this class
        // pairs with a response id 10000 higher.
        Packet request = new Packet();
        request.name = AppConfig.platformId;
        request.length = 0;
        MessageInfo credential = new MessageInfo();
        credential.id = accountStore.getAccountId();
        credential.message = accountStore.getToken();
        request.data = credential.toByteArray();
        request.comment = "";
        request.encoding = 1;

        BatchPayload response = (BatchPayload) MiscUtils.sendSync(accountService, "LoginService2", 3515, request, 13515, new BatchPayload(), 30000L);

        // mapResultCode never returns 2, so a result of 2 here can only mean sendSync produced no
        // response.
        int result = 2;
        if (response != null) {
            result = mapResultCode(response.kind);
        }
        long loginId = 0L;
        if (response != null) {
            loginId = response.timestamp;
        }
        String token = "";
        if (response != null) {
            token = response.name;
        }
        long expireIn = 0L;
        if (response != null) {
            // The long literal makes this a long multiplication; a count of 7200 is stored as
            // 7200000.
            expireIn = response.count * 1000L;
        }
        ArrayList<AuthInfo2> accounts = null;
        if (response != null) {
            accounts = response.items;
        }
        long timestamp = System.currentTimeMillis();

        EpLogger.debug("LoginService2", "[doMigrateAccountIfNeeded] result = " + result);

        // Account slots and token fields are cleared before saving because saveAccountList only
        // writes the slots present in the server's list. A slot missing from the list would
        // otherwise keep its old value.
        if (result == 0) {
            clearAccountInfo();
            clearTokenInfo();
            saveLoginState(loginId, token, timestamp, expireIn);
            saveAccountList(accounts);
        }

        return result;
    }

    /**
     * Taken by doBind when conflictId is nonzero, whether or not an account of this type is
     * stored. It sends request 3524 carrying the conflict id, and it reports through onBindResult
     * directly rather than through notifyBindResult.
     */
    private void doForceBind(final BindCommand command) {
        final int loginType = command.loginType;
        final String openId = command.openId;
        final String unionId = command.unionId;
        final String nickname = command.nickname;
        final String accessToken = command.accessToken;
        final String refreshToken = command.refreshToken;
        final long conflictId = command.conflictId;
        final String extraInfo = command.extraInfo;
        final String source = command.source;

        EpLogger.debug("LoginService2", "[doForceBind] loginType = " + loginType
                + ", openId = " + openId
                + ", unionId = " + unionId
                + ", conflict_id = " + conflictId
                + ", source = " + source);

        final Record request = new Record();
        request.title = AppConfig.platformId;
        request.id = accountStore.getAccountId();
        request.author = accountStore.getToken();
        // Login type 0 becomes code 20, type 1 becomes 2 and type 2 becomes 3. These are the same
        // codes storeAccountInfo switches on, so the stored slot matches the bound type.
        switch (loginType) {
            case 0:
                request.pages = 20;
                AuthCode2 qqAuthCode = new AuthCode2();
                qqAuthCode.appId = openId;
                qqAuthCode.secret = unionId;
                qqAuthCode.code = accessToken;
                qqAuthCode.token = nickname;
                request.cover = qqAuthCode.toByteArray();
                break;
            case 1:
                request.pages = 2;
                Account2 wxAccount = new Account2();
                wxAccount.phone = openId;
                wxAccount.password = unionId;
                wxAccount.code = accessToken;
                wxAccount.type = refreshToken;
                request.cover = wxAccount.toByteArray();
                break;
            case 2:
                request.pages = 3;
                Credential2 mobileCredential = new Credential2();
                mobileCredential.id = openId;
                mobileCredential.secret = accessToken;
                // For login type 2 the token field is filled from MiscUtils.getCurrentAccount
                // rather than from any command argument.
                mobileCredential.token = MiscUtils.getCurrentAccount();
                request.cover = mobileCredential.toByteArray();
                break;
        }
        // The conflict id travels in createdAt, and the raw openId is sent again in publisher
        // alongside the encoded cover.
        request.createdAt = conflictId;
        request.publisher = openId;
        request.caption = extraInfo;
        request.footer = source;
        request.layout = 1;

        CodeHolder response = (CodeHolder) MiscUtils.sendSync(accountService, "LoginService2", 3524, request, 13524, new CodeHolder(), 30000L);

        // Built from the command, not from the response, so a success stores exactly what the
        // caller supplied. With login type 1, version is 2 and storeAccountInfo writes account
        // type 2 with openId, unionId as token and nickname.
        AuthInfo2 authInfo2 = new AuthInfo2();
        authInfo2.version = request.pages;
        authInfo2.account = command.openId;
        authInfo2.token = command.unionId;
        authInfo2.password = command.nickname;

        int result = 2;
        if (response != null) {
            result = mapResultCode(response.code);
        }

        EpLogger.debug("LoginService2", "[doForceBind] result = " + result);
        if (result == 0) {
            storeAccountInfo(authInfo2);
        }

        // The second argument is the type code, not the login type; login type 0 is reported as
        // 20.
        final AccountCallbacks.BindExtCallback callback = command.callback;
        if (callback != null) {
            final int code = result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBindResult(code, request.pages, openId);
                }
            });
        }
    }

    /**
     * Taken by doBind when an account of this type is already stored. Request 3519 carries the old
     * identity in payload and the new one in signature, so the server sees both sides of the
     * switch.
     */
    private void doChangeBind(BindCommand command) {
        int loginType = command.loginType;
        String openId = command.openId;
        String unionId = command.unionId;
        String nickname = command.nickname;
        String accessToken = command.accessToken;
        String refreshToken = command.refreshToken;
        String source = command.source;

        EpLogger.debug("LoginService2", "[doChangeBind] loginType = " + loginType
                + ", openId = " + openId
                + ", unionId = " + unionId
                + ", source = " + source);

        DeviceReport request = new DeviceReport();
        request.name = AppConfig.platformId;
        request.id = accountStore.getAccountId();
        request.source = accountStore.getToken();
        switch (loginType) {
            case 0: {
                request.type = 20;
                // Login type 0 is filed by storeAccountInfo under account type 1, so this reads
                // the identity being replaced.
                AccountInfo oldQq = accountStore.getAccount(1);
                String oldQqId;
                // An empty openId falls back to the account field. When no account is stored an
                // empty string is sent.
                if (oldQq != null) {
                    oldQqId = oldQq.openId;
                    if (TextUtils.isEmpty(oldQqId)) {
                        oldQqId = oldQq.account;
                    }
                } else {
                    oldQqId = "";
                }
                // A numeric id is sent as a plain id, anything else as an auth code
                if (!TextUtils.isEmpty(oldQqId) && TextUtils.isDigitsOnly(oldQqId)) {
                    request.flags = 1;
                    Address oldQqAddress = new Address();
                    oldQqAddress.street = oldQqId;
                    request.payload = oldQqAddress.toByteArray();
                } else {
                    // An empty or non-numeric old id ends up here. "12345" takes the flags 1
                    // branch above, while "" or "a1" is wrapped in AuthCode2 with flags 20.
                    request.flags = 20;
                    AuthCode2 oldQqAuthCode = new AuthCode2();
                    oldQqAuthCode.appId = oldQqId;
                    request.payload = oldQqAuthCode.toByteArray();
                }

                AuthCode2 qqAuthCode = new AuthCode2();
                qqAuthCode.appId = openId;
                qqAuthCode.secret = unionId;
                qqAuthCode.code = accessToken;
                qqAuthCode.token = nickname;
                request.signature = qqAuthCode.toByteArray();
                break;
            }
            case 1: {
                request.type = 2;
                request.flags = 2;
                Account2 oldWxAccount = new Account2();
                // With no account of type 2 stored, the old identity is sent as an empty string.
                AccountInfo oldWx = accountStore.getAccount(2);
                oldWxAccount.phone = (oldWx != null) ? oldWx.openId : "";
                request.payload = oldWxAccount.toByteArray();

                Account2 wxAccount = new Account2();
                wxAccount.phone = openId;
                wxAccount.password = unionId;
                wxAccount.code = accessToken;
                wxAccount.type = refreshToken;
                request.signature = wxAccount.toByteArray();
                break;
            }
            case 2: {
                request.type = 3;
                request.flags = 3;
                Credential2 oldMobile = new Credential2();
                // For login type 2 the previous identity is the stored mobile string, wrapped in
                // the same Credential2 type as the new one.
                oldMobile.id = accountStore.getMobile();
                request.payload = oldMobile.toByteArray();

                Credential2 mobileCredential = new Credential2();
                mobileCredential.id = openId;
                mobileCredential.secret = accessToken;
                mobileCredential.token = MiscUtils.getCurrentAccount();
                request.signature = mobileCredential.toByteArray();
                break;
            }
        }
        request.remark = source;
        request.level = 1;

        ProfileData response = (ProfileData) MiscUtils.sendSync(accountService, "LoginService2", 3519, request, 13519, new ProfileData(), 30000L);

        AuthInfo2 authInfo2 = new AuthInfo2();
        authInfo2.version = request.type;
        authInfo2.account = command.openId;
        authInfo2.token = command.unionId;
        authInfo2.password = command.nickname;

        int result = 2;
        if (response != null) {
            result = mapResultCode(response.type);
        }
        // Passed to notifyBindResult as its timestamp, so a nonzero value sends onBindInfo and 0,
        // including when there is no response, sends onBindResult.
        long loginId = (response != null) ? response.timestamp : 0L;
        // This is the command's own openId taken through authInfo2, and it is an empty string when
        // no response arrived.
        String oldLoginId = (response != null) ? authInfo2.account : "";
        String oldNickname = (response != null) ? response.title : "";

        EpLogger.debug("LoginService2", "[doChangeBind] result = " + result);

        // On success the new identity overwrites the slot for its type; the returned loginId is
        // not written to the store.
        if (result == 0) {
            storeAccountInfo(authInfo2);
        }

        // The callback is chosen by loginId alone, not by result. A refusal that still carries a
        // timestamp is reported through onBindInfo.
        notifyBindResult(command, result, loginId, oldLoginId, oldNickname);
    }

    /**
     * Taken by doBind when no account of this type is stored. Request 3517 carries only the new
     * identity, in checksum, and its response supplies the title from its extra field.
     */
    private void doJustBind(BindCommand command) {
        int loginType = command.loginType;
        String openId = command.openId;
        String unionId = command.unionId;
        String nickname = command.nickname;
        String accessToken = command.accessToken;
        String refreshToken = command.refreshToken;
        String source = command.source;

        EpLogger.debug("LoginService2", "[doJustBind] loginType = " + loginType
                + ", openId = " + openId
                + ", unionId = " + unionId
                + ", source = " + source);

        Document request = new Document();
        request.title = AppConfig.platformId;
        request.id = accountStore.getAccountId();
        request.author = accountStore.getToken();
        // Same login-type to code mapping and field packing as doForceBind; only the target
        // request fields differ.
        switch (loginType) {
            case 0:
                request.pages = 20;
                AuthCode2 qqAuthCode = new AuthCode2();
                qqAuthCode.appId = openId;
                qqAuthCode.secret = unionId;
                qqAuthCode.code = accessToken;
                qqAuthCode.token = nickname;
                request.checksum = qqAuthCode.toByteArray();
                break;
            case 1:
                request.pages = 2;
                Account2 wxAccount = new Account2();
                wxAccount.phone = openId;
                wxAccount.password = unionId;
                wxAccount.code = accessToken;
                wxAccount.type = refreshToken;
                request.checksum = wxAccount.toByteArray();
                break;
            case 2:
                request.pages = 3;
                Credential2 mobileCredential = new Credential2();
                mobileCredential.id = openId;
                mobileCredential.secret = accessToken;
                mobileCredential.token = MiscUtils.getCurrentAccount();
                request.checksum = mobileCredential.toByteArray();
                break;
        }
        request.description = source;
        request.revision = 1;

        ItemPage response = (ItemPage) MiscUtils.sendSync(accountService, "LoginService2", 3517, request, 13517, new ItemPage(), 30000L);

        AuthInfo2 authInfo2 = new AuthInfo2();
        authInfo2.version = request.pages;
        authInfo2.account = command.openId;
        authInfo2.token = command.unionId;
        authInfo2.password = command.nickname;

        int result = 2;
        if (response != null) {
            result = mapResultCode(response.kind);
        }
        // As in doChangeBind, a nonzero timestamp makes notifyBindResult report onBindInfo instead
        // of onBindResult.
        long loginId = (response != null) ? response.timestamp : 0L;
        String oldLoginId = (response != null) ? authInfo2.account : "";
        String oldNickname = (response != null) ? response.extra : "";

        EpLogger.debug("LoginService2", "[doJustBind] result = " + result);

        if (result == 0) {
            storeAccountInfo(authInfo2);
        }

        notifyBindResult(command, result, loginId, oldLoginId, oldNickname);
    }

    /**
     * Returns as soon as the command is queued. The request and the callback happen later, from
     * handleTask and the main handler.
     */
    public void login(int loginType, String openId, String unionId, String nickname
            , String accessToken, String refreshToken, String source, AccountCallbacks.LoginCallback callback) {
        LoginCommand command = new LoginCommand();
        command.loginType = loginType;
        command.openId = openId;
        command.unionId = unionId;
        command.nickname = nickname;
        command.accessToken = accessToken;
        command.refreshToken = refreshToken;
        command.source = source;
        command.callback = callback;
        Message message = Message.obtain();
        message.what = LOGIN_COMMAND_ID;
        message.obj = command;
        // A delay of 0 queues the command for immediate handling, keyed by the next sequence
        // value.
        enqueueDelayed(requestSequence.getAndIncrement(), message, 0L);
        EpLogger.debug("LoginService2", "[login] loginType = " + loginType
                + ", openId = " + openId
                + ", unionId = " + unionId
                + ", source = " + source);
    }

    /**
     * Unlike the other requests, the login packet carries no stored id or token; the identity is
     * only in data, plus the source in comment.
     */
    private void doLogin(LoginCommand command) {
        int loginType = command.loginType;
        String openId = command.openId;
        String unionId = command.unionId;
        String nickname = command.nickname;
        String accessToken = command.accessToken;
        String refreshToken = command.refreshToken;
        String source = command.source;

        EpLogger.debug("LoginService2", "[doLogin] loginType = " + loginType
                + ", openId = " + openId
                + ", unionId = " + unionId
                + ", source = " + source);

        Packet request = new Packet();
        request.name = AppConfig.platformId;
        // Login types 0, 1 and 2 map to codes 20, 2 and 3 as in the bind paths. Type 5 maps to 26.
        switch (loginType) {
            case 0: {
                request.length = 20;
                AuthCode2 qqAuthCode = new AuthCode2();
                qqAuthCode.appId = openId;
                qqAuthCode.secret = unionId;
                qqAuthCode.code = accessToken;
                qqAuthCode.token = nickname;
                request.data = qqAuthCode.toByteArray();
                break;
            }
            case 1: {
                request.length = 2;
                Account2 wxAccount = new Account2();
                wxAccount.phone = openId;
                wxAccount.password = unionId;
                wxAccount.code = accessToken;
                wxAccount.type = refreshToken;
                request.data = wxAccount.toByteArray();
                break;
            }
            case 2: {
                request.length = 3;
                Credential2 mobileCredential = new Credential2();
                mobileCredential.id = openId;
                mobileCredential.secret = accessToken;
                mobileCredential.token = MiscUtils.getCurrentAccount();
                request.data = mobileCredential.toByteArray();
                break;
            }
            // For login type 5 the arguments change meaning: accessToken becomes the appId, while
            // unionId and openId go into the params map under "ispType" and "mobileNumber".
            case 5: {
                request.length = 26;
                ExtraParams extraParams = new ExtraParams();
                extraParams.appId = accessToken;
                // Creates the map only when ExtraParams leaves it null, so the two puts below have
                // a map to write into.
                if (extraParams.params == null) {
                    extraParams.params = new HashMap<>();
                }
                extraParams.params.put("ispType", unionId);
                extraParams.params.put("mobileNumber", openId);
                request.data = extraParams.toByteArray();
                request.comment = source;
                request.data = extraParams.toByteArray();
                break;
            }
        }
        request.comment = source;
        request.encoding = 1;

        BatchPayload response = (BatchPayload) MiscUtils.sendSync(accountService, "LoginService2", 3515, request, 13515, new BatchPayload(), 30000L);

        int result = 2;
        if (response != null) {
            result = mapResultCode(response.kind);
        }
        long loginId = (response != null) ? response.timestamp : 0L;
        String token = (response != null) ? response.name : "";
        // The long literal gives long arithmetic; a count of 3600 becomes 3600000.
        long expireIn = (response != null) ? (response.count * 1000L) : 0L;
        ArrayList<AuthInfo2> accounts = (response != null) ? response.items : null;
        long timestamp = System.currentTimeMillis();

        EpLogger.debug("LoginService2", "[doLogin] result = " + result);

        // On success the session is replaced and the returned account list is stored. Slots absent
        // from that list keep whatever they already held.
        if (result == 0) {
            saveLoginState(loginId, token, timestamp, expireIn);
            saveAccountList(accounts);
            // ProfileService is first given the new id and token and then has clear() called on
            // it.
            ProfileService.getInstance().initListener(loginId, token);
            ProfileService.getInstance().clear();
        }

        final AccountCallbacks.LoginCallback callback = command.callback;
        if (callback != null) {
            final int code = result;
            // packet.length holds the type code, so a login of type 1 reports 2 and type 5 reports
            // 26 to the callback.
            final Packet packetCopy = request;
            final String openIdCopy = openId;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginResult(code, packetCopy.length, openIdCopy);
                }
            });
        }
    }

    /**
     * An account id of 0 is what doMigrateAccountIfNeeded reads as no stored account.
     */
    private void clearTokenInfo() {
        accountStore.setAccountId(0L);
        accountStore.setToken("");
        accountStore.setTokenTimestamp(0L);
        accountStore.setTokenExpireIn(0L);
    }

    /**
     * Empties all four bound-account slots but leaves the migration flag and token fields alone;
     * callers pair it with clearTokenInfo when the whole session ends.
     */
    private void clearAccountInfo() {
        accountStore.setQqAccount(null);
        accountStore.setWxAccount(null);
        accountStore.setMobile("");
        accountStore.setQqPimAccount(null);
    }

    /**
     * True when the store has an account of the matching type with a non-empty openId, or failing
     * that a non-empty account. Login type 0 checks type 1, and type 1 checks type 2. Any other
     * login type, including mobile type 2, checks type 0.
     */
    private boolean hasAccount(int loginType) {
        // Login type 0 is stored as account type 1, login type 1 as account type 2
        int serverSource;
        switch (loginType) {
            case 0:
                serverSource = 1;
                break;
            case 1:
                serverSource = 2;
                break;
            default:
                serverSource = 0;
                break;
        }
        AccountInfo accountInfo = accountStore.getAccount(serverSource);
        String openId;
        if (accountInfo != null) {
            openId = accountInfo.openId;
            if (TextUtils.isEmpty(openId)) {
                openId = accountInfo.account;
            }
        } else {
            openId = "";
        }

        return !TextUtils.isEmpty(openId);
    }

    /**
     * Queues the logout and returns at once; the result reaches the callback on the main thread.
     */
    public void logout(String source, AccountCallbacks.LogoutCallback callback) {
        LogoutCommand command = new LogoutCommand();
        command.source = source;
        command.callback = callback;
        Message message = Message.obtain();
        message.what = LOGOUT_COMMAND_ID;
        message.obj = command;
        enqueueDelayed(requestSequence.getAndIncrement(), message, 0L);
        EpLogger.debug("LoginService2", "[logout] source = " + source);
    }

    /**
     * Request 3516 carries the account id in a field named timestamp and the token in token.
     */
    private void doLogout(LogoutCommand command) {
        String source = command.source;

        EpLogger.debug("LoginService2", "[doLogout] source = " + source);

        VersionInfo request = new VersionInfo();
        request.appId = AppConfig.platformId;
        request.timestamp = accountStore.getAccountId();
        request.token = accountStore.getToken();
        request.extra = source;
        request.mode = 1;

        StatusHolder response = (StatusHolder) MiscUtils.sendSync(accountService, "LoginService2", 3516, request, 13516, new StatusHolder(), 30000L);

        int result = 2;
        if (response != null) {
            result = mapResultCode(response.code);
        }

        EpLogger.debug("LoginService2", "[doLogout] result = " + result);

        // Local state is cleared only when the server confirms. A refused or unanswered logout
        // keeps the session and the bound accounts.
        if (result == 0) {
            clearAccountInfo();
            clearTokenInfo();
        }

        final AccountCallbacks.LogoutCallback callback = command.callback;
        if (callback != null) {
            final int code = result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLogoutResult(code);
                }
            });
        }
    }

    /**
     * The message has no obj because the migration step needs no arguments.
     */
    public void migrateAccountIfNeeded() {
        Message message = Message.obtain();
        message.what = MIGRATE_COMMAND_ID;
        enqueueDelayed(requestSequence.getAndIncrement(), message, 0L);
        EpLogger.debug("LoginService2", "[migrateAccountIfNeeded]");
    }

    /**
     * A nonzero conflictId later selects the force-bind path in doBind.
     */
    public void bind(int loginType, String openId, String unionId, String nickname, String accessToken
            , String refreshToken, long conflictId, String extraInfo, String source, AccountCallbacks.BindExtCallback callback) {
        BindCommand command = new BindCommand();
        command.loginType = loginType;
        command.openId = openId;
        command.unionId = unionId;
        command.nickname = nickname;
        command.accessToken = accessToken;
        command.refreshToken = refreshToken;
        command.conflictId = conflictId;
        command.extraInfo = extraInfo;
        command.source = source;
        command.callback = callback;
        Message message = Message.obtain();
        message.what = BIND_COMMAND_ID;
        message.obj = command;
        enqueueDelayed(requestSequence.getAndIncrement(), message, 0L);
        EpLogger.debug("LoginService2", "[bind] loginType = " + loginType
                + ", openId = " + openId
                + ", unionId = " + unionId
                + ", conflict_id = " + conflictId
                + ", source = " + source);
    }

    /**
     * Routing after a successful migration: a nonzero conflictId goes to doForceBind. Otherwise a
     * stored account of the same type goes to doChangeBind and no stored account goes to
     * doJustBind. For example, a login type 1 bind with conflictId 0 and a stored type 2 account
     * is a change-bind.
     */
    private void doBind(BindCommand command) {
        int loginType = command.loginType;

        EpLogger.debug("LoginService2", "[doBind] loginType = " + loginType);

        int insuranceResult = doMigrateAccountIfNeeded();
        if (insuranceResult != 0) {
            // Passing timestamp 0 makes notifyBindResult report through onBindResult with the
            // migration code.
            notifyBindResult(command, insuranceResult, 0L, null, null);
            return;
        }

        long conflictId = command.conflictId;
        if (conflictId != 0L) {
            doForceBind(command);
            return;
        }

        boolean hasAccount = hasAccount(loginType);
        if (hasAccount) {
            doChangeBind(command);
        } else {
            doJustBind(command);
        }
    }

    /**
     * A timestamp of 0 means there is no bind info to report, so the caller gets onBindResult with
     * the code, -1 and null. Any other value gets onBindInfo without the result code.
     */
    private void notifyBindResult(BindCommand command, final int resultCode, final long timestamp, final String openId, final String title) {
        final AccountCallbacks.BindExtCallback callback = command.callback;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (timestamp == 0L) {
                        callback.onBindResult(resultCode, -1, null);
                    } else {
                        callback.onBindInfo(timestamp, openId, title);
                    }
                }
            });
        }
    }

    /**
     * accountType uses the store's numbering (1 to 4), not the login types used by login and bind.
     */
    public void unbind(int accountType, String openId, String source, AccountCallbacks.UnbindCallback callback) {
        UnbindCommand unbindCommand = new UnbindCommand();
        unbindCommand.source = source;
        unbindCommand.accountType = accountType;
        unbindCommand.openId = openId;
        unbindCommand.callback = callback;
        Message message = Message.obtain();
        message.what = UNBIND_COMMAND_ID;
        message.obj = unbindCommand;
        enqueueDelayed(requestSequence.getAndIncrement(), message, 0L);
        EpLogger.debug("LoginService2", "[unbind] accountType = " + accountType + ", openId = " + openId + ", source = " + source);
    }

    /**
     * Needs a migrated session because it sends the stored account id and token.
     */
    private void doUnbind(UnbindCommand command) {
        int accountType = command.accountType;
        String openId = command.openId;
        String source = command.source;

        EpLogger.debug("LoginService2", "[doUnbind] accountType = " + accountType
                + ", openId = " + openId
                + ", source = " + source);

        int insuranceResult = doMigrateAccountIfNeeded();
        if (insuranceResult != 0) {
            notifyUnbindResult(command, insuranceResult);
            return;
        }

        PayloadHeader request = new PayloadHeader();
        request.name = AppConfig.platformId;
        request.id = accountStore.getAccountId();
        request.source = accountStore.getToken();
        // Account types map to request codes 1 or 20, 2, 3 and 14. These mirror the codes
        // storeAccountInfo files under types 1, 2, 3 and 4.
        switch (accountType) {
            case 1: {
                // A numeric id is sent as a plain id, anything else as an auth code
                if (!TextUtils.isEmpty(openId) && TextUtils.isDigitsOnly(openId)) {
                    request.type = 1;
                    Address qqAddress = new Address();
                    qqAddress.street = openId;
                    request.data = qqAddress.toByteArray();
                } else {
                    request.type = 20;
                    AuthCode2 qqAuthCode = new AuthCode2();
                    qqAuthCode.appId = openId;
                    request.data = qqAuthCode.toByteArray();
                }
                break;
            }
            case 2: {
                request.type = 2;
                Account2 wxAccount = new Account2();
                wxAccount.phone = openId;
                request.data = wxAccount.toByteArray();
                break;
            }
            case 3: {
                request.type = 3;
                Credential2 credential2 = new Credential2();
                credential2.id = openId;
                request.data = credential2.toByteArray();
                break;
            }
            // Account type 4 is encoded with RemarkInfo and code 14, the code storeAccountInfo
            // maps back to type 4.
            case 4: {
                request.type = 14;
                RemarkInfo qqPimInfo = new RemarkInfo();
                qqPimInfo.id = openId;
                request.data = qqPimInfo.toByteArray();
                break;
            }
        }
        request.label = source;
        request.level = 1;

        StatusCode response = (StatusCode) MiscUtils.sendSync(accountService, "LoginService2", 3518, request, 13518, new StatusCode(), 30000L);

        int result = 2;
        if (response != null) {
            result = mapResultCode(response.code);
        }

        EpLogger.debug("LoginService2", "[doUnbind] result = " + result);

        // After a confirmed unbind, only that slot is cleared. If the store reports no accounts
        // left, the token fields are cleared too, which ends the session.
        if (result == 0) {
            clearAccountOfType(accountType);
            if (accountStore.isAccountEmpty()) {
                clearTokenInfo();
            }
        }

        notifyUnbindResult(command, result);
    }

    /**
     * The callback receives the command's own accountType and openId, so the caller can match the
     * result to its request.
     */
    private void notifyUnbindResult(final UnbindCommand command, int resultCode) {
        final AccountCallbacks.UnbindCallback callback = command.callback;
        if (callback != null) {
            final int code = resultCode;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnbindResult(code, command.accountType, command.openId);
                }
            });
        }
    }

    /**
     * Renews only the token. The account id stays as stored, and no account list is read.
     */
    private void doRefreshAccountToken(RefreshTokenCommand command) {
        EpLogger.debug("LoginService2", "[doRefreshAccountToken]");

        int insuranceResult = doMigrateAccountIfNeeded();
        if (insuranceResult != 0) {
            notifyRefreshTokenResult(command, insuranceResult);
            return;
        }

        ClientInfo request = new ClientInfo();
        request.name = AppConfig.platformId;
        request.timestamp = accountStore.getAccountId();
        request.source = accountStore.getToken();
        request.mode = 1;

        DataRecord response = (DataRecord) MiscUtils.sendSync(accountService, "LoginService2", 3520, request, 13520, new DataRecord(), 30000L);

        int result = 2;
        if (response != null) {
            result = mapResultCode(response.type);
        }

        // Taken from the store rather than the response, so saveLoginState rewrites the same id
        // with the new token.
        long loginId = accountStore.getAccountId();
        String token = (response != null) ? response.data : "";
        // The response's flags field is scaled by 1000 just as count is in the login paths; 7200
        // becomes 7200000.
        long expireIn = (response != null) ? response.flags * 1000L : 0L;
        long timestamp = System.currentTimeMillis();

        EpLogger.debug("LoginService2", "[doRefreshAccountToken] result = " + result);

        // A failed refresh leaves the previous token and expiry in place.
        if (result == 0) {
            saveLoginState(loginId, token, timestamp, expireIn);
        }

        notifyRefreshTokenResult(command, result);
    }

    /**
     * Posts the result code alone; it is also used for the early exit when migration fails.
     */
    private void notifyRefreshTokenResult(RefreshTokenCommand command, int resultCode) {
        final AccountCallbacks.AvatarCallback callback = command.callback;
        if (callback != null) {
            final int code = resultCode;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code);
                }
            });
        }
    }

    /**
     * Request 3521 sends the stored id and token and receives the server's list of bound accounts.
     */
    private void doRefreshAccountInfo(RefreshInfoCommand command) {
        EpLogger.debug("LoginService2", "[doRefreshAccountInfo]");

        int insuranceResult = doMigrateAccountIfNeeded();
        if (insuranceResult != 0) {
            notifyRefreshInfoResult(command, insuranceResult);
            return;
        }

        Header refreshAccountInfoRequest = new Header();
        refreshAccountInfoRequest.host = AppConfig.platformId;
        refreshAccountInfoRequest.time = accountStore.getAccountId();
        refreshAccountInfoRequest.path = accountStore.getToken();

        ItemListRequest response = (ItemListRequest) MiscUtils.sendSync(accountService, "LoginService2", 3521,
                refreshAccountInfoRequest, 13521, new ItemListRequest(), 30000L);

        int result = 2;
        if (response != null) {
            result = mapResultCode(response.code);
        }
        ArrayList<AuthInfo2> accounts = null;
        if (response != null) {
            accounts = response.items;
        }

        EpLogger.debug("LoginService2", "[doRefreshAccountInfo] result = " + result);

        // Entries in the returned list overwrite their slots. Slots the list omits are not cleared
        // here, unlike in the migration path.
        if (result == 0) {
            saveAccountList(accounts);
        }

        notifyRefreshInfoResult(command, result);
    }

    private void notifyRefreshInfoResult(RefreshInfoCommand command, int resultCode) {
        final AccountCallbacks.FaceCallback callback = command.callback;
        if (callback != null) {
            final int code = resultCode;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code);
                }
            });
        }
    }

    /**
     * Setting the migration flag here means any successful login, migration or token refresh stops
     * future migration attempts.
     */
    private void saveLoginState(long loginId, String token, long timestamp, long expireTime) {
        accountStore.setMigrateDone();
        accountStore.setAccountId(loginId);
        accountStore.setToken(token);
        accountStore.setTokenTimestamp(timestamp);
        accountStore.setTokenExpireIn(expireTime);
    }

    /**
     * A null or empty list changes nothing. Otherwise each entry is filed by storeAccountInfo in
     * list order, so a later entry with the same code replaces an earlier one.
     */
    private void saveAccountList(ArrayList<AuthInfo2> accounts) {
        if (MiscUtils.isEmptyList(accounts)) {
            return;
        }

        for (AuthInfo2 item : accounts) {
            storeAccountInfo(item);
        }
    }

    /**
     * Server codes map to store slots: 2 goes to type 2, 20 to type 1, 3 to the mobile string and
     * 14 to type 4. The entry's token field is stored as the account token and its password field
     * as the nickname.
     */
    private void storeAccountInfo(AuthInfo2 item) {
        switch (item.version) {
            case 2: {
                AccountInfo wxAccount = new AccountInfo();
                wxAccount.type = 2;
                wxAccount.openId = item.account;
                wxAccount.token = item.token;
                wxAccount.nickname = item.password;
                accountStore.setWxAccount(wxAccount);
                EpLogger.debug("LoginService2", "[fillAccountInfo] wx = " + item.account);
                break;
            }
            case 20: {
                AccountInfo qqAccount = new AccountInfo();
                qqAccount.type = 1;
                qqAccount.openId = item.account;
                qqAccount.token = item.token;
                qqAccount.nickname = item.password;
                accountStore.setQqAccount(qqAccount);
                EpLogger.debug("LoginService2", "[fillAccountInfo] qq = " + item.account);
                break;
            }
            // The mobile slot keeps only the account string; token and nickname are dropped.
            case 3: {
                accountStore.setMobile(item.account);
                EpLogger.debug("LoginService2", "[fillAccountInfo] mobile = " + item.account);
                break;
            }
            case 14: {
                AccountInfo qqPimAccount = new AccountInfo();
                qqPimAccount.type = 4;
                qqPimAccount.openId = item.account;
                qqPimAccount.token = item.token;
                qqPimAccount.nickname = item.password;
                accountStore.setQqPimAccount(qqPimAccount);
                EpLogger.debug("LoginService2", "[fillAccountInfo] qqpim = " + item.account);
                break;
            }
            // Entries with any other code, such as login type 5's 26, are ignored.
            default:
                break;
        }
    }

    /**
     * Keyed by the store's types 1 to 4, the same numbering unbind receives, not by server codes.
     * An unknown type clears nothing.
     */
    private void clearAccountOfType(int clientAccountType) {
        switch (clientAccountType) {
            case 2: {
                accountStore.setWxAccount(null);
                break;
            }
            case 1: {
                accountStore.setQqAccount(null);
                break;
            }
            case 3: {
                accountStore.setMobile("");
                break;
            }
            case 4: {
                accountStore.setQqPimAccount(null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs the command matching message.what; the do* methods block on sendSync until the response
     * or its failure. Unknown ids are ignored.
     */
    @Override
    protected void handleTask(Object task) {
        Message message = (Message) task;

        switch (message.what) {
            case LOGIN_COMMAND_ID: {
                doLogin((LoginCommand) message.obj);
                break;
            }
            case LOGOUT_COMMAND_ID: {
                doLogout((LogoutCommand) message.obj);
                break;
            }
            case BIND_COMMAND_ID: {
                doBind((BindCommand) message.obj);
                break;
            }
            case UNBIND_COMMAND_ID: {
                doUnbind((UnbindCommand) message.obj);
                break;
            }
            case REFRESH_INFO_ID: {
                doRefreshAccountInfo((RefreshInfoCommand) message.obj);
                break;
            }
            case REFRESH_TOKEN_ID: {
                doRefreshAccountToken((RefreshTokenCommand) message.obj);
                break;
            }
            case MIGRATE_COMMAND_ID: {
                // The migration code is discarded here, since a queued migration has no callback.
                doMigrateAccountIfNeeded();
                break;
            }
            default:
                break;
        }
    }

    // Maps the server's result code to the client-side result code
    private static int mapResultCode(int resultCode) {
        // Server 0 maps to 0, 2 to 3, 4 to 7, both 5 and 10 to 6, 6 to 8, 8 to 253 and 9 to 251. A
        // server code of 1 or 7 falls to the default.
        switch (resultCode) {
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
            // Every unlisted server code becomes 255, so the 2 set by callers stays distinct as
            // the no-response case.
            default:
                return 255;
        }
    }

    /**
     * Values placed in Message.what by the enqueuing methods and matched in handleTask; they must
     * stay unique.
     */
    private final static int REFRESH_TOKEN_ID = 105;
    private final static int REFRESH_INFO_ID = 104;
    private final static int UNBIND_COMMAND_ID = 103;
    private final static int BIND_COMMAND_ID = 102;
    private final static int LOGOUT_COMMAND_ID = 101;
    private final static int LOGIN_COMMAND_ID = 100;
    private final static int MIGRATE_COMMAND_ID = 106;

    /**
     * Base for every command carried in Message.obj; source is logged and copied into each
     * request.
     */
    private static class SourcedCommand {
        public String source;
    }

    /**
     * Snapshot of login arguments taken on the calling thread and read later by doLogin.
     */
    private static class LoginCommand extends SourcedCommand {
        public int loginType;
        public String openId;
        public String unionId;
        public String nickname;
        public String accessToken;
        public String refreshToken;
        public AccountCallbacks.LoginCallback callback;
    }

    private static class LogoutCommand extends SourcedCommand {
        public AccountCallbacks.LogoutCallback callback;
    }

    /**
     * Shared by the force, change and just-bind paths. conflictId 0 means no forced bind, and
     * extraInfo is read only by doForceBind.
     */
    private static class BindCommand extends SourcedCommand {
        public int loginType;
        public String openId;
        public String unionId;
        public String nickname;
        public String accessToken;
        public String refreshToken;
        public long conflictId;
        public String extraInfo;
        public AccountCallbacks.BindExtCallback callback;
    }

    /**
     * accountType and openId are echoed back to the callback by notifyUnbindResult.
     */
    private static class UnbindCommand extends SourcedCommand {
        public int accountType;
        public String openId;
        public AccountCallbacks.UnbindCallback callback;
    }

    /**
     * Read by doRefreshAccountInfo, which reports only a result code.
     */
    private static class RefreshInfoCommand extends SourcedCommand {
        public AccountCallbacks.FaceCallback callback;
    }

    /**
     * Read by doRefreshAccountToken, which reports only a result code.
     */
    private static class RefreshTokenCommand extends SourcedCommand {
        public AccountCallbacks.AvatarCallback callback;
    }

}
