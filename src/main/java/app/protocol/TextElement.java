/*
 * Applies a StyledText to a QTextView when the model is dirty. refresh marks it, and bindView
 * copies visibility, enabled state, colour, style, text and an optional drawable before clearing
 * the flag.
 */
package app.protocol;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import uilib.components.QTextView;

public class TextElement extends BaseViewHandler {
    private StyledText model;

    public TextElement(StyledText owner) {
        super(1, owner);
        this.model = owner;
    }

    @Override
    public void refresh() {
        model.setDirty(true);
    }

    @Override
    public void bindView(final View view) {
        QTextView widget = (QTextView) view;
        if (model.isDirty()) {
            switch (model.getMode()) {
                case View.VISIBLE: {
                    widget.setVisibility(View.VISIBLE);
                    widget.setEnabled(model.isEnabled());
                    // A colour of 0 leaves the widget's current colour in place.
                    if (model.getTextColor() != 0)
                        widget.setTextColor(model.getTextColor());
                    String textStyleName = model.getTextStyleName();
                    // The named style is applied before the text. A null name keeps the style
                    // given when ElementViewFactory built the view.
                    if (textStyleName != null) {
                        widget.setTextStyleByName(textStyleName);
                    }
                    widget.setText(model.getText());
                    Drawable drawable = model.getDrawable();
                    if (drawable != null) {
                        // Empty or null text puts the drawable at the right end as a compound
                        // drawable at its intrinsic size. Any other text, such as "Open", gets the
                        // drawable as its background instead. A null drawable changes neither.
                        if (TextUtils.isEmpty(model.getText())) {
                            widget.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        } else {
                            widget.setBackgroundDrawable(drawable);
                        }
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
                default:
                    break;
            }
            model.setDirty(false);
        }
    }

    /**
     * @return the model
     */
    public StyledText getModel() {
        return model;
    }
}
