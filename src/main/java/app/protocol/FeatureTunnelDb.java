/*
 * Stores feature report records in one SQLite table through a storage client, with insert, update,
 * delete, batched operations and query by raw selection. A record is matched by featureId in
 * column a and, unless withoutSubType is set, also by timestamp in column b, and the mutating
 * methods concatenate that selection themselves. toContentValues writes the nine fields and the
 * cursor loop in query reads them back, so both must stay in step with the schema in TunnelSchema.
 * The shared instance comes from a lazily loaded holder class.
 */
package app.protocol;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.tencent.ep.storage.api.DbCallback;
import com.tencent.ep.storage.api.StorageApi;
import com.tencent.ep.storage.api.StorageClient;

import java.util.ArrayList;

/**
 * Records live in fea_tunnel_tb. Columns a to i hold the FeatureRecord fields in declaration order,
 * and aid is an autoincrement key.
 */
public class FeatureTunnelDb {

    /**
     * Assigned once in the constructor and used for every database operation below.
     */
    private StorageClient database = null;

    public FeatureTunnelDb() {
        StorageApi storageApi = ServiceLocator.getService(StorageApi.class);
        // Registers the database file with schema version 2 and the TunnelSchema callback before
        // getStorage looks it up by the same name FeatureDB.
        storageApi.init(false, "FeatureDB", "fea_tunnel_en.db", 2, TunnelSchema.callback);
        this.database = storageApi.getStorage("FeatureDB");
    }

