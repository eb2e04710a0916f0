/*
 * Provides the encrypted database encrypt_default_db.sqlite at schema version 1 in the hidden
 * .tmfs folder, through BaseEncryptedDbProvider's directory mode.
 */
package app.protocol;

import com.tencent.ep.storage.api.DbCallback;

public class EncryptedSdCardDbProvider extends BaseEncryptedDbProvider {
    /**
     * The trailing slash matters because DirectoryDbOpenHelper appends the file name directly,
     * giving base/.tmfs/encrypt_default_db.sqlite.
     */
    public static final String storageDir = (StorageDirs.getBaseDir().getAbsolutePath() + "/.tmfs/");
    /**
     * Every hook is empty, so a new file gets no tables but still has version 1 recorded.
     */
    private static final DbCallback fallbackCallback = new DbCallback() {
        @Override
        public void onCreate(Object db) {
        }

        @Override
        public void onUpgrade(Object db, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(Object db, int oldVersion, int newVersion) {
        }
    };

    public EncryptedSdCardDbProvider() {
        super("encrypt_default_db.sqlite", 1, fallbackCallback, storageDir);
    }
}
