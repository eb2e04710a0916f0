/*
 * Declares the ep_download storage: its authority, default database type, schema version 1 and the
 * tb_download_task_v2 table. onCreate only creates the table if it is missing. onUpgrade and
 * onDowngrade do nothing, so a change of version alone leaves the table as it is.
 */
package app.protocol;

public class DownloadTaskSchema implements com.tencent.ep.storage.api.StorageSpec {
    @Override
    public String getAuthority() {
        return "ep_download";
    }

    @Override
    public com.tencent.ep.storage.api.StorageSpec.DbType getDbType() {
        return com.tencent.ep.storage.api.StorageSpec.DbType.DB_DEFAULT;
    }

    @Override
    public int getVersion() {
        // Raising this number changes no columns unless onUpgrade is given statements to run.
        return 1;
    }

    @Override
    public void onCreate(com.tencent.ep.storage.api.StorageSpec.BatchBuilder db) {
        // Under SQLite's type-affinity rules, the LONG and BOOLEAN declarations get numeric
        // affinity, so integers written to them stay integers. Because of IF NOT EXISTS, running
        // this again against an existing table has no effect. Any column that DownloadTaskDao
        // writes or selects must be declared here.
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_download_task_v2 (_id INTEGER PRIMARY KEY," +
                "len INTEGER," +
                "state INTEGER," +
                "url TEXT," +
                "parent_path TEXT," +
                "current_size LONG," +
                "range_support BOOLEAN," +
                "pkg TEXT," +
                "app_id INTEGER," +
                "name TEXT," +
                "md5 TEXT," +
                "ver TEXT," +
                "vercode INTEGER," +
                "logo_url TEXT," +
                "categoryid INTEGER," +
                "pos INTEGER," +
                "apptype INTEGER," +
                "new_apk_md5 TEXT," +
                "complete_apk_url TEXT," +
                "download_type INTEGER," +
                "merged_complete_pkg_size LONG," +
                "source INTEGER," +
                "product_id INTEGER," +
                "file_id INTEGER," +
                "softId INTEGER," +
                "channel_id TEXT," +
                "come_from INTEGER," +
                "ext_str TEXT," +
                "custom_id TEXT," +
                "download_time LONG," +
                "download_speed_avrg INTEGER," +
                "error_code INTEGER," +
                "pause_state INTEGER," +
                "error_msg TEXT," +
                "report_state INTEGER," +
                "business_type INTEGER," +
                "str_extend BLOB," +
                "start_time LONG," +
                "extra_info TEXT," +
                "business_data BLOB," +
                "trans_data BLOB"
                + ") ");
    }

    @Override
    public void onDowngrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(com.tencent.ep.storage.api.StorageSpec.BatchBuilder db, int oldVersion, int newVersion) {
    }
}
