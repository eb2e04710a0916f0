/*
 * Process-wide in-memory bitmap cache keyed by path, capped at 8 MiB of pixel data with
 * least-recently-used eviction.
 */
package app.protocol;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.text.TextUtils;

public class BitmapCache {
    /**
     * Holder idiom: INSTANCE is created once, by class initialization, on the first getInstance
     * call.
     */
    private static final class SingletonHolder {
        private static final BitmapCache INSTANCE = new BitmapCache();
    }
    private LruCache<String, Bitmap> cache;

    private BitmapCache() {
        cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measures entries in bytes so the cap is byte-based; e.g. a 100x100 ARGB_8888
                // bitmap has 400 row bytes and counts 40000.
                int count = value.getRowBytes() * value.getHeight();
                return count;
            }
        };
    }

    public static BitmapCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Bitmap getBitmap(String path) {
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = cache.get(path);
            return bitmap;
        }
        return null;
    }

    public void putBitmap(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return;
        }
        cache.put(path, bitmap);
    }

}
