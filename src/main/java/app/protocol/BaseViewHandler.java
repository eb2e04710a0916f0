/*
 * Abstract base that holds a fixed page id, an owner ItemStyle that subclasses may reassign, and a
 * visibility flag; subclasses supply refresh and bindView.
 */
package app.protocol;

import android.view.View;

public abstract class BaseViewHandler {
    protected final int pageId;
    protected ItemStyle owner;
    private boolean visible;

    public BaseViewHandler(int page_id, ItemStyle owner) {
        this.pageId = page_id;
        this.owner = owner;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public abstract void refresh();

    public abstract void bindView(View view);
}
