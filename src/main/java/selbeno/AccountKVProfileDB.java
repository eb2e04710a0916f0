/*
 * Stores typed key/value profile items in one table per account, obtained from the app's storage
 * service, and tracks each row's sync state. Rows are matched by key id (b) plus profile id (j).
 * Column c picks which value column holds the data, and toValues and queryItems use the same type
 * codes in both directions. saveItem writes rows with k 1, and saveAll writes rows with k 0.
 * getItems and countChanged read rows whose k is not 0. batchSetState sets k on chosen rows;
 * applyDirty then finalizes rows still at k 2, and clearSyncingState puts them back to k 1. Column
 * l holds -1 for a row marked deleted, and table creation and schema version changes go through
 * ProfileDBCreator.
 */
package selbeno;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.protocol.AccountProfileAccess;
import app.protocol.AccountStore;
import app.protocol.ProfileHelper;
import app.protocol.ThrowableFormatter;
import com.tencent.ep.storage.api.StorageClient;
import com.tencent.ep.storage.api.StorageSpec;

// Columns: a id, b key id, c value type, d int, e long, f string, g bytes, h boolean,
// i short, j profile id, k status, l flag.
public class AccountKVProfileDB 
{
    static private Object LOCK = new Object();
    /**
     * Storage handle looked up once in the constructor under the provider name; every query,
     * insert, update and delete made by this object goes through it.
     */
    private StorageClient db       = null;
    /**
     * Per-account table name fixed at construction; all reads and writes of this object target
     * only this table.
     */
    private String        tableName = "";
    /**
     * Account id that chose the table; distinct from the int profileId arguments of the methods,
     * which filter on column j inside that table.
     */
    private long          profileId = 0;

    /**
     * Appends the id in decimal, so id 42 gives ac_kv_profile42; createTableSql, the constructor
     * and upgradeTables all use it, so they agree on the name.
     */
    static public String tableNameFor(long profileId) {
        return "ac_kv_profile" + profileId;
    }

    /**
     * Registers the ProfileDBCreator spec with the storage service before running the CREATE
     * statement on the given handle; because the statement uses IF NOT EXISTS, a repeat call
     * leaves an existing table and its rows alone.
     */
    static public void createTable(StorageClient db, long profileId) {
        ArrayList<Pair<StorageSpec, Integer>> l = new ArrayList<Pair<StorageSpec, Integer>>();
        l.add(new Pair<StorageSpec, Integer>(ProfileDBCreator.getInstance(), 201));
        AppConfig.getStorageService().register(l);
        db.execSQL(createTableSql(profileId));
    }

    public static AccountKVProfileDB forProfile(long profileId) {
        AccountKVProfileDB r = new AccountKVProfileDB(profileId);
        return r;
    }

    /**
     * Builds the schema for one account's table: a is the integer primary key, and all value
     * columns d to i exist in every row, so any item type fits the same row shape with the unused
     * ones left null.
     */
    static public String createTableSql(long p) {
        return new StringBuilder()
                        .append("CREATE TABLE IF NOT EXISTS ")
                        .append(tableNameFor(p)).append(" (")

                        .append("a").append(" INTEGER PRIMARY KEY,")
                        .append("b").append(" TEXT,")
                        .append("c").append(" INTEGER,")
                        .append("d").append(" INTEGER,")
                        .append("e").append(" LONG,")
                        .append("f").append(" TEXT,")
                        .append("h").append(" INTEGER,")
                        .append("i").append(" INTEGER,")
                        .append("g").append(" BLOB,")
                        .append("j").append(" INTEGER,")
                        .append("k").append(" INTEGER,")
                        .append("l").append(" INTEGER)")
                        .toString();
    }

    /**
     * Like forProfile, but the table comes from the account id AccountProfileAccess reports at the
     * moment of the call; an object already made keeps the table it was built with.
     */
    public static AccountKVProfileDB forCurrentAccount() {
        long uin = AccountProfileAccess.getInstance().getAccountId();
        AccountKVProfileDB r = new AccountKVProfileDB(uin);
        return r;
    }

