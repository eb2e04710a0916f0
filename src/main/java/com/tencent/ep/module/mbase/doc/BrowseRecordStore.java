/*
 * Persists document browse history in a SQLite table reached through the storage service. The
 * constructor registers the database under the authority doc_browse_authority, with file
 * doc_browse_record.db and version 1, and BrowseRecordTable's callback creates the table.
 * saveRecord and loadRecords each look the client up again by that same authority, so the
 * constructor must have run first. saveRecord updates or inserts by the url and name pair, and
 * loadRecords reads every row back newest first. Both swallow all exceptions, so storage failures
 * show up only as missing records.
 */
package com.tencent.ep.module.mbase.doc;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.protocol.ServiceLocator;
import com.tencent.ep.storage.api.StorageApi;
import com.tencent.ep.storage.api.StorageClient;

public class BrowseRecordStore {
    private static final String TAG = "c";

    public BrowseRecordStore() {
        openDatabase();
    }

    private synchronized void openDatabase() {
        ServiceLocator.getService(StorageApi.class)
                .init(false,
                        "doc_browse_authority",
                        "doc_browse_record.db",
                        1,
                        BrowseRecordTable.browseTableCallback);
    }

    public void saveRecord(DocModel d, long saveTime) {
        try {
            StorageClient storageClient = ServiceLocator.getService(StorageApi.class)
                    .getStorage("doc_browse_authority");
            //插入前先尝试更新最近浏览时间，因为可能已经存在记录了
            String sqlWhere = "url=?" +
                    " and " + "name=?";
            String[] params = new String[]{d.url, d.name};
            ContentValues values = new ContentValues();
            values.put("url", d.url);
            values.put("name", d.name);
            values.put("last_access_time", saveTime);
            // Every row whose url and name both match gets the new time, so duplicate rows are
            // refreshed together. A new row is inserted only when none match. Example: saving the
            // same document twice leaves one row holding the later time.
            int updateCount = storageClient.update("DOC_BROWSE_RECORD_TABLE", values, sqlWhere, params);
            if (updateCount <= 0) {
                storageClient.insert("DOC_BROWSE_RECORD_TABLE", values);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns an empty list, never null, when the table is empty, when the query gives no cursor
     * or when the first read fails. A failure partway through keeps the rows already read, and the
     * cursor is always closed.
     */
    public List<DocModel> loadRecords() {
        StorageClient storageClient = ServiceLocator.getService(StorageApi.class)
                .getStorage("doc_browse_authority");
        String[] columns = new String[]{
                "url",
                "name",
                "last_access_time"
        };
        List<DocModel> docModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sort = "last_access_time DESC";
            cursor = storageClient.query("DOC_BROWSE_RECORD_TABLE", columns, null, null, sort);
            if (cursor != null) {
                int urlColumnIndex =
                        cursor.getColumnIndex("url");
                int nameColumnIndex =
                        cursor.getColumnIndex("name");
                int accessTimeColumnIndex =
                        cursor.getColumnIndex("last_access_time");
                if (cursor.moveToFirst()) {
                    do {
                        String dbUrl = cursor.getString(urlColumnIndex);
                        String dbName = cursor.getString(nameColumnIndex);
                        long dbAccessTime = cursor.getLong(accessTimeColumnIndex);

                        DocModel model1 = new DocModel();
                        model1.name = dbName;
                        model1.url = dbUrl;
                        model1.lastAccessTime = dbAccessTime;

                        docModels.add(model1);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return docModels;
    }
}
