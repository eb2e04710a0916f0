/*
 * Keeps per-account profile rows in the ac_profile_anchor table, whose single-letter columns are a
 * row id, b profile id, c name, d change stamp and e account id. Static helpers give
 * AnchorDbCreator its create and drop-and-recreate SQL and register that spec. The singleton then
 * reads and writes through one StorageClient. Rows with profile id -1 carry the account-level
 * name, while other ids are per-profile rows. markRemoved stamps d with the current time, and
 * resetChangeFlag clears it only if the stamp is unchanged, so a caller must read the stamp first.
 */
package app.protocol;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import selbeno.AppConfig;

import java.util.ArrayList;
import java.util.List;

/** 归属账号对应关系 数据库操作类 */
public class AccountStore {

    private static String tableName = "ac_profile_anchor";

    /**
     * Column a is INTEGER PRIMARY KEY, so SQLite assigns it when an insert gives no value, as the
     * insert in saveNameForProfile does.
     */
    public static final String createSql = "CREATE TABLE IF NOT EXISTS "
            + tableName + " (" + "a INTEGER PRIMARY KEY"// id
            + "," + "b INTEGER" // profile id
            + "," + "c Text" // profile name
            + "," + "d LONG" // change flag
            + "," + "e LONG" // account id
            + ")";

    public static void createTable(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder) {
        builder.execSQL(createSql);

    }

    /**
     * Both version numbers are ignored: every upgrade drops the table and recreates it empty,
     * losing all rows.
     */
    public static void upgradeTable(com.tencent.ep.storage.api.StorageSpec.BatchBuilder builder, int oldVersion,
            int newVersion) {
        builder.execSQL("DROP TABLE IF EXISTS " + tableName);
        builder.execSQL(createSql);
    }

    /**
     * Pairs AnchorDbCreator's single instance with 202 and registers it;
     * ProfileConfig.initProfileDbs calls this alongside the other table registrations.
     */
    public static void registerDbVersion() {
        ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> list = new ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>>();
        list.add(new Pair<com.tencent.ep.storage.api.StorageSpec, Integer>(AnchorDbCreator.getInstance(),
                202));
        AppConfig.getStorageService().register(list);
    }

    /**
     * Filled only by queryAnchors; updateTime carries column d, and profileName is never null
     * there.
     */
    public static class AnchorRecord {
        public int rowId;
        public int profileId;
        public String profileName;
        public long accountId;
        public long updateTime;
    }

    private com.tencent.ep.storage.api.StorageClient storage = null;

    private AccountStore() {
        this.storage = AppConfig.getStorageService().getStorage("EncryptDefaultDBProvider");
    }

    /**
     * Delegates with whatever account id AccountProfileAccess currently reports.
     */
    public List<AnchorRecord> listAllProfiles() {
        long accountId = AccountProfileAccess.getInstance().getAccountId();
        return listProfilesByAccount(accountId);
    }

    public List<AnchorRecord> listProfilesByAccount(long accountId) {
        // Excludes the -1 rows that hold the account-level name; account 42 gives the selection e
        // = 42 and b != -1.
        return queryAnchors("e = " + accountId + " and b != -1");
    }

    /**
     * Returns an empty string when the account has no -1 row or the query fails.
     */
    public String getProfileName(long accountId) {
        AnchorRecord anchor = findAnchor(accountId, -1);
        if (anchor != null) {
            return anchor.profileName;
        }
        return "";
    }

