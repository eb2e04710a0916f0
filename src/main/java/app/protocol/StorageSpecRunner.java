package app.protocol;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import com.tencent.ep.storage.api.StorageClient;
import com.tencent.ep.storage.api.StorageSpec;

import java.util.List;

/**
 * Creates, upgrades or downgrades each spec's tables in one database. The version of each spec
 * is kept in team_tables under the spec's authority.
 */
public class StorageSpecRunner {
    public static void run(List<Pair<StorageSpec, Integer>> specs, StorageClient client) {
        if (client == null) {
            return;
        }
        for (Pair<StorageSpec, Integer> pair : specs) {
            StorageSpec spec = pair.first;
            int stored = 0;
            Cursor cursor = client.query("team_tables", new String[]{"team_version"}, "team_name=?",
                    new String[]{spec.getAuthority()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    stored = cursor.getInt(0);
                }
                cursor.close();
            }
            int version = spec.getVersion();
            if (stored == version) {
                continue;
            }
            StorageSpec.BatchBuilder batch = new StorageSpec.BatchBuilder(client);
            if (stored == 0) {
                spec.onCreate(batch);
            } else if (stored < version) {
                spec.onUpgrade(batch, stored, version);
            } else {
                spec.onDowngrade(batch, stored, version);
            }
            batch.execute();
            ContentValues values = new ContentValues();
            values.put("team_name", spec.getAuthority());
            values.put("team_version", version);
            client.insertOrReplace("team_tables", values);
            StorageLog.info("StorageSpecRunner", spec.getAuthority() + " " + stored + " -> " + version);
        }
    }
}
