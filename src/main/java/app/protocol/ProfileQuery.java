/*
 * Stores one on/off status per profile id in the profile_status table, with a as the row id, b as
 * the profile id and c as the status stored as 1 or 0. Static helpers give ProfileStatusDbCreator
 * its create and drop-and-recreate SQL and register that spec. Instances read and write through a
 * StorageClient opened in the constructor. saveStatus checks for existing rows through
 * queryStatuses before choosing insert or update.
 */
package app.protocol;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import selbeno.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ProfileQuery {

    private static String tableName = "profile_status";

    public static final String createSql = "CREATE TABLE IF NOT EXISTS "
            + tableName + " (" + "a INTEGER PRIMARY KEY"// id
            + "," + "b INTEGER" // profile id
            + "," + "c INTEGER" // status
            + ")";

    public static void createTable(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder) {
        builder.execSQL(createSql);

    }

    /**
     * Version numbers are ignored; every upgrade empties the table.
     */
    public static void upgradeTable(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int oldVersion,
            int newVersion) {
        builder.execSQL("DROP TABLE IF EXISTS " + tableName);
        builder.execSQL(createSql);
    }

    /**
     * Pairs ProfileStatusDbCreator's single instance with 203 and registers it;
     * ProfileConfig.initProfileDbs calls this.
     */
    public static void registerStatusDb() {
        ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> list = new ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>>();
        ProfileStatusDbCreator dbCreator = ProfileStatusDbCreator.getInstance();
        list.add(new Pair<com.tencent.ep.storage.api.StorageSpec, Integer>(dbCreator, 203));
        AppConfig.getStorageService().register(list);
    }

    /**
     * Inner non-static class, so each instance needs an enclosing ProfileQuery; queryStatuses
     * creates them from inside one.
     */
    public final class ProfileStatusRecord {
        public int rowId;
        public int profileId;
        public int status;
    }

    /**
     * If no row has this profile id, inserts one; otherwise updates c on every matching row.
     * Status is stored as 1 for true and 0 for false. False is returned when the insert gives no
     * positive row id or the update touches no rows.
     */
    public boolean saveStatus(int profileId, boolean status) {
        String where = "b = " + profileId;

        List<ProfileStatusRecord> existList = queryStatuses(where);

        int count = existList.size();
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put("b", profileId);
            values.put("c", status ? 1 : 0);
            long index = storage.insert(tableName, values);
            if (index <= 0) {
                return false;
            }
        } else {
            ContentValues values = new ContentValues();
            values.put("c", status ? 1 : 0);
            int index = storage.update(tableName, values, where, null);
            if (index <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Type 1 selects rows with c = 1 and type 2 rows with c = 0; any other type keeps an empty
     * selection.
     */
    public List<ProfileStatusRecord> queryStatusesByType(int type) {
        String where = "";
        if (type == 1) {
            where = "c = 1";
        } else if (type == 2) {
            where = "c = 0";
        }
        return queryStatuses(where);
    }

    /**
     * Runs a raw selection with all columns and maps each row to a record. Exceptions are logged,
     * and the rows read so far, or an empty list, are returned, never null.
     */
    public List<ProfileStatusRecord> queryStatuses(String where) {
        List<ProfileStatusRecord> list = new ArrayList<ProfileStatusRecord>();

        Cursor cursor = null;
        try {
            cursor = storage.query(tableName, null, where, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                int idIndex = cursor.getColumnIndex("a");
                int profileidIndex = cursor.getColumnIndex("b");
                int statusIndex = cursor.getColumnIndex("c");

                while (cursor.moveToNext()) {
                    ProfileStatusRecord smsItem = new ProfileStatusRecord();

                    smsItem.rowId = cursor.getInt(idIndex);
                    smsItem.profileId = cursor.getInt(profileidIndex);
                    smsItem.status = cursor.getInt(statusIndex);

                    list.add(smsItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return list;

    }

    private com.tencent.ep.storage.api.StorageClient storage = null;

    public ProfileQuery() {
        this.storage = AppConfig.getStorageService().getStorage("EncryptDefaultDBProvider");
    }

}
