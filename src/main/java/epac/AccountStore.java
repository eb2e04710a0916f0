/*
 * Keeps the stored QQ, WeChat, mobile and qqpim accounts, the login token and migration flag, and
 * per-platform user-info rows. The single instance is created by init, fetched by getInstance, and
 * picks its backend once at construction. That backend is the encrypted table account_info_table
 * when storage reports it available, and the account_misc preferences otherwise. Account fields
 * pass through readValue and writeValue and their long and boolean variants, which branch on that
 * choice. User-info methods instead always use the default database, with one table per platform.
 * The account id is also mirrored into AccountConfig, and getAccountId returns that copy.
 */
package epac;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.protocol.AccountInfo;
import app.protocol.AccountInfo2;
import app.protocol.ServiceLocator;
import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;
import com.tencent.ep.storage.api.StorageClient;

public class AccountStore {

    private static AccountStore instance;
    private StorageApi storage;
    private KeyValueStore miscTable;
    private StorageClient defaultDb;
    /**
     * Stays null when storage was unavailable at construction. Every read and write helper tests
     * it to fall back to miscTable.
     */
    private StorageClient encryptedDb;

    private AccountStore() {
        storage = ServiceLocator.getService(StorageApi.class);

        miscTable = storage.getPreferences("account_misc");

        defaultDb = storage.getStorage("DefaultDBProvider");

        if (storage.isAvailable()) {
            encryptedDb = storage.getStorage("EncryptDefaultDBProvider");
        }
    }

    /**
     * Must run before getInstance, which throws until it has. A second call only logs an error and
     * keeps the first instance. Both methods are synchronized so they see the same instance field.
     */
    public synchronized static void init() {
        if (instance != null) {
            EpLogger.error("AccountStore", "You have already called init!!!");
            return;
        }

        instance = new AccountStore();
    }

    public synchronized static AccountStore getInstance() {
        if (instance == null) {
            throw new RuntimeException("You should call init first!!!");
        }

        return instance;
    }

    /**
     * With the preferences backend, account_qq and account_mobile go through
     * MiscUtils.decodeIfEncoded to undo the encodeString applied in writeValue. With the database
     * backend the first row whose key matches is read. When no row matches, getString on the empty
     * cursor throws, and the empty catch turns that into a null result.
     */
    private String readValue(String key) {
        if (encryptedDb == null) {
            String value = miscTable.getString(key);

            if ("account_qq".equals(key) || "account_mobile".equals(key)) {
                value = MiscUtils.decodeIfEncoded(value);
            }

            return value;
        }

        String selection = "key='" + key + "'";

        String value = null;
        Cursor cursor = null;

        try {
            cursor = encryptedDb.query("account_info_table", null, selection, null, null);
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            value = cursor.getString(cursor.getColumnIndex("value"));
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor on every path, including a thrown exception.
            MiscUtils.closeQuietly(cursor);
        }

        return value;
    }

    /**
     * Deleting any row with this key before inserting leaves one row per key, so readValue returns
     * the latest write. A null value is stored as null, which is how the set…Account methods clear
     * an account.
     */
    private void writeValue(String key, String value) {
        if (encryptedDb == null) {
            if ("account_qq".equals(key) || "account_mobile".equals(key)) {
                value = MiscUtils.encodeString(value);
            }
            miscTable.putString(key, value);
            return;
        }

        final String selection = "key='" + key + "'";
        encryptedDb.delete("account_info_table", selection, null);

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);