    /**
     * The constructor only fixes the table name and looks up storage; it does not create the
     * table, which createTable or the spec's upgrade path must do first.
     */
    private AccountKVProfileDB(long profileId) {
        this.profileId = profileId;
        tableName = tableNameFor(profileId);
        db = AppConfig.getStorageService().getStorage("EncryptDefaultDBProvider");
    }

    // Doubles single quotes so a key id cannot break out of the quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns every row with the given j whatever its k or l, including rows marked deleted; an
     * empty list when none match or the query fails.
     */
    public ArrayList<ProfileItem> getByProfileId(int profileId) {
        String where = "j = " + profileId;
        return queryItems(where);
    }

    /**
     * Collects the distinct j values of rows whose k is 1. The HashSet drops repeats, so three
     * rows in profile 7 give one 7, and the order of the result is not defined. On any throwable
     * the ids gathered so far are returned.
     */
    public ArrayList<Integer> getSyncedProfileIds() {
        Set<Integer> profileIds = new HashSet<Integer>();
        Cursor cur = null;
        try {
            String[] columns = {"j"};
            String where = "k == 1";
            cur = db.query(tableName, columns, where, null, null);
            if (cur != null && cur.getCount() > 0) {
                int idColumn = cur.getColumnIndex("j");
                while (cur.moveToNext()) { 
                    int key = cur.getInt(idColumn);
                    profileIds.add(key);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                    ProfileLog.error("AccountKVProfileDB", "cursor.close() crash : " + e.toString());
                }
            }
        }
        // Copies the set into a new list, so callers may change the result freely.
        return new ArrayList<Integer>(profileIds);
    }
    
    // Drops and recreates the table of every known account.
    public static void upgradeTables(StorageSpec.BatchBuilder batchBuilder, int oldVersion, int newVersion){
        // Every known account loses its stored rows: each table is dropped and then created empty.
        // Both statements run through the batch, in that order.
        for (Long uin : AccountStore.getInstance().listPendingAccounts()) {
            batchBuilder.execSQL("DROP TABLE IF EXISTS " + tableNameFor(uin));
            batchBuilder.execSQL(createTableSql(uin));
        }
    }

    /**
     * Same lookup with rows marked deleted hidden.
     */
    public ProfileItem getItem(int profileId, String keyId) {
        return getItem(profileId, keyId, false);
    }

