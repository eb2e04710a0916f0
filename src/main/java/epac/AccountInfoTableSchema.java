/*
 * Describes an encrypted "Accounts" store at schema version 1 with one table, account_info_table,
 * which holds a text value for each unique text key. The storage layer calls onCreate with a batch
 * builder, and that builder runs the single CREATE statement.
 */
package epac;

import com.tencent.ep.storage.api.StorageSpec;

public class AccountInfoTableSchema implements StorageSpec {
    @Override
    public void onCreate(BatchBuilder builder) {
        createAccountInfoTable(builder);
    }

    @Override
    public void onUpgrade(BatchBuilder builder, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(BatchBuilder builder, int oldVersion, int newVersion) {
    }

    @Override
    public DbType getDbType() {
        return DbType.DB_ENCRYPT_DEFAULT;
    }

    @Override
    public String getAuthority() {
        return "Accounts";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    private static void createAccountInfoTable(StorageSpec.BatchBuilder builder) {
        // IF NOT EXISTS means running the statement again leaves an existing table and its rows as
        // they are.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append("account_info_table")
                .append(" (")
                .append("key TEXT PRIMARY KEY,")
                .append("value TEXT)");
        builder.execSQL(sb.toString());
    }

}
