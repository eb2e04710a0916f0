package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * Text model for TextElement: the text, a text style named as in StyleLookup (e.g. "c_black"), an
 * optional colour and drawable, and the enabled and emphasized flags.
 */
public class StyledText extends ItemStyle {
    private CharSequence text;
    private String textStyleName;
    private int textColor;
    private Drawable drawable;
    private boolean enabled = true;
    private boolean emphasized;
    private boolean singleLine;

    public StyledText(CharSequence text, String textStyleName) {
        this.text = text;
        this.textStyleName = textStyleName;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        this.dirty = true;
    }

    public String getTextStyleName() {
        return textStyleName;
    }

    public void setTextStyleByName(String textStyleName) {
        this.textStyleName = textStyleName;
        this.dirty = true;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.dirty = true;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.dirty = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.dirty = true;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        this.dirty = true;
    }

    public boolean isEmphasized() {
        return emphasized;
    }

    public void setEmphasized(boolean emphasized) {
        this.emphasized = emphasized;
        this.dirty = true;
    }
}