    /**
     * Only the first match is returned; null means no match or a failed query.
     */
    public AnchorRecord findAnchor(long accountId, int profileId) {
        String where = "e = " + accountId + " and b = " + profileId;
        List<AnchorRecord> list = queryAnchors(where);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Maps each row of the raw selection to an AnchorRecord and turns a NULL name into an empty
     * string. Any Throwable is logged and swallowed, so callers get the rows read before it, or an
     * empty list, never null. The cursor is closed either way.
     */
    private List<AnchorRecord> queryAnchors(String where) {

        List<AnchorRecord> anchors = new ArrayList<AnchorRecord>();
        Cursor cursor = null;
        try {
            cursor = storage.query(tableName, null, where, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                int idIndex = cursor.getColumnIndex("a");
                int profileidIndex = cursor.getColumnIndex("b");
                int profileNameIndex = cursor.getColumnIndex("c");
                int accountIdIndex = cursor.getColumnIndex("e");
                int updateTimeIndex = cursor.getColumnIndex("d");

                while (cursor.moveToNext()) {
                    AnchorRecord anchor = new AnchorRecord();

                    anchor.rowId = cursor.getInt(idIndex);
                    anchor.profileId = cursor.getInt(profileidIndex);
                    anchor.profileName = cursor
                            .getString(profileNameIndex);
                    anchor.accountId = cursor.getLong(accountIdIndex);
                    anchor.updateTime = cursor.getLong(updateTimeIndex);

                    if (anchor.profileName == null) {
                        anchor.profileName = "";
                    }
                    anchors.add(anchor);
                }
            }
        } catch (Throwable e) {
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
        return anchors;

    }

    /**
     * Counts rows for this account whose profile id is in the list. Example: ids [3, 7] and
     * account 42 build e = 42 and (b = 3 or b = 7). A null or empty list, a query error or a zero
     * count all give false.
     */
    public boolean hasProfiles(List<Integer> profileIds, long accountId) {
        if (profileIds == null || profileIds.size() == 0)
            return false;

        StringBuffer selectionBuffer = new StringBuffer();
        selectionBuffer.append("e");
        selectionBuffer.append(" = ");
        selectionBuffer.append(accountId);
        selectionBuffer.append(" and ");
        selectionBuffer.append("(");

        // The flag keeps ' or ' out of the first term so the parenthesized list stays valid.
        boolean isFirst = true;
        for (Integer id : profileIds) {
            if (!isFirst) {
                selectionBuffer.append(" or ");
            }
            selectionBuffer.append("b");
            selectionBuffer.append(" = ");
            selectionBuffer.append(id);
            isFirst = false;
        }
        selectionBuffer.append(")");

        Cursor cursor = null;
        try {
            cursor = storage.query(tableName, new String[] { "COUNT(*)" },
                    selectionBuffer.toString(), null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int count = cursor.getInt(0);
                    if (count > 0)
                        return true;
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
        return false;
    }

    /**
     * Stamps d with the current time and returns the number of rows the storage reports updated.
     * With isDeleteAll false, only the account's rows whose profile id is listed match, and a null
     * or empty list returns 0 before any write. With isDeleteAll true, the selection is left empty
     * and both profileIds and accountId are ignored.
     */
    public int markRemoved(List<Integer> profileIds, long accountId,
            boolean isDeleteAll) {

        ContentValues cv = new ContentValues();
        long updateTime = System.currentTimeMillis();
        cv.put("d", updateTime);

        StringBuffer selectionBuffer = new StringBuffer();
        if (!isDeleteAll) {
            if (profileIds == null || profileIds.size() == 0)
                return 0;

            selectionBuffer.append("e");
            selectionBuffer.append(" = ");
            selectionBuffer.append(accountId);
            selectionBuffer.append(" and ");
            selectionBuffer.append("(");

            boolean isFirst = true;
            for (Integer id : profileIds) {
                if (!isFirst) {
                    selectionBuffer.append(" or ");
                }
                selectionBuffer.append("b");
                selectionBuffer.append(" = ");
                selectionBuffer.append(id);
                isFirst = false;
            }
            selectionBuffer.append(")");
        }

        return storage.update(tableName, cv, selectionBuffer.toString(), null);
    }

    /**
     * Clears d to 0 only on the row whose d still equals updateTime, so a newer stamp survives.
     * Example: a caller reads 1000, then markRemoved writes 2000; resetting with 1000 matches
     * nothing. The update count is discarded.
     */
    public void resetChangeFlag(int profileId, long accountId, long updateTime) {
        ContentValues cv = new ContentValues();
        cv.put("d", 0);

        StringBuffer selectionBuffer = new StringBuffer();
        selectionBuffer.append("e");
        selectionBuffer.append(" = ");
        selectionBuffer.append(accountId);
        selectionBuffer.append(" and ");
        selectionBuffer.append("b");
        selectionBuffer.append(" = ");
        selectionBuffer.append(profileId);
        selectionBuffer.append(" and ");
        selectionBuffer.append("d");
        selectionBuffer.append(" = ");
        selectionBuffer.append(updateTime);

        storage.update(tableName, cv, selectionBuffer.toString(), null);

    }

    /**
     * Gathers distinct account ids that own a -1 row, keeping first-seen order through a contains
     * check; errors are logged and return the ids read so far.
     */
    public List<Long> listPendingAccounts() {
        String where = "b = " + -1;

        List<Long> accounts = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = storage.query(tableName, null, where, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                int accountIdIndex = cursor.getColumnIndex("e");

                while (cursor.moveToNext()) {
                    long accountId = cursor.getLong(accountIdIndex);
                    if (!accounts.contains(accountId)) {
                        accounts.add(accountId);
                    }
                }
            }
        } catch (Throwable e) {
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
        return accounts;
    }

    /**
     * Writes profileName to the account-level -1 row, creating that row when it is absent.
     */
    public boolean getProfileNameSaved(long accountId, String profileName) {
        return saveNameForProfile(-1, accountId, profileName);
    }

    /**
     * Queries for a row with this profile and account, then either updates its name or inserts a
     * row with b, c and e set, leaving a to SQLite and d unset. True means the update touched a
     * row or the insert gave a positive row id; any Throwable is logged and gives false.
     */
    public boolean saveNameForProfile(int profileId, long accountId,
            String profileName) {
        boolean result = false;
        String where = "b = " + profileId + " and e = " + accountId;
        Cursor cursor = null;
        try {
            cursor = storage.query(tableName, null, where, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                ContentValues values = new ContentValues();

                values.put("c", profileName);
                int index = storage.update(tableName, values, where, null);
                if (index > 0) {
                    result = true;
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("c", profileName);
                values.put("b", profileId);
                values.put("e", accountId);
                long index = storage.insert(tableName, values);
                if (index > 0) {
                    result = true;
                }
            }
        } catch (Throwable e) {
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

        return result;

    }

    /**
     * The JVM initializes this holder, and so creates INSTANCE, on the first getInstance call, and
     * runs that initialization once across threads.
     */
    private static class SingletonHolder {
        public static AccountStore INSTANCE = new AccountStore();
    }

    public static AccountStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