    /**
     * Looks up the row by key id and j; keyId a with profileId 5 gives the where b = 'a' and j =
     * 5. Only the first row returned is considered.
     */
    public ProfileItem getItem(int profileId, String keyId, boolean contains_deleted) {
        String where = "b" + " = " + "'" + escapeSql(keyId) + "'"
                +" and " + "j" + " = " + profileId;
        ArrayList<ProfileItem> list = queryItems(where);
        // Null for no row, and also for a row whose l is -1 unless contains_deleted is true;
        // saveAll and saveItem pass true so they can see such markers.
        if (list == null || list.size() <= 0 || list.get(0) == null ||
                (!contains_deleted && list.get(0).flag == -1)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Runs a where clause against this table and turns each row into a ProfileItem. Errors are
     * logged and the items read before the failure are returned, so callers always get a list,
     * possibly empty.
     */
    private ArrayList<ProfileItem> queryItems(String where) {
        Cursor cur = null;
        ArrayList<ProfileItem> items = new ArrayList<ProfileItem>();
        try {
            cur = db.query(tableName, null, where, null, null);
            if (cur != null) {
                // Common column indices are looked up once per query; value columns are looked up
                // per row inside the switch.
                int indType = cur.getColumnIndex("c");
                int indKey = cur.getColumnIndex("b");
                int indState = cur.getColumnIndex("k");
                int indFlag = cur.getColumnIndex("l");
                int indPId = cur.getColumnIndex("j");
                int columnId = cur.getColumnIndex("a");

                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    ProfileItem item = new ProfileItem();
                    item.type = cur.getInt(indType);
                    item.keyId = cur.getString(indKey);
                    item.status = cur.getInt(indState);
                    item.flag = cur.getInt(indFlag);
                    item.profileId = cur.getInt(indPId);

                    cur.getInt(columnId);

                    // c decides which single value column is read: 1 int from d, 2 long from e, 3
                    // and 7 string from f, 4 bytes from g, 5 boolean from h where only 1 counts as
                    // true, 6 short from i. Any other code leaves every value field at its
                    // default.
                    switch (item.type) {
                    case 1:
                        item.intValue = cur.getInt(cur.getColumnIndex("d"));
                        break;
                    case 2:
                        item.longValue = cur.getLong(cur.getColumnIndex("e"));
                        break;
                    case 3:
                        item.stringValue = cur.getString(cur.getColumnIndex("f"));
                        break;
                    case 4:
                        item.bytesValue = cur.getBlob(cur.getColumnIndex("g"));
                        break;
                    case 5:
                        item.boolValue = cur.getInt(cur.getColumnIndex("h")) == 1;
                        break;
                    case 6:
                        item.shortValue = (short) cur.getInt(cur.getColumnIndex("i"));
                        break;
                    case 7:
                        item.stringValue = cur.getString(cur.getColumnIndex("f"));
                        break;
                    default:
                        break;
                    }

                    items.add(item);
                }
            }
        } catch (Exception e) {
            ProfileLog.error("AccountKVProfileDB", e.toString());
        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                    ProfileLog.error("AccountKVProfileDB", "cursor.close() crash : " + e.toString());
                }
            }
        }
        // Rows keep the order the query returned them in.
        return items;
    }

    /**
     * Finalizes rows after a batch. Only items with status 1 are looked at; those with flag -1 go
     * to the delete list and the rest to the update list. Rows are matched by (j, b) and must
     * still have k 2. A row rewritten by saveItem in the meantime has k 1, so it is left for a
     * later round.
     */
    public void applyDirty(List<ProfileItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        List<ProfileItem> dels = new ArrayList<ProfileItem>();
        List<ProfileItem> updates = new ArrayList<ProfileItem>();
        for (ProfileItem i : items) {
            if (i.status != 1) {
                continue;
            }
            if (i.flag == -1) {
               dels.add(i);
            } else {
                updates.add(i);
            }
        }
        if (updates.size() > 0) {
            // Matched rows become k 0 and l 0, which also clears the l 1 that saveItem puts on a
            // newly inserted row.
            ContentValues values = new ContentValues();
            values.put("k", 0);
            values.put("l", 0);

            // For one item in profile 3 with key x, the clause reads k = 2 and ( (j = 3 and b =
            // 'x') ).
            StringBuffer where = new StringBuffer();
            where.append("k").append(" = ").append(2)
                    .append(" and ").append("(");
            // Each item adds one (j, b) pair joined by or; the outer parentheses keep the k test
            // applied to every pair.
            for (int i = 0; i < updates.size(); ++i) {
                ProfileItem item = updates.get(i);
                if (i != 0) {
                    where.append(" or ");
                }
                where.append( " (").append("j").append(" = ")
                        .append(item.profileId).append(" and ").append("b")
                        .append(" = ").append("'").append(escapeSql(item.keyId)).append("') ");
            }
            where.append(" )");

            // The count of changed rows is only logged next to the number of items, so a shortfall
            // shows up in the log but does not change the outcome.
            int v = db.update(tableName, values, where.toString(), null);
            ProfileLog.info("AccountKVProfileDB", "updates " + v + "|" + updates.size() + " " + where.toString());
        }
        if (dels.size() > 0) {
            // Deletes require l -1 as well as k 2, so a row revived to l 0 after being marked is
            // kept.
            StringBuffer where = new StringBuffer();
            where.append("k").append(" = ").append(2)
                    .append(" and ").append("l").append(" = ").append(-1)
                    .append(" and ").append("(");
            for (int i = 0; i < dels.size(); ++i) {
                ProfileItem item = dels.get(i);
                if (i != 0) {
                    where.append(" or ");
                }
                where.append( " (").append("j").append(" = ")
                        .append(item.profileId).append(" and ").append("b")
                        .append(" = ").append("'").append(escapeSql(item.keyId)).append("') ");
            }
            where.append(" )");
            // The returned count is only logged; items with no matching row are silently skipped.
            int v = db.delete(tableName, where.toString(), null);
            ProfileLog.info("AccountKVProfileDB", "dels " + v + "|" + dels.size() + " " + where.toString());
        }
    }

    /**
     * Counts rows of profile j whose k is not 0; returns 0 when the query fails or yields no row.
     */
    public int countChanged(int profileId) {
        int num = 0;
      String where = "j" + " = " + profileId
                + " and " + "k" + " != " + 0;
        Cursor cur = null;
        try {
            // COUNT(*) gives a one-row, one-column result, read by index 0 below.
            cur = db.query(tableName, new String[] { "COUNT(*)" }, where, null, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    num = cur.getInt(0);
                }
            }
        } catch (Exception e) {
            ProfileLog.error("AccountKVProfileDB", e.toString());
        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                    ProfileLog.error("AccountKVProfileDB", "cursor.close() crash : " + e.toString());
                }
            }
        }
        ProfileLog.info("AccountKVProfileDB", "changeNum " + num);
        return num;
    }

    /**
     * With contains_dirty true it returns rows whose k is not 0, with false only rows with k 1.
     * Rows marked deleted are included either way, because queryItems does not filter on l.
     */
    public List<ProfileItem> getItems(int profileId, boolean contains_dirty) {
        String where = "j" + " = " + profileId;
        if (contains_dirty) {
          where = where + " and " + "k" + " != " + 0;
        } else {
           where = where + " and " + "k" + " = " + 1;
        }
        return queryItems(where);
    }

    /**
     * Writes a list of items and returns one success flag per item, in list order, or null for a
     * null or empty list. Items are matched on their own profileId and keyId, while the profileId
     * argument only scopes the optional pre-delete.
     */
    public boolean[] saveAll(List<ProfileItem> items, int profileId, boolean overwriteDirty) {
        if (items == null || items.size() == 0) {
            return null;
        }
        // Drops every row of that profile with k 0 before writing, so stored rows absent from the
        // list disappear; rows whose k is not 0 survive.
        if (overwriteDirty) {
            String where = "j" + " = " + profileId
                    + " and " + "k" + " = " + 0;
            db.delete(tableName, where, null);
        }

        // Every slot is set exactly once by one of the branches below.
        boolean[] result = new boolean[items.size()];
        for (int i = 0; i < items.size(); ++i) {
            ProfileItem item = items.get(i);
            int profileId2 = item.profileId;
            String keyId = item.keyId;
            boolean isSuccess = true;
            // Deleted rows are included, so a stored l -1 marker counts as an existing row.
            ProfileItem olditem = getItem(profileId2, keyId, true);
            // Delete request. Nothing stored counts as done. A stored row with k not 0 that is not
            // itself a delete marker wins, and the item fails. Otherwise the row is removed, and
            // success needs at least one deleted row.
            if (item.flag == -1) {
                if (olditem == null) {
                    result[i] = true;
                } else if (olditem.status != 0 
                        && olditem.flag != -1) {
                    result[i] = false;
                } else {
                    StringBuffer where = new StringBuffer();
                    where.append("j").append(" = ").append(item.profileId)
                            .append(" and ").append("b").append(" = ")
                            .append("'").append(escapeSql(item.keyId)).append("'");
                    int res = db.delete(tableName, where.toString(), null);
                    if (res <= 0) {
                        isSuccess = false;
                    }
                    result[i] = isSuccess;
                }
                continue;
            } 
            // New key: stored with k 0 and l 0, and the caller's item is changed in place to
            // match. A positive insert result counts as success.
            if (olditem == null) {
                item.status = 0;
                item.flag = 0;
                ContentValues values = toValues(item, true);
                long res = db.insert(tableName, values);
                if (res <= 0) {
                    isSuccess = false;
                }
                result[i] = isSuccess;
            } else if (olditem.status == 0) {
                item.status = 0;
                item.flag = 0;
                ContentValues values = toValues(item, true);
                StringBuffer where = new StringBuffer();
                where.append("j").append(" = ").append(item.profileId)
                        .append(" and ").append("b").append(" = ")
                        .append("'").append(escapeSql(item.keyId)).append("'");
                int res = db.update(tableName, values, where.toString(), null);
                if (res <= 0) {
                    isSuccess = false;
                }
                result[i] = isSuccess;
            } else {
                // The stored row has a k other than 0, so it is kept and the item is reported as
                // failed; a row saved by saveItem with k 1 is not replaced by a later saveAll.
                result[i] = false;
            }
        }
        return result;
    }

    /**
     * Maps an item to column values using the same type codes queryItems reads; an unknown type
     * writes only b, c, j and k. A null item gives an empty set of values.
     */
    private ContentValues toValues(ProfileItem item, boolean itemFull) {
        ContentValues values = new ContentValues();
        if (item == null) {
            return values;
        }
        values.put("b", item.keyId);
        values.put("c", item.type);
        switch (item.type) {
        case 1:
            values.put("d", item.intValue);
            break;
        case 2:
            values.put("e", item.longValue);
            break;
        case 3:
            values.put("f", item.stringValue);
            break;
        case 4:
            values.put("g", item.bytesValue);
            break;
        case 5:
            values.put("h", item.boolValue ? 1 : 0);
            break;
        case 6:
            // The short is widened to int for column i, and queryItems narrows it back with a
            // cast.
            values.put("i", (int) item.shortValue);
            break;
        case 7:
            values.put("f", item.stringValue);
            break;
        default:
            break;
        }
        values.put("j", item.profileId);
        values.put("k", item.status);
        // With itemFull false, l is not written, so an update keeps the stored l.
        if (itemFull) {
            values.put("l", item.flag);
        }
        return values;
    }

    // Returns 0 on success, 1 on failure, 2 when a delete finds no stored item
    // and 3 when the stored item already has the same value.
    public int saveItem(ProfileItem item, AtomicBoolean isExistOld) {
        if (item == null) {
            return 1;
        }
        // Deleted markers are fetched too, so the branches below can tell a marked row from no
        // row.
        ProfileItem olditem = getItem(item.profileId, item.keyId, true);
        if (olditem == null) {
            if (isExistOld != null) {
                isExistOld.set(false);
            }
            // Deleting a key that has no row at all returns 2 and writes nothing.
            if (item.flag == -1) {
                return 2;
            }
            // New row: k 1 and l 1. The l 1 tells a later delete that the row can be removed
            // outright instead of being marked.
            item.status = 1;
            ContentValues values = toValues(item, false);
            values.put("l", 1);
            long res = db.insert(tableName, values);
            if (res > 0) {
                return 0;
            }
        } else {
            if (isExistOld != null) {
                isExistOld.set(true);
            }
            item.status = 1;
            ContentValues values = toValues(item, false);
            // Deleting a stored row depends on its l. With -1 it is already marked, so the result
            // is 0 and nothing is written. With 1 it was inserted by saveItem and never finalized,
            // so the row is physically deleted. Any other l turns it into a marker with k 1 and l
            // -1, replacing the values built above.
            if (item.flag == -1) {
                if (olditem.flag == -1) {
                    return 0;
                } else if (olditem.flag == 1) {
                    String sqlwhere = "b" + " = " + "'" + escapeSql(item.keyId) + "'"
                            + " and " + "j" + " = " + item.profileId;
                    long res = db.delete(tableName, sqlwhere, null);
                    if (res > 0) {
                        return 0;
                    }
                    return 1;
                } else {
                    values = new ContentValues();
                    values.put("k", 1);
                    values.put("l", -1);
                }
            } else if (olditem.flag == -1) {
                // Writing a value over a deletion marker revives it with l 0; the sameness check
                // is skipped in that case, so the write always happens.
                values.put("l", 0);
            } else if (isSameItem(item, olditem)) {
                // An unchanged value gives 3 without a write, so k stays as stored; isSameItem
                // never matches type 7, so such items always update.
                return 3;
            }

            // Update of an existing row; l is left as stored, because toValues is called with
            // itemFull false, except that a row marked deleted gets l 0 again.
            String sqlwhere = "b" + " = " + "'" + escapeSql(item.keyId) + "'"
                    + " and " + "j" + " = " + item.profileId;
            long res = db.update(tableName, values, sqlwhere, null);
            if (res > 0) {
                return 0;
            }
        }
        return 1;
    }

  /**
   * True only when both items are non-null, have non-empty, equal key ids, equal type and
   * profileId, and equal values for that type; status and flag are not compared.
   */
  public boolean isSameItem(ProfileItem a, ProfileItem b) {
    if (a == null || b == null) {
      return false;
    }
    if (TextUtils.isEmpty(a.keyId) || TextUtils.isEmpty(b.keyId)) {
      return false;
    }

    if ((a.type != b.type)
            || (a.profileId != b.profileId)) {
        return false;
    }
    if(!a.keyId.equals(b.keyId)){
        return false;
    }
    switch (a.type) {
        case 1:

            return a.intValue == b.intValue;

        case 2:

            return a.longValue == b.longValue;

        case 3:

            // A null string on a never matches, even when b's string is null too.
            return a.stringValue != null && a.stringValue.equals(b.stringValue);

        case 4:
            // Arrays.equals treats two null arrays as equal, so two type 4 items with null bytes
            // match.
            return java.util.Arrays.equals(a.bytesValue, b.bytesValue);
        case 5:

            return a.boolValue == b.boolValue;

        case 6:

            return a.shortValue == b.shortValue;

        // Type 7 and unknown codes fall through to false.
        default:
            break;
      }
      return false;
  }

    /**
     * Sets k to state on every row matching any (j, b) pair of the items, whatever their current
     * k; null or empty input does nothing.
     */
    public void batchSetState(List<ProfileItem> items, int state) {
        if (items == null || items.size() <= 0) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("k", state);

        // Two items give (j = 1 and b = 'x') or (j = 2 and b = 'y'), with no other condition
        // around the pairs.
        StringBuffer where = new StringBuffer();
        for (int i = 0; i < items.size(); ++i) {
            ProfileItem item = items.get(i);
            if (i != 0) {
                where.append(" or ");
            }
            where.append( " (").append("j").append(" = ")
                    .append(item.profileId).append(" and ").append("b")
                    .append(" = ").append("'").append(escapeSql(item.keyId)).append("') ");
        }

        int v = db.update(tableName, values, where.toString(), null);
        ProfileLog.info("AccountKVProfileDB", "batchChange " + v + "|" + items.size() + " " + where.toString());
    }

    /**
     * Puts every row of profile j still at k 2 back to k 1, so getItems and countChanged list and
     * count those rows again.
     */
    public void clearSyncingState(int profileId) {
        ContentValues values = new ContentValues();
        values.put("k", 1);
        StringBuffer where = new StringBuffer();
        where.append("j").append(" = ").append(profileId)
                .append(" and ").append("k").append(" = ")
                .append(2);
        int res = db.update(tableName, values, where.toString(), null);
        ProfileLog.info("AccountKVProfileDB", "clearSyncIngState " + res);
    }

    /**
     * In-memory form of one row; only the value field selected by type carries data.
     */
    public static class ProfileItem {
        public int     type        = 0;
        public String  keyId       = "";
        public int     intValue    = 0;
        public long    longValue   = 0;
        public String  stringValue = "";
        public byte[]  bytesValue  = null;
        public boolean boolValue   = false;
        public short   shortValue  = 0;

        /**
         * Mirrors column k.
         */
        public int     status      = 0;
        /**
         * Mirrors column l; -1 marks a deletion, and saveItem stores 1 on the rows it inserts.
         */
        public int     flag        = 0;

        /**
         * Column j, a profile id within the table, not the account id that picked the table.
         */
        public int     profileId   = 0;

        public ProfileItem() {
        }

        /**
         * Copies the value fields one to one and replaces status and flag with a single optype
         * computed by ProfileHelper.
         */
        public static WireItem toWire(ProfileItem i, boolean checkBigString) {
            WireItem w = new WireItem();
            w.boolValue = i.boolValue;
            w.intValue = i.intValue;
            w.keyId = i.keyId;
            w.longValue = i.longValue;
            w.shortValue = i.shortValue;
            w.stringValue = i.stringValue;
            w.type = i.type;
            w.bytesValue = i.bytesValue;
            w.optype = ProfileHelper.computeResult(i.status, i.flag, checkBigString);
            return w;
        }

        /**
         * Inverse of toWire. ProfileHelper.mapState splits optype into status and flag through the
         * two AtomicIntegers, and the profile id is taken from the argument.
         */
        public static ProfileItem fromWire(WireItem w, int profileId) {
            ProfileItem r = new ProfileItem();
            r.boolValue = w.boolValue;
            r.intValue = w.intValue;
            r.keyId = w.keyId;
            r.longValue = w.longValue;
            r.shortValue = w.shortValue;
            r.stringValue = w.stringValue;
            r.type = w.type;
            r.bytesValue = w.bytesValue;
            AtomicInteger status = new AtomicInteger();
            AtomicInteger flag = new AtomicInteger();
            ProfileHelper.mapState(w.optype, status, flag);
            r.status = status.get();
            r.flag = flag.get();
            r.profileId = profileId;
            return r;
        }

        /**
         * Writes only when logging is enabled. Types 3 and 7 share column f, but type 7 logs
         * no value.
         */
        static public void logItem(ProfileItem item, String tip) {
            if (ThrowableFormatter.isEnabled()) {
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(tip)) {
                    sb.append(tip);
                }
                sb.append(" AcKVPrifle profileId ").append(item.profileId).append(" keyId ")
                        .append(item.keyId).append(" ");
                switch (item.type) {
                case 1:
                    sb.append(" int ").append(item.intValue);
                    break;

                case 2:
                    sb.append(" long ").append(item.longValue);
                    break;

                case 3:
                    sb.append(" str ").append(item.stringValue);
                    break;

                case 4:
                    if (item.bytesValue != null) {
                        sb.append(" bytes size ").append(item.bytesValue.length);
                    } else {
                        sb.append(" bytes null");
                    }
                    break;

                case 5:
                    sb.append(" boolean ").append(item.boolValue);
                    break;

                case 6:
                    sb.append(" short ").append(item.shortValue);
                    break;

                default:
                    break;
                }
                sb.append(" status").append(item.status).append(" flag ").append(item.flag);
                ProfileLog.info("AccountKVProfileDB", sb.toString());
            }
        }

        /**
         * Same layout as logItem for a WireItem, printing optype instead of status and flag, and
         * no profile id.
         */
        static public void logWire(WireItem item, String tip) {
            if (ThrowableFormatter.isEnabled()) {
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(tip)) {
                    sb.append(tip);
                }
                sb.append(" AcKVPrifle KVProfile ").append(" keyId ")
                        .append(item.keyId).append(" ");
                switch (item.type) {
                case 1:
                    sb.append(" int ").append(item.intValue);
                    break;

                case 2:
                    sb.append(" long ").append(item.longValue);
                    break;

                case 3:
                    sb.append(" str ").append(item.stringValue);
                    break;

                case 4:
                    if (item.bytesValue != null) {
                        sb.append(" bytes size ").append(item.bytesValue.length);
                    } else {
                        sb.append(" bytes null");
                    }
                    break;

                case 5:
                    sb.append(" boolean ").append(item.boolValue);
                    break;

                case 6:
                    sb.append(" short ").append(item.shortValue);
                    break;

                default:
                    break;
                }
                sb.append(" optype").append(item.optype);
                ProfileLog.info("AccountKVProfileDB", sb.toString());
            }
        }
    }
}
