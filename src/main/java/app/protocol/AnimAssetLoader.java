/*
 * Stand-in for app.protocol.AnimAssetLoader, the loader of the Doraemon animation assets (the
 * animation library and its asset files are absent). It makes a stand-in composition per key on a
 * background thread, caches it, and reports 0 (loaded) to the callback.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uilib.doraemon.DoraemonComposition;

public class AnimAssetLoader {

    public interface LoadCallback {
        /**
         * @param error 0 when every key is loaded
         */
        void onLoaded(int error);
    }

    private static final long DURATION_MS = 1500;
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
            synchronized (AnimAssetLoader.this) {
                for (String key : copy) {
                    if (!cache.containsKey(key)) {
                        cache.put(key, new DoraemonComposition(key, DURATION_MS));
                    }
                }
            }
            callback.onLoaded(0);
        }, "anim-asset-loader").start();
    }
}
