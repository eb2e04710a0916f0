package app.protocol;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.ep.storage.impl.storage.DataProcessContentProvider;
import com.tencent.ep.storage.impl.storage.StorageManager;

import java.util.ArrayList;

/**
 * Storage client of the other processes: the same URIs as LocalStorageClient, prefixed for
 * DataProcessContentProvider, which hands them on to the provider in the main process.
 */
public class RemoteStorageClient extends LocalStorageClient {
    private final Context context;

    public RemoteStorageClient(long ident, Context context, String authority) {
        super(ident, null, authority);
        this.context = context;
    }

    @Override
    protected Uri opUri(String op, String arg) {
        return DataProcessContentProvider.prefixUri(super.opUri(op, arg));
    }

    @Override
    protected Uri insertAt(Uri uri, ContentValues values) {
        return context.getContentResolver().insert(uri, values);
    }

    @Override
    protected int updateAt(Uri uri, ContentValues values, String where, String[] args) {
        return context.getContentResolver().update(uri, values, where, args);
    }

    @Override
    protected int deleteAt(Uri uri, String where, String[] args) {
        return context.getContentResolver().delete(uri, where, args);
    }

    @Override
    protected Cursor queryAt(Uri uri, String[] columns, String where, String[] args, String order) {
        return context.getContentResolver().query(uri, columns, where, args, order);
    }

    @Override
    protected ContentProviderResult[] doBatch(ArrayList<ContentProviderOperation> operations) {
        try {
            return context.getContentResolver().applyBatch(StorageManager.getInstance().getAuthority(), operations);
        } catch (Exception e) {
            StorageLog.error("StorageClient", "applyBatch fail", e);
            return null;
        }
    }
}
