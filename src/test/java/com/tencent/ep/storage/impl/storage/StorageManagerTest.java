package com.tencent.ep.storage.impl.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageClient;
import com.tencent.ep.storage.api.StorageConfig;
import com.tencent.ep.storage.api.StorageSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.protocol.AppContextHolder;
import app.protocol.DataProcessProvider;
import app.protocol.RemoteStorageClient;
import app.protocol.StorageSpecRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The app's own Application waits on the startup services; storage needs none of it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageManagerTest {

    /** A spec whose table gains a column at version 2. */
    static class NotesSpec implements StorageSpec {
        final int version;

        NotesSpec(int version) {
            this.version = version;
        }

        public DbType getDbType() {
            return DbType.DB_DEFAULT;
        }

        public void onCreate(BatchBuilder batch) {
            batch.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, text TEXT"
                    + (version >= 2 ? ", tag TEXT" : "") + ")");
        }

        public void onUpgrade(BatchBuilder batch, int oldVersion, int newVersion) {
            batch.execSQL("ALTER TABLE notes ADD COLUMN tag TEXT");
        }

        public void onDowngrade(BatchBuilder batch, int oldVersion, int newVersion) {
            batch.execSQL("DROP TABLE IF EXISTS notes");
            onCreate(batch);
        }

        public String getAuthority() {
            return "notes";
        }

        public int getVersion() {
            return version;
        }
    }

    private StorageManager storage;

    @Before
    public void setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        storage = StorageManager.getInstance();
        storage.init(new DataProcessProvider(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void specsCreateAndUpgradeTablesInTheDefaultDatabase() {
        StorageClient client = storage.getStorage("DefaultDBProvider", -1);
        StorageSpecRunner.run(Collections.singletonList(new Pair<StorageSpec, Integer>(new NotesSpec(1), 1)), client);
        ContentValues values = new ContentValues();
        values.put("text", "hello");
        assertTrue(client.insert("notes", values) > 0);

        StorageSpecRunner.run(Collections.singletonList(new Pair<StorageSpec, Integer>(new NotesSpec(2), 1)), client);
        values.put("tag", "t");
        assertEquals(1, client.update("notes", values, "text=?", new String[]{"hello"}));
        try (Cursor c = client.query("notes", new String[]{"tag"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("t", c.getString(0));
        }
        try (Cursor c = client.queryAll("SELECT team_version FROM team_tables WHERE team_name='notes'")) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(0));
        }
        assertEquals(1, client.delete("notes", null, null));
    }

    @Test
    public void remoteClientReachesTheMainProcessProviderThroughDataProcessContentProvider() {
        StorageClient local = storage.getStorage("DefaultDBProvider", -1);
        StorageSpecRunner.run(Collections.singletonList(new Pair<StorageSpec, Integer>(new NotesSpec(2), 1)), local);
        StorageClient remote = new RemoteStorageClient(-1, RuntimeEnvironment.getApplication(), "DefaultDBProvider");
        ContentValues values = new ContentValues();
        values.put("text", "remote");
        assertTrue(remote.insert("notes", values) > 0);
        try (Cursor c = local.query("notes", new String[]{"text"}, "text=?", new String[]{"remote"}, null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals(0, remote.delete("notes", "text=?", new String[]{"nothing"}));
    }

    @Test
    public void keyValueStoreKeepsValuesPerTag() {
        KeyValueStore a = storage.getPreferences("a", -1);
        assertFalse(a.getBoolean("agreed", false));
        a.putBoolean("agreed", true);
        a.putLong("time", 5L);
        assertTrue(storage.getPreferences("a", -1).getBoolean("agreed", false));
        assertEquals(5L, a.getLong("time", 0));
        assertFalse(storage.getPreferences("b", -1).contains("agreed"));
    }

    @Test
    public void unknownAuthorityHasNoStorageInTheMainProcess() {
        assertEquals(null, storage.getStorage("NoSuchProvider", -1));
        StorageConfig config = storage;
        assertEquals("com.tencent.eduaccelerator.DataProcessContentProvider", config.getAuthority());
    }
}
