/*
 * Declares an "Accounts" store at schema version 4 with three tables that share one layout. Each
 * table is keyed by openid and holds tokens, expiry, profile fields and six spare text columns.
 * onCreate and onUpgrade run the same statements, so an upgrade from any older version adds only
 * the tables that are missing.
 */
package epac;

import com.tencent.ep.storage.api.StorageSpec;

public class UserInfoTableSchema implements StorageSpec {
    @Override
    public void onCreate(BatchBuilder builder) {
        createUserInfoTable(builder, "qq_user_info_table");
        createUserInfoTable(builder, "wx_user_info_table");
        createUserInfoTable(builder, "qqpim_user_info_table");
    }

    @Override
    public void onUpgrade(BatchBuilder builder, int oldVersion, int newVersion) {
        createUserInfoTable(builder, "qq_user_info_table");
        createUserInfoTable(builder, "wx_user_info_table");
        createUserInfoTable(builder, "qqpim_user_info_table");
    }

    @Override
    public void onDowngrade(BatchBuilder builder, int oldVersion, int newVersion) {
        // Do nothing.
    }

    @Override
    public DbType getDbType() {
        // Shares the "Accounts" authority with AccountInfoTableSchema but uses DB_DEFAULT where
        // that class uses DB_ENCRYPT_DEFAULT.
        return DbType.DB_DEFAULT;
    }

    @Override
    public String getAuthority() {
        return "Accounts";
    }

    @Override
    public int getVersion() {
        return 4;
    }

    /**
     * The generated SQL is run through the builder (execSQL); the table name is appended
     * unquoted, so it must be a plain identifier.
     */
    private static void createUserInfoTable(StorageSpec.BatchBuilder builder, String tableName) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName)
                .append(" (")
                .append("openid TEXT PRIMARY KEY,")
                .append("unionid TEXT,")
                .append("refresh_token TEXT,")
                .append("access_token TEXT,")
                .append("expires_in INTEGER,")
                .append("nickname TEXT,")
                .append("headimgurl TEXT,")
                .append("data1 TEXT,")
                .append("data2 TEXT,")
                .append("data3 TEXT,")
                .append("data4 TEXT,")
                .append("data5 TEXT,")
                .append("data6 TEXT)");
        builder.execSQL(sb.toString());
    }

}
