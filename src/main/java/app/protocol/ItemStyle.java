/*
 * Mutable size, visibility and mode settings, each guarded by a dirty flag that its setter raises.
 * setWidth, setHeight, setVisible and setMode raise it only when the value changes, while
 * setCallback always does; setDirty lets the owner clear it once the changes are handled.
 */
package app.protocol;

import android.view.View;

public class ItemStyle {
    protected ItemStyle.ActionListener callback;
    protected int gap;
    protected int height;
    protected boolean visible = true;
    protected int mode = 0;
    /**
     * Starts at 0; ItemContent.setState overwrites it with a preset or -2.
     */
    protected int width;
    /**
     * Starts true, so a fresh style reads as changed before any setter runs.
     */
    protected boolean dirty = true;

    public void setCallback(ItemStyle.ActionListener callback) {
        this.callback = callback;
        this.dirty = true;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            this.dirty = true;
        }
    }

    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            this.dirty = true;
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setWidth(int width) {
        if (this.width != width) {
            this.width = width;
            this.dirty = true;
        }
    }

    public void setHeight(int height) {
        if (this.height != height) {
            this.height = height;
            this.dirty = true;
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getGap() {
        return this.gap;
    }

    public ItemStyle.ActionListener getCallback() {
        return this.callback;
    }

    public interface ActionListener {
        void onAction(View v);
    }
}
