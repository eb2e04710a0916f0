/*
 * Holds what one item slot shows: an image source (bitmap, drawable, overlay drawable or uri),
 * text and a state, on top of ItemStyle's size and dirty tracking. Each setter here raises the
 * dirty flag, some on every call and some only on a real change, so a reader of isDirty can tell
 * the content changed. setState also resizes the content to a preset from ItemStyles.
 */
package app.protocol;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.lang.ref.SoftReference;

public class ItemContent extends ItemStyle {
    private Callback listener;
    public String text;
    private Bitmap bitmap;
    private Drawable drawable;
    private Uri uri;
    private Typeface typeface;

    private SoftReference<Drawable> cachedDrawable;
    private Drawable overlayDrawable;
    private String subtitle;
    private long timestamp;
    /**
     * 0 until setState runs, so setState(0) on a new instance changes nothing.
     */
    private int state = 0;
    private int textStyle;
    private boolean enabled = true;
    /**
     * The token of the image load started for this content, compared by the list adapter so the
     * same load is not started twice.
     */
    public Object title;

    /**
     * Keeps the drawable as the main drawable; dirty starts true from ItemStyle, and width and
     * height start at 0.
     */
    public ItemContent(Drawable drawable, Callback listener) {
        this.drawable = drawable;
        this.listener = listener;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Only a changed state does anything. Values with no case, 0 included, are stored and raise
     * the dirty flag but leave width and height as they were. Case 4 is the only one whose width
     * and height come from different sources.
     */
    public void setState(int state) {
        if (state != this.state) {
            this.state = state;
            // each state maps to a preset size; -2 resets both to -2
            switch (this.state) {
                case 1:
                    this.setWidth(ItemStyles.getInstance().getLabelHeight());
                    this.setHeight(ItemStyles.getInstance().getLabelHeight());
                    break;
                case 2:
                    this.setWidth(ItemStyles.getInstance().getHeaderHeight());
                    this.setHeight(ItemStyles.getInstance().getHeaderHeight());
                    break;
                case 3:
                    this.setWidth(ItemStyles.getInstance().getPaddingLarge());
                    this.setHeight(ItemStyles.getInstance().getPaddingLarge());
                    break;
                case 4:
                    this.setWidth(ItemStyles.getInstance().getBannerWidth());
                    this.setHeight(ItemStyles.getInstance().getThumbWidth());
                    break;
                case -2:
                    this.setWidth(-2);
                    this.setHeight(-2);
                    break;
            }
            this.dirty = true;
        }
    }

    /**
     * Unlike setEnabled and setState, this and the drawable setters raise the dirty flag on every
     * call, even for the same object or null.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.dirty = true;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.dirty = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            this.dirty = true;
        }
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setOverlayDrawable(Drawable drawable) {
        this.overlayDrawable = drawable;
        this.dirty = true;
    }

    public boolean hasUri() {
        return this.uri != null;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getTextStyle() {
        return this.textStyle;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public SoftReference<Drawable> getCachedDrawable() {
        return this.cachedDrawable;
    }

    public int getState() {
        return this.state;
    }

    public Drawable getOverlayDrawable() {
        return this.overlayDrawable;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Unlike the two-argument constructor, this one stores the drawable as the overlay, so
     * getDrawable returns null.
     */
    public ItemContent(Drawable drawable) {
        this.overlayDrawable = drawable;
    }

    public ItemContent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public interface Callback {
    }
}
