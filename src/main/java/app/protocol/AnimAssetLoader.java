package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import uilib.doraemon.DoraemonComposition;

/**
 * Loads the Doraemon animations that its callers name: each key is the asset anim/KEY.json, whose
 * frame rate (fr) and first and last frames (ip, op) give the composition's duration. Loaded
 * compositions are cached.
 */
public class AnimAssetLoader {

    public interface LoadCallback {
        /**
         * @param error 0 when every key is loaded, -1 when one of them failed
         */
        void onLoaded(int error);
    }

    private static final AnimAssetLoader INSTANCE = new AnimAssetLoader();

    private final Map<String, DoraemonComposition> cache = new HashMap<>();

    public static AnimAssetLoader getInstance() {
        return INSTANCE;
    }

    public synchronized DoraemonComposition getComposition(String key) {
        return cache.get(key);
    }

    public void loadAssetsAsync(LoadCallback callback, List<String> keys) {
        final List<String> copy = new ArrayList<>(keys);
        new Thread(() -> {
            int error = 0;
            for (String key : copy) {
                if (getComposition(key) == null) {
                    try (InputStream in = AppContext.getContext().getAssets().open("anim/" + key + ".json")) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        JSONObject json = new JSONObject(out.toString("UTF-8"));
                        long duration = (long) ((json.getDouble("op") - json.getDouble("ip")) * 1000 / json.getDouble("fr"));
                        synchronized (this) {
                            cache.put(key, new DoraemonComposition(key, duration));
                        }
                    } catch (Exception e) {
                        error = -1;
                    }
                }
            }
            callback.onLoaded(error);
        }, "anim-asset-loader").start();
    }
}
