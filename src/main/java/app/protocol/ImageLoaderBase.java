package app.protocol;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the bitmap of one request; ImageLoader picks the subclass by the uri's scheme.
 */
abstract class ImageLoaderBase {
    final ImageRequest request;

    ImageLoaderBase(LoadRequest loadRequest) {
        this.request = loadRequest.getKey();
    }

    abstract Bitmap loadBitmap(ImageRequest request) throws Exception;

    /**
     * Whether the last loadBitmap result came from a cache rather than its source.
     */
    boolean isFromCache() {
        return false;
    }

    void saveBitmap(ImageRequest request, Bitmap bitmap) {
    }

    /**
     * Decodes a bitmap resource, down-sampled to the requested size if there is one; null when the
     * resource is not a bitmap.
     */
    Bitmap loadFromResources(Resources resources, int id, ImageRequest request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (request.hasSize()) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, id, options);
            options.inSampleSize = sampleSize(options, request);
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeResource(resources, id, options);
    }

    /**
     * Decodes a file, down-sampled to the requested size if there is one; null when it is missing
     * or not an image.
     */
    Bitmap loadFromFile(String path, ImageRequest request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (request.hasSize()) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options, request);
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    static int sampleSize(BitmapFactory.Options bounds, ImageRequest request) {
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= request.width && bounds.outHeight / (sample * 2) >= request.height) {
            sample *= 2;
        }
        return sample;
    }
}
