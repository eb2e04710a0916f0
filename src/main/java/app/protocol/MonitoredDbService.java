/*
 * Implements the StorageClient database calls as template methods. Each public call passes beginOp
 * its ident, the process type, an operation code and flags, then delegates to an abstract do
 * method supplied by the subclass. Except in applyBatch, any Throwable from the delegate is
 * printed and turned into -1 or null. Callers therefore see a failure only through the return
 * value.
 */
package app.protocol;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.ep.storage.api.StorageClient;

import java.util.ArrayList;

public abstract class MonitoredDbService
        implements StorageClient
{
    /**
     * Logged at construction and passed to every beginOp call.
     */
    protected long ident;
    protected String name;

    /**
     * Static, so shared by every instance; logged by the constructor and passed to each beginOp
     * call.
     */
    private static byte processType;
    private static byte[] emptyBytes = new byte[0];

    private byte flags;

    public MonitoredDbService(long ident, String name)
    {
      this.ident = ident; this.name = name;
    StorageLog.debug("DBService", "DBServiceWithMonitor mProcessType:" + 
    (int)processType + " mIdent:" + this.ident);
    }

    @Override
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs)
    {
        // Code 4; any Throwable from doUpdate yields -1 instead of propagating.
        beginOp(ident, processType, (byte)4, flags);
        int rows;
        try
        {
            rows = doUpdate(tableName, values, whereClause, whereArgs);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            rows = -1;
        }
        return rows;
    }

    protected abstract int doUpdate(String tableName, ContentValues values, String whereClause, String[] whereArgs);

    protected abstract int doDelete(String tableName, String whereClause, String[] whereArgs);

    protected abstract Cursor doQuery(String tableName, String[] columns, String selection, String[] selectionArgs, String sortOrder);

    protected abstract ContentProviderResult[] doBatch(ArrayList<ContentProviderOperation> operations);

    protected abstract Cursor doRawQuery(String sql);

        @Override
     public int delete(String tableName, String whereClause, String[] whereArgs)
     {
         // Code 3; any Throwable from doDelete yields -1.
         beginOp(ident, processType, (byte)3, flags);
         int rows;
         try
         {
             rows = doDelete(tableName, whereClause, whereArgs);
         }
         catch (Throwable e)
         {
             e.printStackTrace();
             rows = -1;
         }
         return rows;
     }

    @Override
    public long insert(String tableName, ContentValues values)
    {
        // Code 2; any Throwable from doInsert yields row ID -1.
        beginOp(ident, processType, (byte)2, flags);
        long rowId;
        try
        {
            rowId = doInsert(tableName, values);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            rowId = -1L;
        }
        return rowId;
    }

    protected abstract long doInsert(String tableName, ContentValues values);

    @Override
    public Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs, String sortOrder)
    {
            // Code 1, shared with queryAll; any Throwable yields a null cursor.
            beginOp(ident, processType, (byte)1, flags);
        Cursor cursor;
        try
        {
            cursor = doQuery(tableName, columns, selection, selectionArgs, sortOrder);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            cursor = null;
        }
        return cursor;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
    {
            // Code 5; with no catch here, an exception from doBatch reaches the caller.
            beginOp(ident, processType, (byte)5, flags);
        return doBatch(operations);
    }

    @Override
    public Cursor queryAll(String sql)
    {
            // Runs the SQL text through doRawQuery under the same code as query.
            beginOp(ident, processType, (byte)1, flags);
        Cursor cursor;
        try
        {
            cursor = doRawQuery(sql);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            cursor = null;
        }
        return cursor;
    }

        // Monitoring hook; it records nothing and returns no token.
        private MonitoredDbService.TraceToken beginOp(long ident, byte processType, byte opType, byte flags) {
        return null;
    }

    /**
     * Return type of beginOp; it has no members and this class creates no instance.
     */
    private class TraceToken {private TraceToken() {}
    }
}