    public static FeatureTunnelDb getInstance()
    {
        return FeatureTunnelDb.InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first call to getInstance, and the JVM's class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder
    {
        private static final FeatureTunnelDb instance = new FeatureTunnelDb();
    }

    public boolean insert(FeatureTunnelDb.FeatureRecord record)
    {
        ContentValues values = toContentValues(record);
        // A positive return value from the client's insert counts as success.
        return this.database.insert("fea_tunnel_tb", values) > 0L;
    }

    public boolean deleteRecord(FeatureTunnelDb.FeatureRecord record, boolean withoutSubType)
    {
        // With withoutSubType false the selection narrows to a single timestamp, e.g. featureId 7
        // and timestamp 100 give a=7 AND b=100.
        String selection = "a=" + record.featureId;
        if (!withoutSubType) {
            selection = selection + " AND b=" + record.timestamp;
        }
        return deleteWhere(selection);
    }

    public boolean deleteWhere(String selection)
    {
        boolean result = false;

        // Probes with limit 1 first; query returns null when nothing matches or the query fails,
        // and then delete is skipped and false is returned.
        ArrayList<FeatureTunnelDb.FeatureRecord> list = query(selection, 1);
        if (list != null)
        {
            // Deletes every row matching the selection, not only the one row the probe returned.
            int row = this.database.delete("fea_tunnel_tb", selection, null);
            if (row > 0) {
                result = true;
            }
        }
        return result;
    }

    public boolean update(FeatureTunnelDb.FeatureRecord record, boolean withoutSubType)
    {
        boolean result = false;

        String selection = "a=" + record.featureId;
        if (!withoutSubType) {
            selection = selection + " AND b=" + record.timestamp;
        }
        // Same existence probe as deleteWhere: with no matching row nothing is written and false
        // is returned, so update never inserts.
        ArrayList<FeatureTunnelDb.FeatureRecord> list = query(selection, 1);
        if (list != null)
        {
            ContentValues values = toContentValues(record);
            // All nine columns are overwritten on every row that matches the selection.
            if (this.database.update("fea_tunnel_tb", values, selection, null) > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * type selects the operation for every record: 1 inserts, 2 updates, 3 deletes; any other
     * value adds no operation for that record.
     */
    public boolean applyBatch(int type, ArrayList<FeatureRecord> recordList, boolean withoutSubType)
    {
        ArrayList<ContentProviderOperation> opList = new ArrayList<>();
        for (FeatureRecord record : recordList)
        {
            // Built for every record, but only the update and delete branches use it.
            String selection = "a=" + record.featureId;
            if (!withoutSubType) {
                selection = selection + " AND b=" + record.timestamp;
            }
            ContentProviderOperation op = null;
            if (type == 1)
            {
                Uri uri = this.database.getInsertUri("fea_tunnel_tb");
                ContentValues values = toContentValues(record);
                op = ContentProviderOperation.newInsert(uri).withValues(values).build();
            }
            else if (type == 2)
            {
                Uri uri = this.database.getUpdateUri("fea_tunnel_tb");
                ContentValues values = toContentValues(record);
                op = ContentProviderOperation.newUpdate(uri).withValues(values).withSelection(selection, null).build();
            }
            else if (type == 3)
            {
                op = ContentProviderOperation.newDelete(this.database.getDeleteUri("fea_tunnel_tb")).withSelection(selection, null).build();
            }
            if (op != null) {
                opList.add(op);
            }
        }
        // The client is closed once the batch has run; success means only that a results array
        // came back, with no check of per-operation counts.
        android.content.ContentProviderResult[] results = this.database.applyBatch(opList);
        this.database.close();
        if (results == null) {
            return false;
        }
        return true;
    }

    /**
     * A limit of zero or less reads every matching row. The result is null rather than an empty
     * list when no row matches or an exception is caught.
     */
    public ArrayList<FeatureTunnelDb.FeatureRecord> query(String selection, int limit)
    {
        Cursor cursor = null;
        ArrayList<FeatureTunnelDb.FeatureRecord> recordList = null;
        try
        {
            cursor = this.database.query("fea_tunnel_tb", null, selection, null, null);
            if ((cursor != null) && (cursor.getCount() > 0))
            {
                recordList = new ArrayList<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    FeatureTunnelDb.FeatureRecord record = new FeatureTunnelDb.FeatureRecord();
                    record.featureId = cursor.getInt(cursor.getColumnIndex("a"));
                    record.timestamp = cursor.getInt(cursor.getColumnIndex("b"));
                    record.count = cursor.getInt(cursor.getColumnIndex("c"));
                    record.intValues = cursor.getString(cursor.getColumnIndex("d"));
                    record.strValues = cursor.getString(cursor.getColumnIndex("e"));
                    record.reportType = cursor.getInt(cursor.getColumnIndex("f"));
                    record.reportTime = cursor.getInt(cursor.getColumnIndex("g"));
                    record.pluginId = cursor.getInt(cursor.getColumnIndex("h"));
                    record.pluginVer = cursor.getInt(cursor.getColumnIndex("i"));
                    recordList.add(record);
                    // Tested after the add, so limit 1 returns exactly one record; break also
                    // skips moveToNext.
                    if ((limit > 0) && (recordList.size() >= limit)) {
                        break;
                    }
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions are logged and swallowed; records collected before the failure are still
            // returned.
            ThrowableFormatter.log("FeatureTunnelDB", e.getMessage());
        }
        finally
        {
            // The cursor is closed on every path, and a failing close is logged rather than
            // thrown.
            if (cursor != null) {
                try
                {
                    cursor.close();
                }
                catch (Exception e)
                {
                    ThrowableFormatter.log("FeatureTunnelDB", e.getMessage());
                }
            }
        }
        return recordList;
    }

    private ContentValues toContentValues(FeatureTunnelDb.FeatureRecord record)
    {
        // A null record yields null values, which the callers pass on to the client unchecked.
        if (record == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("a", Integer.valueOf(record.featureId));
        values.put("b", Integer.valueOf(record.timestamp));
        values.put("c", Integer.valueOf(record.count));
        values.put("d", record.intValues);
        values.put("e", record.strValues);
        values.put("f", Integer.valueOf(record.reportType));
        values.put("g", Integer.valueOf(record.reportTime));
        values.put("h", Integer.valueOf(record.pluginId));
        values.put("i", Integer.valueOf(record.pluginVer));
        return values;
    }

    /**
     * Mutable row holder: ints default to zero and the two text fields to empty strings.
     */
    public static class FeatureRecord
    {
        public int featureId = 0;
        public int timestamp = 0;
        public int count = 0;
        public String intValues = "";
        public String strValues = "";
        public int reportType = 0;
        public int reportTime = 0;
        public int pluginId = 0;
        public int pluginVer = 0;

        @Override
        public String toString()
        {
            return "";
        }
    }
    /**
     * Schema callback: onCreate creates the table if it is missing, and both a version upgrade and
     * a downgrade drop the table and recreate it empty, discarding all stored records.
     */
    public static class TunnelSchema
    {
        public static final DbCallback callback = new DbCallback()
        {
            @Override
            public void onCreate(Object db)
            {
                SQLiteDatabase database = (SQLiteDatabase)db;
                // aid is the only key, and a and b carry no uniqueness constraint, so several rows
                // can share a featureId and timestamp; that is why update and delete act on every
                // match.
                database.execSQL("CREATE TABLE IF NOT EXISTS fea_tunnel_tb (aid INTEGER PRIMARY KEY AUTOINCREMENT,a INTEGER,b INTEGER,c INTEGER,d TEXT,e TEXT,f INTEGER,g INTEGER,h INTEGER,i INTEGER)");
            }

            @Override
            public void onUpgrade(Object db, int oldVersion, int newVersion)
            {
                SQLiteDatabase database = (SQLiteDatabase)db;
                database.execSQL("DROP TABLE IF EXISTS fea_tunnel_tb");
                database.execSQL("CREATE TABLE IF NOT EXISTS fea_tunnel_tb (aid INTEGER PRIMARY KEY AUTOINCREMENT,a INTEGER,b INTEGER,c INTEGER,d TEXT,e TEXT,f INTEGER,g INTEGER,h INTEGER,i INTEGER)");
            }

            @Override
            public void onDowngrade(Object db, int oldVersion, int newVersion)
            {
                SQLiteDatabase database = (SQLiteDatabase)db;
                database.execSQL("DROP TABLE IF EXISTS fea_tunnel_tb");
                database.execSQL("CREATE TABLE IF NOT EXISTS fea_tunnel_tb (aid INTEGER PRIMARY KEY AUTOINCREMENT,a INTEGER,b INTEGER,c INTEGER,d TEXT,e TEXT,f INTEGER,g INTEGER,h INTEGER,i INTEGER)");
            }
        };
    }
}
