package app.protocol;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * One image load being set up: its Uri and the placeholder shown until the image is ready.
 */
public class ImageRequest {
    final ImageLoader loader;
    final Uri uri;
    private Drawable placeholder;

    ImageRequest(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public ImageRequest placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public void into(ImageView view) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        loader.submit(this, view);
    }
}
