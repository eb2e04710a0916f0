package app.protocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uilib.doraemon.DoraemonComposition;

/**
 * Loads animation compositions by key off the UI thread and keeps them for getComposition.
 */
public class AnimAssetLoader {

    public interface LoadCallback {
        /** The composition of keys[keyIndex] is ready. */
        void onLoaded(int keyIndex);
    }

    private static final AnimAssetLoader INSTANCE = new AnimAssetLoader();
    /** Play length of a whole composition, in milliseconds. */
    private static final long DURATION = 3000L;

    private final Map<String, DoraemonComposition> compositions = new HashMap<>();

    public static AnimAssetLoader getInstance() {
        return INSTANCE;
    }

    /** Null until loadAssetsAsync has loaded the key. */
    public synchronized DoraemonComposition getComposition(String key) {
        return compositions.get(key);
    }

    public void loadAssetsAsync(LoadCallback callback, List<String> keys) {
        new Thread(() -> {
            for (int i = 0; i < keys.size(); i++) {
                synchronized (this) {
                    compositions.put(keys.get(i), new DoraemonComposition(keys.get(i), DURATION));
                }
                callback.onLoaded(i);
            }
        }, "AnimAssetLoader").start();
    }
}
