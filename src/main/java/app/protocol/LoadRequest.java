/*
 * Carries one image load's parameters from the loader to the code that runs it, with subclasses
 * supplying onStart and onResult. The target is held only weakly, so a pending load does not keep
 * it from being collected, and getTarget then returns null.
 */
package app.protocol;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

abstract class LoadRequest<T> {
    final ImageLoader loader;
    final WeakReference<T> target;
    final boolean recycle;
    final ImageRequest key;
    final boolean fade;
    final long timestamp;
    final boolean priority;
    
    final Drawable placeholder;

    final String cacheKey;

    /**
     * cancel sets this flag and nothing here clears it. isCancelled lets the code running the load
     * check it.
     */
    boolean cancelled;

    LoadRequest(ImageLoader loader, T target, boolean recycle, ImageRequest key, boolean fade, long timestamp, boolean priority, Drawable placeholder, String cacheKey) {
        this.loader = loader;
        this.target = new WeakReference<T>(target);
        this.recycle = recycle;
        this.key = key;
        this.fade = fade;
        this.timestamp = timestamp;
        this.priority = priority;
        this.placeholder = placeholder;
        this.cacheKey = cacheKey;
    }

    abstract void onStart();

    abstract void onResult(final Bitmap bitmap);

    void cancel() {
        cancelled = true;
    }
    
    ImageRequest getKey() {
        return key;
    }
    
    T getTarget() {
        return target == null ? null : target.get();
    }
    
    String getCacheKey() {
        return this.cacheKey;
    }
    
    boolean isCancelled() {
        return cancelled;
    }
}
