/*
 * Base data for one list row as read by BaseListItem: click and long-click listeners, the enabled
 * flag, size, background and bottom padding, plus an opaque tag and an attached ItemContent. The
 * negative defaults read as unset there: width -2 fails the non-negative check in updateWidth, and
 * height and padding of -1 fail the above-zero checks in applyStyle.
 */
package app.protocol;

import android.graphics.drawable.Drawable;

public abstract class ItemModel {
    private OnItemSelectListener longClickListener;
    private OnItemClickListener clickListener;
    /**
     * Defaults to true, so BaseListItem.bind enables the row and installs its click handler unless
     * setEnabled(false) was called first.
     */
    private boolean enabled = true;
    private Object tag;
    private ItemContent attachment;
    private int width = -2;
    private int height = -1;
    private Drawable background;
    private boolean hasBackground = false;
    private int padding = -1;
    private final short type;

    protected ItemModel(short type) {
        this.type = type;
    }

    public short getType() {
        return this.type;
    }

    public final void setHeight(int h) {
        this.height = h;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAttachment(ItemContent attachment) {
        this.attachment = attachment;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public OnItemClickListener getClickListener() {
        return this.clickListener;
    }

    public OnItemSelectListener getLongClickListener() {
        return this.longClickListener;
    }

    public Object getTag() {
        return this.tag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public ItemContent getAttachment() {
        return this.attachment;
    }

    public int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final Drawable getBackground() {
        return this.background;
    }

    public boolean hasBackgroundFlag() {
        return this.hasBackground;
    }

    public int getPadding() {
        return this.padding;
    }

    public void reset() {
    }
}
