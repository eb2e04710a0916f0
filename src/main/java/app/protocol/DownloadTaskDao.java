/*
 * Persists download tasks in the tb_download_task_v2 table through one storage client, and reads
 * install records from sw_dl_install_db. buildContentValues flattens a task into column values and
 * cursorToTask rebuilds a task from a row, so the two must stay in step column by column. Many
 * columns hold fields with unrelated names, such as source holding versionCode. The public task
 * methods are synchronized on the single instance, and each method that reads or writes storage
 * ends with storage.commit(). Rows are matched either by url or by package name plus version code,
 * depending on the method and, in removeTask, on the app type.
 */
package app.protocol;

import QQPIM.DownSoftInfo;
import QQPIM.SoftKey;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadTaskDao implements TaskStore<AppDownloadTask> {
    /**
     * Column names for the SELECT in getTasks. cursorToTask finds each column by name, so the
     * order here does not matter, but every name it reads must appear in this list.
     */
    private String columnList = String.format("%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s" +
                    ",%s,%s,%s,%s,%s,%s,%s,%S,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s",
                    "_id",
                    "len",
                    "state",
                    "url",
                    "parent_path",
                    "current_size",
                    "range_support",
                    "pkg",
                    "name",
                    "md5",
                    "ver",
                    "vercode",
                    "logo_url",
                    "apptype",
                    "new_apk_md5",
                    "complete_apk_url",
                    "categoryid",
                    "download_type",
                    "app_id",
                    "merged_complete_pkg_size",
                    "source",
                    "channel_id",
                    "pos",
                    "product_id",
                    "file_id",
                    "softId",
                    "come_from",
                    "ext_str",
                    "custom_id",
                    "pause_state",
                    "error_code",
                    "error_msg",
                    "report_state",
                    "business_type",
                    "str_extend",
                    "start_time",
                    "extra_info",
                    "business_data",
                    "trans_data");

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DownloadTaskDao instance;
    /**
     * Set once in the constructor from the storage named DefaultDBProvider. Every query, write and
     * commit in this class goes through it.
     */
    private com.tencent.ep.storage.api.StorageClient storage;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each constructing one.
     */
    public static DownloadTaskDao getInstance() {
        if (null == instance) {
            synchronized (DownloadTaskDao.class) {
                if (null == instance) {
                    instance = new DownloadTaskDao();
                }
            }
        }

        return instance;
    }

    /**
     * Maps every written column except _id, so an insert gets a key from SQLite's INTEGER PRIMARY
     * KEY and an update leaves the key unchanged. It also changes the task itself, because of the
     * indexed-value write on the next line.
     */
    private ContentValues buildContentValues(AppDownloadTask task) {
        // Stores fileName in slot 12. cursorToTask later takes fileName from slot 12 of the
        // extra_info text, and falls back to getFileName() when that slot is empty.
        task.setIndexedValue(12, task.fileName);
        ContentValues cv = new ContentValues();
        cv.put("len", task.totalSize);
        cv.put("state", task.state);
        cv.put("url", task.url);
        cv.put("parent_path", task.filePath);
        cv.put("current_size", task.downloadedSize);
        // Stored as a boolean. On read, cursorToTask treats only the integer 1 as true.
        cv.put("range_support", task.rangeSupport);
        cv.put("pkg", task.info.getPkg());
        cv.put("name", task.info.getAppName());
        cv.put("md5", task.info.getMd5());
        cv.put("ver", task.info.getVersion());
        cv.put("vercode", task.info.getVersionCode());
        cv.put("logo_url", task.info.getLogoUrl());
        cv.put("categoryid", task.categoryId);
        cv.put("download_type", task.getFlags());
        cv.put("pos", task.channel);
        cv.put("apptype", task.getAppType());
        cv.put("app_id", task.info.getAppId());
        // From here on, field names and column names differ (versionCode into source, iconUrl into
        // channel_id, errorCode into pause_state, sourceType into error_code and so on).
        // cursorToTask reads each field back from the same column, so any change must be made on
        // both sides.
        cv.put("source", task.versionCode);
        cv.put("channel_id", task.iconUrl);
        cv.put("product_id", task.rating);
        cv.put("file_id", task.downloadCount);
        cv.put("softId", task.score);
        cv.put("come_from", task.maxRetry);
        cv.put("ext_str", task.pkgName);
        cv.put("custom_id", task.packageName);
        cv.put("pause_state", task.errorCode);
        cv.put("error_code", task.sourceType);
        cv.put("error_msg", task.tempPath);
        cv.put("report_state", task.sortOrder);
        cv.put("business_type", task.fileType);
        // A null remark and an empty remark both become SQL NULL. On read, a NULL or empty blob
        // leaves remark as the new task holds it, so "" and null cannot be told apart after a
        // round trip.
        cv.put("str_extend", (task.remark != null && task.remark.length() > 0) ? task.remark.getBytes(StandardCharsets.UTF_8) : null);
        // start_time holds getSizeInBytes(), which cursorToTask reads back through setSizeInBytes.
        cv.put("start_time", task.getSizeInBytes());
        cv.put("extra_info", task.indexedValues);

        cv.put("business_data", task.signature);
        cv.put("trans_data", task.md5Digest);
        return cv;
    }

    /**
     * Inserts one row per task in a single batch. No existing row with the same url or package is
     * removed, so adding a task twice yields two rows. Returns true whatever applyBatch reports,
     * and an empty list applies an empty batch.
     */
    @Override
    public synchronized boolean addTasks(List<AppDownloadTask> downloads) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (final AppDownloadTask task : downloads) {
            ContentValues values = buildContentValues(task);
            ContentProviderOperation oper = ContentProviderOperation.newInsert(storage.getInsertUri("tb_download_task_v2")).withValues(values).build();
            operations.add(oper);
        }

        storage.applyBatch(operations);
        storage.commit();
        return true;
    }

    /**
     * Deletes every row whose url equals task.url and returns true when at least one row went. The
     * package and version code are only logged.
     */
    @Override
    public synchronized boolean addTask(AppDownloadTask task) {
        DownloadLog.logVerbose("AppDownloadTaskDao", "delete:" + task.url + task.info.getPkg() + task.info.getVersionCode());
        int row = storage.delete("tb_download_task_v2", "url=? ", new String[]{task.url});
        storage.commit();
        return row > 0;
    }

    /**
     * Deletes by package and version code in one batch, so every row for that pair goes, even rows
     * with a different url. The version code is matched as its decimal string: pkg "a.b" with
     * vercode 12 gives the selection arguments {"a.b", "12"}.
     */
    @Override
    public synchronized boolean removeTasks(List<AppDownloadTask> downloads) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (final AppDownloadTask task : downloads) {
            DownloadLog.logVerbose("AppDownloadTaskDao", "delete tasks:" + task.info.getPkg() + task.info.getVersionCode());
            ContentProviderOperation oper = ContentProviderOperation.newDelete(storage.getDeleteUri("tb_download_task_v2"))
                .withSelection("pkg=? AND vercode=? ", new String[]{task.info.getPkg(), String.valueOf(task.info.getVersionCode())})
                .build();
            operations.add(oper);
        }
        storage.applyBatch(operations);
        storage.commit();
        return true;
    }

    /**
     * Rewrites every column of the matching rows from the task; it does not delete. Returns true
     * when at least one row matched, and false when none did, which saveTask uses to fall back to
     * an insert.
     */
    @Override
    public synchronized boolean removeTask(AppDownloadTask task) {
        int row;

        // app types 3 and 4 are matched by url, the others by package and version code
        if (task.getAppType() != 4 && task.getAppType() != 3) {
            // All rows sharing this package and version code receive the same values, so
            // afterwards they differ only in _id.
            row = storage.update("tb_download_task_v2", buildContentValues(task), "pkg=? AND vercode=? ", new String[]{task.info.getPkg(), String.valueOf(task.info.getVersionCode())});
        } else {
            row = storage.update("tb_download_task_v2", buildContentValues(task), "url=?", new String[]{task.url});
        }
        DownloadLog.logInfo("downloaddb", "update id: " + task.id + " pkg:" + task.info.getPkg());
        storage.commit();
        return row > 0;
    }

    /** Rewrites the task's row (removeTask's update), or inserts it when it has none. */
    public synchronized boolean saveTask(AppDownloadTask task) {
        // For a task with no row yet, updateTask matches 0 rows and returns false, so addTasks
        // inserts the task and the result is true. When the update matches, the short-circuit ||
        // skips the insert.
        return updateTask(task) || addTasks(Collections.singletonList(task));
    }

    public synchronized boolean updateTask(AppDownloadTask task) {
        return removeTask(task);
    }

    /**
     * Sets only the state column, to the given value, on rows matching each task's package and
     * version code. Nothing is inserted, a task with no matching row changes nothing, and the
     * method returns true regardless.
     */
    @Override
    public synchronized boolean insertTasks(List<AppDownloadTask> downloads, int state) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (final AppDownloadTask task : downloads) {
            ContentValues values = new ContentValues();
            values.put("state", state);
            ContentProviderOperation oper = ContentProviderOperation.newUpdate(storage.getUpdateUri("tb_download_task_v2"))
                .withSelection("pkg=? AND vercode=? ", new String[]{task.info.getPkg(), String.valueOf(task.info.getVersionCode())})
                .withValues(values).build();
            operations.add(oper);
        }
        storage.applyBatch(operations);
        storage.commit();
        return true;
    }

    @Override
    public synchronized List<AppDownloadTask> getTasks() {
        List<AppDownloadTask> apps = new ArrayList<>();
        // Has no WHERE or ORDER BY, so every row comes back in whatever order the storage returns.
        Cursor cursor = storage.queryAll("SELECT " + columnList + " FROM tb_download_task_v2");
        if (null != cursor) {
            try {
                // An empty table makes moveToFirst false, and the method returns an empty list.
                if (cursor.moveToFirst())
                    while (!cursor.isAfterLast()) {
                        AppDownloadTask task = cursorToTask(cursor);
                        apps.add(task);
                        cursor.moveToNext();
                    }
            } catch (Exception e2) {
                // An exception on any row ends the loop. Tasks read before it are still returned,
                // and the error is only logged.
                DownloadLog.logVerbose("AppDownloadTaskDao", "getAll error::" + e2.getMessage());
                e2.printStackTrace();
            } finally {
                // Closes the cursor and then calls storage.commit(), which every method here calls
                // after its work.
                if (null != cursor && !cursor.isClosed())
                    cursor.close();
                storage.commit();
            }
        } else {
            // The cursor is null on this path, so only storage.commit() takes effect.
            if (null != cursor && !cursor.isClosed())
                cursor.close();
            storage.commit();
        }

        return apps;
    }

    /**
     * Rebuilds a task from the current row by column name. This is the inverse of
     * buildContentValues and must track its column-to-field pairs.
     */
    private AppDownloadTask cursorToTask(Cursor cursor) {
        AppDownloadTask task = new AppDownloadTask();

        task.totalSize = cursor.getLong(cursor.getColumnIndex("len"));
        task.state = cursor.getInt(cursor.getColumnIndex("state"));
        task.url = cursor.getString(cursor.getColumnIndex("url"));
        task.filePath = cursor.getString(cursor.getColumnIndex("parent_path"));
        task.downloadedSize = cursor.getLong(cursor.getColumnIndex("current_size"));
        task.rangeSupport = cursor.getInt(cursor.getColumnIndex("range_support")) == 1;
        task.info.setPkg(cursor.getString(cursor.getColumnIndex("pkg")));
        // The name column is written from getAppName and read back through setAppName.
        task.info.setAppName(cursor.getString(cursor.getColumnIndex("name")));
        task.info.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
        task.info.setVersion(cursor.getString(cursor.getColumnIndex("ver")));
        task.info.setVersionCode(cursor.getInt(cursor.getColumnIndex("vercode")));
        task.info.setLogoUrl(cursor.getString(cursor.getColumnIndex("logo_url")));
        task.setAppType(cursor.getInt(cursor.getColumnIndex("apptype")));
        task.categoryId = cursor.getInt(cursor.getColumnIndex("categoryid"));
        task.setFlags(cursor.getInt(cursor.getColumnIndex("download_type")));
        task.info.setAppId(cursor.getInt(cursor.getColumnIndex("app_id")));
        task.versionCode = cursor.getInt(cursor.getColumnIndex("source"));
        task.iconUrl = cursor.getString(cursor.getColumnIndex("channel_id"));
        task.channel = cursor.getInt(cursor.getColumnIndex("pos"));
        task.rating = cursor.getInt(cursor.getColumnIndex("product_id"));
        task.downloadCount = cursor.getInt(cursor.getColumnIndex("file_id"));
        task.score = cursor.getInt(cursor.getColumnIndex("softId"));
        task.maxRetry = cursor.getInt(cursor.getColumnIndex("come_from"));
        task.pkgName = cursor.getString(cursor.getColumnIndex("ext_str"));
        // A provisional file name. It is replaced below if slot 12 of extra_info holds a non-empty
        // value.
        task.fileName = task.getFileName();
        task.packageName = cursor.getString(cursor.getColumnIndex("custom_id"));
        task.errorCode = cursor.getInt(cursor.getColumnIndex("pause_state"));
        task.sourceType = cursor.getInt(cursor.getColumnIndex("error_code"));
        task.tempPath = cursor.getString(cursor.getColumnIndex("error_msg"));
        task.sortOrder = cursor.getInt(cursor.getColumnIndex("report_state"));
        task.fileType = cursor.getInt(cursor.getColumnIndex("business_type"));
        byte[] extendStr = cursor.getBlob(cursor.getColumnIndex("str_extend"));
        if (extendStr != null && extendStr.length > 0) {
            task.remark = new String(extendStr, StandardCharsets.UTF_8) ;
        }
        task.setSizeInBytes(cursor.getLong(cursor.getColumnIndex("start_time")));
        task.indexedValues = cursor.getString(cursor.getColumnIndex("extra_info"));
        // This reads the indexedValues text loaded just above, so it must come after that
        // assignment.
        String szString = task.getIndexedValueAt(12);
        if (!TextUtils.isEmpty(szString)) {
            task.fileName = szString;
        }

        // A stored length of 0 reads back as -1: a row with len 0 yields totalSize -1. Every other
        // value, negatives included, passes through unchanged.
        if (task.totalSize == 0L) {
            task.totalSize = -1L;
        }
        task.signature = cursor.getBlob(cursor.getColumnIndex("business_data"));
        task.md5Digest = cursor.getBlob(cursor.getColumnIndex("trans_data"));

        DownloadLog.logVerbose("AppDownloadTaskDao", "getTask::" + task.toString());
        return task;
    }

    /**
     * Private, so getInstance is the only way to obtain the DAO. The storage lookup runs once.
     */
    private DownloadTaskDao() {
        storage = ServiceLocator.getService(com.tencent.ep.storage.api.StorageApi.class).getStorage("DefaultDBProvider");
    }

    /**
     * Reads every column of sw_dl_install_db with SELECT *, so each column that
     * cursorToDownSoftInfo names must exist in that table. As in getTasks, an exception stops
     * reading and the rows read so far are returned. Here the error is printed rather than logged.
     */
    public List<DownSoftInfo> queryInstallRecords() {
        List<DownSoftInfo> apps = new ArrayList<>();
        Cursor cursor = this.storage.queryAll("SELECT * FROM sw_dl_install_db");
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        DownSoftInfo downSoftInfo = cursorToDownSoftInfo(cursor);
                        apps.add(downSoftInfo);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
                this.storage.commit();
            }
        } else {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            this.storage.commit();
        }

        return apps;
    }

    /**
     * Maps one install row to a DownSoftInfo, with a nested SoftKey built from uid, softname,
     * name, version, versioncode and source.
     */
    private DownSoftInfo cursorToDownSoftInfo(Cursor cursor) {
        DownSoftInfo downSoftInfo = new DownSoftInfo();
        downSoftInfo.nProductId = cursor.getInt(cursor.getColumnIndex("nProductId"));
        downSoftInfo.nSoftId = cursor.getInt(cursor.getColumnIndex("nSoftId"));
        downSoftInfo.nFileId = cursor.getInt(cursor.getColumnIndex("nFileId"));
        // Casting the action column to a byte keeps its low 8 bits, so 300 becomes 44. nDownType
        // below is narrowed the same way.
        downSoftInfo.nSuccess = (byte) cursor.getInt(cursor.getColumnIndex("action"));
        downSoftInfo.nAvgSpeed = cursor.getInt(cursor.getColumnIndex("nAvgSpeed"));
        downSoftInfo.categoryid = cursor.getInt(cursor.getColumnIndex("categoryid"));
        downSoftInfo.pos = cursor.getInt(cursor.getColumnIndex("pos"));
        downSoftInfo.url = cursor.getString(cursor.getColumnIndex("url"));
        downSoftInfo.errorcode = cursor.getInt(cursor.getColumnIndex("errorcode"));
        downSoftInfo.downnetname = cursor.getString(cursor.getColumnIndex("downnetname"));
        downSoftInfo.downnettype = cursor.getInt(cursor.getColumnIndex("downnettype"));
        downSoftInfo.reportnetname = cursor.getString(cursor.getColumnIndex("reportnetname"));
        downSoftInfo.reportnettype = cursor.getInt(cursor.getColumnIndex("reportnettype"));
        downSoftInfo.Networkstandard = cursor.getInt(cursor.getColumnIndex("Networkstandard"));
        downSoftInfo.nDownSize = cursor.getInt(cursor.getColumnIndex("nDownSize"));
        downSoftInfo.filesize = cursor.getInt(cursor.getColumnIndex("filesize"));
        downSoftInfo.errormsg = cursor.getString(cursor.getColumnIndex("errormsg"));
        downSoftInfo.rssi = cursor.getInt(cursor.getColumnIndex("rssi"));
        downSoftInfo.sdcardstatus = cursor.getInt(cursor.getColumnIndex("sdcardstatus"));
        downSoftInfo.hostaddress = cursor.getString(cursor.getColumnIndex("hostaddress"));
        downSoftInfo.channelId = cursor.getString(cursor.getColumnIndex("channelId"));
        downSoftInfo.redirectUrl = cursor.getString(cursor.getColumnIndex("redirectUrl"));
        downSoftInfo.nDownType = (byte) cursor.getInt(cursor.getColumnIndex("nDownType"));
        downSoftInfo.realPkgName = cursor.getString(cursor.getColumnIndex("realPkgName"));
        // The column comeFrom fills the field come_from.
        downSoftInfo.come_from = cursor.getInt(cursor.getColumnIndex("comeFrom"));
        downSoftInfo.isvalid = cursor.getInt(cursor.getColumnIndex("isvalid"));
        SoftKey softKey = new SoftKey();
        softKey.uid = (cursor.getString(cursor.getColumnIndex("uid")));
        softKey.softname = (cursor.getString(cursor.getColumnIndex("softname")));
        softKey.name = (cursor.getString(cursor.getColumnIndex("name")));
        softKey.version = (cursor.getString(cursor.getColumnIndex("version")));
        softKey.versioncode = (cursor.getInt(cursor.getColumnIndex("versioncode")));
        softKey.source = (cursor.getInt(cursor.getColumnIndex("source")));
        downSoftInfo.softkey = softKey;

        downSoftInfo.businessType = (cursor.getInt(cursor.getColumnIndex("business_type")));
        // Decoded as UTF-8. An empty or NULL blob leaves ext_str as the new object holds it.
        byte[] extendStr = cursor.getBlob(cursor.getColumnIndex("str_extend"));
        if (extendStr != null && extendStr.length > 0) {
            downSoftInfo.ext_str = new String(extendStr, StandardCharsets.UTF_8) ;
        }
        // silentType and realChannelId both read the downloadType column, as an int and a string.
        downSoftInfo.silentType = (cursor.getInt(cursor.getColumnIndex("downloadType")));
        downSoftInfo.downloadStartTime = (cursor.getLong(cursor.getColumnIndex("start_time")));
        downSoftInfo.realChannelId = (cursor.getString(cursor.getColumnIndex("downloadType")));
        return downSoftInfo;
    }
}
