/*
 * Applies an ItemContent to an image widget when that content is dirty, choosing one image source
 * by a fixed priority. refresh sets the dirty flag and bindView clears it.
 */
package app.protocol;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import uilib.components.TextImageView;

/**
 * Pushes an ItemContent onto an ImageView; the model is both the owner passed to the base class and
 * the bound model.
 */
public class ImageElement extends BaseViewHandler {
    private ItemContent model;

    public ImageElement(ItemContent owner) {
        super(3, owner);
        this.model = owner;
    }

    @Override
    public void refresh() {
        model.setDirty(true);
    }

    @Override
    public void bindView(View view) {
        // Content with a uri is left to other code: the widget is not touched and the dirty flag
        // stays set.
        if (model.hasUri()) {
            return;
        }

        if (model.isDirty()) {
            ImageView widget = (ImageView) view;
            switch (model.getMode()) {
                case View.VISIBLE: {
                    widget.setVisibility(View.VISIBLE);
                    widget.setEnabled(model.isEnabled());


                    // Sources are tried in order and the first that applies wins. First come text
                    // parameters, when a typeface is set and the view is a TextImageView. Then the
                    // soft-cached drawable if it has not been collected, then the overlay
                    // drawable, then the bitmap, then the plain drawable. When none is set, the
                    // widget keeps its previous image.
                    SoftReference<Drawable> drawable = model.getCachedDrawable();
                    if (model.getTypeface() != null && view instanceof TextImageView) {
                        TextImageView timageView = (TextImageView) view;
                        timageView.setTextParams(model.getTypeface(), model.getTextStyle(), model.getSubtitle(), model.getWidth());
                    } else if (drawable != null && drawable.get() != null) {
                        widget.setImageDrawable(drawable.get());
                    } else if (model.getOverlayDrawable() != null) {
                        widget.setImageDrawable(model.getOverlayDrawable());
                    } else {
                        if (model.getBitmap() != null)
                            widget.setImageBitmap(model.getBitmap());
                        else if (model.getDrawable() != null)
                            widget.setImageDrawable(model.getDrawable());
                    }
                    break;
                }
                case View.INVISIBLE: {
                    widget.setVisibility(View.INVISIBLE);
                    break;
                }
                case View.GONE: {
                    widget.setVisibility(View.GONE);
                    break;
                }
                // Unknown modes change nothing but still clear the flag below.
                default:
                    break;
            }
            model.setDirty(false);
        }
    }

    /**
     * @param model the new model
     */
    public void setModel(ItemContent model) {
        // Only the bound model is replaced; the owner given to the base constructor stays the
        // original content.
        this.model = model;
    }

    /**
     * @return the model
     */
    public ItemContent getModel() {
        return model;
    }
}
