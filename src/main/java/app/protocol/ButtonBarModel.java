package app.protocol;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What a QButton shows: either a drawable or a text with a button type, plus the click listener,
 * tag, and the enabled and running (spinner) states.
 */
public class ButtonBarModel {
    private CharSequence text;
    private int buttonType;
    private Drawable drawable;
    private View.OnClickListener onClickListener;
    private Object tag;
    private boolean enabled = true;
    private boolean running;

    public ButtonBarModel(CharSequence text, int buttonType, View.OnClickListener onClickListener) {
        this.text = text;
        this.buttonType = buttonType;
        this.onClickListener = onClickListener;
    }

    public ButtonBarModel(Drawable drawable, View.OnClickListener onClickListener) {
        this.drawable = drawable;
        this.onClickListener = onClickListener;
    }

    public CharSequence getText() {
        return text;
    }

    public int getButtonType() {
        return buttonType;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