        encryptedDb.insert("account_info_table", values);
    }

    /**
     * In the database backend the long is kept as decimal text. A missing row gives null, and null
     * or unparsable text makes parseLong throw, which yields 0.
     */
    private long readLong(String key) {
        if (encryptedDb == null) {
            return miscTable.readLong(key);
        }
        try {
            return Long.parseLong(readValue(key));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * In the database backend Boolean.parseBoolean returns true only for the text "true" (any
     * case), so a missing row reads as false.
     */
    private boolean readBoolean(String key) {
        if (encryptedDb == null) {
            return miscTable.contains(key);
        }
        try {
            return Boolean.parseBoolean(readValue(key));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * In the database backend the value goes in as text, for example 42 becomes "42", which
     * readLong parses back.
     */
    private void writeLong(String key, long value) {
        if (encryptedDb == null) {
            miscTable.putLong(key, value);
            return;
        }
        writeValue(key, Long.toString(value));
    }

    private void writeBoolean(String key, boolean value) {
        if (encryptedDb == null) {
            miscTable.putBoolean(key, value);
            return;
        }
        writeValue(key, Boolean.toString(value));
    }

    /**
     * Returns null when no QQ open id is stored. An open id made only of digits is treated as the
     * account number: it fills userId when that is empty, and openId becomes empty. For example,
     * account_qq "12345" with no qq_user_id and no stored name gives account "12345", openId ""
     * and nickname MiscUtils.maskStart("12345").
     */
    private AccountInfo readQqAccount() {
        String openId = readValue("account_qq");
        if (TextUtils.isEmpty(openId)) {
            return null;
        }

        String unionId = readValue("qq_union_id");
        String userId = readValue("qq_user_id");
        String nickname = readValue("account_qq_name");

        if (!TextUtils.isEmpty(openId) && TextUtils.isDigitsOnly(openId)) {
            if (TextUtils.isEmpty(userId)) {
                userId = openId;
            }
            openId = "";
        }

        if (TextUtils.isEmpty(nickname)) {
            nickname = MiscUtils.maskStart(userId);
        }

        // The union id goes into token and the user id into account. readWxAccount and
        // readQqPimAccount fill the same fields from their own keys, with types 2 and 4.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.type = 1;
        accountInfo.openId = openId;
        accountInfo.token = unionId;
        accountInfo.account = userId;
        accountInfo.nickname = nickname;

        return accountInfo;
    }

    private AccountInfo readWxAccount() {
        String openId = readValue("account_wx");
        if (TextUtils.isEmpty(openId)) {
            return null;
        }

        String unionId = readValue("wx_union_id");
        String userId = readValue("wx_user_id");
        String nickname = readValue("account_wx_name");

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.type = 2;
        accountInfo.openId = openId;
        accountInfo.token = unionId;
        accountInfo.account = userId;
        accountInfo.nickname = nickname;

        return accountInfo;
    }

    private AccountInfo readQqPimAccount() {
        String openId = readValue("account_qqpim");
        if (TextUtils.isEmpty(openId)) {
            return null;
        }

        String unionId = readValue("qqpim_union_id");
        String userId = readValue("qqpim_user_id");
        String nickname = readValue("account_qqpim_name");

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.type = 4;
        accountInfo.openId = openId;
        accountInfo.token = unionId;
        accountInfo.account = userId;
        accountInfo.nickname = nickname;

        return accountInfo;
    }

    /**
     * The stored mobile number serves as the open id. token and account are empty strings, and the
     * nickname is MiscUtils.maskPhone of the number.
     */
    private AccountInfo readMobileAccount() {
        String openId = readValue("account_mobile");
        if (TextUtils.isEmpty(openId)) {
            return null;
        }

        String unionId = "";
        String userId = "";
        String nickname = MiscUtils.maskPhone(openId);

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.type = 3;
        accountInfo.openId = openId;
        accountInfo.token = unionId;
        accountInfo.account = userId;
        accountInfo.nickname = nickname;

        return accountInfo;
    }

    /**
     * Each type code matches the type field its reader sets: 1 QQ, 2 WeChat, 3 mobile, 4 qqpim.
     * Any other value returns null.
     */
    public AccountInfo getAccount(int type) {
        switch (type) {
            case 1:
                return readQqAccount();
            case 2:
                return readWxAccount();
            case 3:
                return readMobileAccount();
            case 4:
                return readQqPimAccount();
        }
        return null;
    }

    /**
     * Null clears all four QQ keys. An AccountInfo whose type is not 1 is ignored and nothing is
     * written. The digit-only open id rewrite in readQqAccount happens only on read, so the raw
     * openId is what gets stored.
     */
    public void setQqAccount(AccountInfo accountInfo) {
        if (accountInfo == null) {
            writeValue("account_qq", null);
            writeValue("qq_union_id", null);
            writeValue("qq_user_id", null);
            writeValue("account_qq_name", null);
            return;
        }

        if (accountInfo.type != 1) {
            return;
        }

        writeValue("account_qq", accountInfo.openId);
        writeValue("qq_union_id", accountInfo.token);
        writeValue("qq_user_id", accountInfo.account);
        writeValue("account_qq_name", accountInfo.nickname);
    }

    /**
     * Follows the same contract as setQqAccount, using type 2 and the wx keys.
     */
    public void setWxAccount(AccountInfo accountInfo) {
        if (accountInfo == null) {
            writeValue("account_wx", null);
            writeValue("wx_union_id", null);
            writeValue("wx_user_id", null);
            writeValue("account_wx_name", null);
            return;
        }

        if (accountInfo.type != 2) {
            return;
        }

        writeValue("account_wx", accountInfo.openId);
        writeValue("wx_union_id", accountInfo.token);
        writeValue("wx_user_id", accountInfo.account);
        writeValue("account_wx_name", accountInfo.nickname);
    }

    /**
     * Follows the same contract as setQqAccount, using type 4 and the qqpim keys.
     */
    public void setQqPimAccount(AccountInfo accountInfo) {
        if (accountInfo == null) {
            writeValue("account_qqpim", null);
            writeValue("qqpim_union_id", null);
            writeValue("qqpim_user_id", null);
            writeValue("account_qqpim_name", null);
            return;
        }

        if (accountInfo.type != 4) {
            return;
        }

        writeValue("account_qqpim", accountInfo.openId);
        writeValue("qqpim_union_id", accountInfo.token);
        writeValue("qqpim_user_id", accountInfo.account);
        writeValue("account_qqpim_name", accountInfo.nickname);
    }

    /**
     * Writes the key that readMobileAccount and isAccountEmpty read. In the preferences backend
     * the value is encoded by writeValue.
     */
    public void setMobile(String mobile) {
        writeValue("account_mobile", mobile);
    }

    public String getMobile() {
        return readValue("account_mobile");
    }

    public void setToken(String token) {
        writeValue("account_token", token);
    }

    public String getToken() {
        return readValue("account_token");
    }

    public void setTokenExpireIn(long expireIn) {
        writeLong("account_token_expire_in", expireIn);
    }

    public void setTokenTimestamp(long timestamp) {
        writeLong("account_token_timestamp", timestamp);
    }

    /**
     * Writes the AccountConfig copy first and this store's copy second, so getAccountId can
     * compare the two.
     */
    public void setAccountId(long accountId) {
        AccountConfig.create().setScAc(accountId);
        writeLong("account_id", accountId);
    }

    /**
     * Returns the AccountConfig copy. The local copy is read only to detect divergence, which is
     * sent through FeatureReporter.reportFlag. For example, AccountConfig 42 with a local 0
     * reports the flag and still returns 42. A failure during the comparison is printed and leaves
     * the result unchanged.
     */
    public long getAccountId() {
        long id = AccountConfig.create().getScAc();
        try {
            long accountId = readLong("account_id");
            if (id != accountId) {
                FeatureReporter.reportFlag(271473, 4);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return id;
    }

    public void setMigrateDone() {
        writeBoolean("account_migrate_done", true);
    }

    /**
     * Stays false until setMigrateDone has run.
     */
    public boolean isMigrateDone() {
        return readBoolean("account_migrate_done");
    }

    /**
     * Only account_qq, account_wx and account_mobile are consulted. The first non-empty one makes
     * the result false.
     */
    public boolean isAccountEmpty() {
        String qqOpenId = readValue("account_qq");
        if (!TextUtils.isEmpty(qqOpenId)) {
            return false;
        }

        String wxOpenId = readValue("account_wx");
        if (!TextUtils.isEmpty(wxOpenId)) {
            return false;
        }

        String mobile = readValue("account_mobile");
        if (!TextUtils.isEmpty(mobile)) {
            return false;
        }

        return true;
    }

    /**
     * Platforms 1, 4 and 2 select the QQ, qqpim and WeChat tables. Returns null for an empty
     * openId, when no row matches, or when the query throws. The column-to-field pairing below is
     * the same one updateUserInfo writes, so a row stored there reads back into the same fields;
     * the two must change together.
     */
    public AccountInfo2 getUserInfo(int platform, String openId) {
        if (TextUtils.isEmpty(openId)) {
            return null;
        }

        final String selection = "openid=?";

        AccountInfo2 userInfo = null;
        Cursor cursor = null;

        try {
            String tableName = "";
            switch (platform) {
                case 1:
                    tableName = "qq_user_info_table";
                    break;
                case 4:
                    tableName = "qqpim_user_info_table";
                    break;
                case 2:
                    tableName = "wx_user_info_table";
                    break;
            }

            cursor = defaultDb.query(tableName, null, selection, new String[]{openId}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            final int openidIndex = cursor.getColumnIndex("openid");
            final int unionidIndex = cursor.getColumnIndex("unionid");
            final int tokenIndex = cursor.getColumnIndex("refresh_token");
            final int accessTokenIndex = cursor.getColumnIndex("access_token");
            final int expiresInIndex = cursor.getColumnIndex("expires_in");
            final int nicknameIndex = cursor.getColumnIndex("nickname");
            final int headimgIndex = cursor.getColumnIndex("headimgurl");

            userInfo = new AccountInfo2();
            userInfo.nickname = cursor.getString(openidIndex);
            userInfo.avatarUrl = cursor.getString(unionidIndex);
            userInfo.openId = cursor.getString(tokenIndex);
            userInfo.token = cursor.getString(accessTokenIndex);
            userInfo.expireTime = cursor.getLong(expiresInIndex);
            userInfo.region = cursor.getString(nicknameIndex);
            userInfo.phone = cursor.getString(headimgIndex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MiscUtils.closeQuietly(cursor);
        }

        return userInfo;
    }

    /**
     * Uses the same platform-to-table mapping and the same column-to-field pairing as getUserInfo.
     */
    public int updateUserInfo(int platform, AccountInfo2 accountInfo2) {
        ContentValues values = new ContentValues();
        values.put("openid", accountInfo2.nickname);
        values.put("unionid", accountInfo2.avatarUrl);
        values.put("refresh_token", accountInfo2.openId);
        values.put("access_token", accountInfo2.token);
        values.put("expires_in", accountInfo2.expireTime);
        values.put("nickname", accountInfo2.region);
        values.put("headimgurl", accountInfo2.phone);

        String tableName = "";
        switch (platform) {
            case 1:
                tableName = "qq_user_info_table";
                break;
            case 4:
                tableName = "qqpim_user_info_table";
                break;
            case 2:
                tableName = "wx_user_info_table";
                break;
        }

        // The row of this openid is written (replaced if present); 0 means it was stored and -1
        // that it was not.
        long count = defaultDb.insertOrReplace(tableName, values);
        int result;
        if (count > 0) {
            result = 0;
            EpLogger.debug("AccountStore", "[updateUserInfo] succeed");
        } else {
            result = -1;
            EpLogger.debug("AccountStore", "[updateUserInfo] failed");
        }

        return result;
    }

    public int deleteUserInfo(int platform, String openId) {
        //如果OpenId为空，则取消全部数据
        final String selection = TextUtils.isEmpty(openId) ? null : "openid=?";
        final String[] selectionArgs = TextUtils.isEmpty(openId) ? null : new String[]{openId};

        String tableName = "";
        switch (platform) {
            case 1:
                tableName = "qq_user_info_table";
                break;
            case 4:
                tableName = "qqpim_user_info_table";
                break;
            case 2:
                tableName = "wx_user_info_table";
                break;
        }

        // Returns 0 when at least one row was removed and -1 when none was, which includes no
        // matching row.
        long count = defaultDb.delete(tableName, selection, selectionArgs);
        int result;
        if (count > 0) {
            result = 0;
            EpLogger.debug("AccountStore", "[deleteUserInfo] succeed");
        } else {
            result = -1;
            EpLogger.debug("AccountStore", "[deleteUserInfo] failed");
        }

        return result;
    }
}
