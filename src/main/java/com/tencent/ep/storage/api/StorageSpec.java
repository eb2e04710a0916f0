package com.tencent.ep.storage.api;

import android.content.ContentProviderOperation;
import android.net.Uri;

import java.util.ArrayList;

/**
 * implementation specifications for storage.
 */
public interface StorageSpec {
    /**
     * indicates the target db type which this StorageSpec belongs to
     */
    DbType getDbType();

    /**
     * called when onCreate operation
     */
    void onCreate(BatchBuilder batch);

    /**
     * called when onUpgrade operation
     */
    void onUpgrade(BatchBuilder batch, int oldVersion, int newVersion);

    /**
     * called when onDowngrade operation
     */
    void onDowngrade(BatchBuilder batch, int oldVersion, int newVersion);

    /**
     * Authority whose content the spec works on, such as the one passed to addDelete.
     */
    String getAuthority();

    int getVersion();

    /**
     * Only DB_DEFAULT and DB_ENCRYPT_DEFAULT get a client and run in StorageFacade.register; the
     * SD card types are skipped there.
     */
    enum DbType
    {
        DB_DEFAULT,
        DB_ENCRYPT_DEFAULT,
        DB_SD_DEFAULT,
        DB_SD_ENCRYPT_DEFAULT,
    }

    /**
     * Gathers operations and applies them as one batch through the client; the list is not cleared
     * after execute.
     */
    class BatchBuilder {
        StorageClient storage;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        public BatchBuilder(StorageClient storage) {
            this.storage = storage;
        }

        public void execute() {
            // An empty batch skips the client call entirely.
            if (operations.size() > 0) {
                storage.applyBatch(operations);
            }
        }

        /**
         * Runs the statement in the client's database, in order with the other operations.
         */
        public void execSQL(String sql) {
            Uri uri = Uri.parse(storage.getDeleteUri(sql).toString().replace("/delete?", "/execSQL?"));
            operations.add(ContentProviderOperation.newDelete(uri).build());
        }

        public void addDelete(String authority) {
            // The delete URI comes from the client, so its form depends on whether the client is
            // local or remote.
            ContentProviderOperation cpo = ContentProviderOperation.newDelete(storage.getDeleteUri(authority)).build();
            operations.add(cpo);
        }
    }
}
