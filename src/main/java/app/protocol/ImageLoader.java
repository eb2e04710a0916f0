package app.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by Uri into ImageViews: the placeholder shows at once, the image is decoded off the
 * UI thread and set if the view still waits for the same Uri.
 */
public class ImageLoader {
    private static volatile ImageLoader instance;

    final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public static ImageLoader get(Context context) {
        return with(context);
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(this, uri);
    }

    void submit(ImageRequest request, ImageView view) {
        view.setTag(request.uri);
        executor.execute(() -> {
            Bitmap bitmap = decode(request.uri);
            if (bitmap != null) {
                mainHandler.post(() -> {
                    if (request.uri.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap decode(Uri uri) {
        String scheme = uri.getScheme();
        try (InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openStream()
                : context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
