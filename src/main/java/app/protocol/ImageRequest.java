package app.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * One image to load: its uri, an optional target size and placeholder. into() shows it in an
 * ImageView, submit() only loads it into the memory cache; both return the load's token.
 */
public class ImageRequest {
    final ImageLoader loader;
    final Context context;
    final Uri uri;
    int width = -1;
    int height = -1;
    long timestamp;
    Drawable placeholder;

    ImageRequest(ImageLoader loader, Context context, Uri uri) {
        this.loader = loader;
        this.context = context;
        this.uri = uri;
    }

    public boolean hasSize() {
        return width > 0 && height > 0;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageRequest size(int width, int height) {
        setSize(width, height);
        return this;
    }

    /**
     * A newer timestamp than the cached bitmap's makes the image load again.
     */
    public ImageRequest withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ImageRequest build() {
        return this;
    }

    public ImageRequest placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        this.placeholder = context.getResources().getDrawable(resId);
        return this;
    }

    String cacheKey() {
        return uri + "@" + width + "x" + height + "#" + timestamp;
    }

    public Object into(ImageView view) {
        LoadRequest<ImageView> request = new LoadRequest<ImageView>(loader, view, false, this, false,
                timestamp, false, placeholder, cacheKey()) {
            @Override
            void onStart() {
                ImageView target = getTarget();
                if (target != null && placeholder != null) {
                    target.setImageDrawable(placeholder);
                }
            }

            @Override
            void onResult(Bitmap bitmap) {
                ImageView target = getTarget();
                if (target != null && bitmap != null) {
                    target.setImageDrawable(new BitmapDrawable(target.getResources(), bitmap));
                }
            }
        };
        loader.enqueue(request, view);
        return request;
    }

    public Object submit() {
        LoadRequest<Object> request = new LoadRequest<Object>(loader, null, false, this, false,
                timestamp, false, null, cacheKey()) {
            @Override
            void onStart() {
            }

            @Override
            void onResult(Bitmap bitmap) {
            }
        };
        loader.enqueue(request, null);
        return request;
    }
}
