package app.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread and shows them in ImageViews: "app_icon:<package>" (installed
 * app icons), "apk_icon:<path>" (icons of APK files), file, content and http(s) uris. Bitmaps are
 * kept in BitmapCache; a view shows only the result of its latest request.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<Object, LoadRequest> targets = new WeakHashMap<>();

    /**
     * Builds the shared loader; setDefaults keeps the defaults above.
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDefaults() {
            return this;
        }

        public ImageRequest load(Uri uri) {
            return getInstance(context).load(uri);
        }
    }

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    public static ImageLoader get(Context context) {
        return getInstance(context);
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(this, context, uri);
    }

    /**
     * Cancels a load by its token, or the pending load of a target.
     */
    public void cancel(Object tokenOrTarget) {
        LoadRequest request = tokenOrTarget instanceof LoadRequest ? (LoadRequest) tokenOrTarget : null;
        synchronized (targets) {
            if (request == null) {
                request = targets.remove(tokenOrTarget);
            }
        }
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Whether the view is showing, or waiting for, the load with this token.
     */
    public boolean isCurrent(ImageView view, Drawable drawable, Object token) {
        synchronized (targets) {
            return token != null && targets.get(view) == token;
        }
    }

    void enqueue(final LoadRequest request, Object target) {
        if (target != null) {
            synchronized (targets) {
                LoadRequest old = targets.put(target, request);
                if (old != null && old != request) {
                    old.cancel();
                }
            }
        }
        Bitmap cached = BitmapCache.getInstance().getBitmap(request.getCacheKey());
        if (cached != null) {
            request.onResult(cached);
            return;
        }
        request.onStart();
        executor.execute(() -> {
            if (request.isCancelled()) {
                return;
            }
            Bitmap bitmap = null;
            try {
                bitmap = loaderFor(request).loadBitmap(request.getKey());
            } catch (Exception e) {
                Log.w("ImageLoader", "load failed: " + request.getKey().uri, e);
            }
            BitmapCache.getInstance().putBitmap(request.getCacheKey(), bitmap);
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (!request.isCancelled()) {
                    request.onResult(result);
                }
            });
        });
    }

    private ImageLoaderBase loaderFor(LoadRequest request) {
        String scheme = request.getKey().uri.getScheme();
        if ("app_icon".equals(scheme)) {
            return new AppIconLoader(request);
        }
        if ("apk_icon".equals(scheme)) {
            return new ResourceImageLoader(request);
        }
        return new ImageLoaderBase(request) {
            @Override
            Bitmap loadBitmap(ImageRequest request) throws Exception {
                Uri uri = request.uri;
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                }
                if ("file".equals(uri.getScheme())) {
                    return loadFromFile(uri.getPath(), request);
                }
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        };
    }
}
