package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * Row with an icon, a title, an optional subtitle and an on/off switch (slot 6). A tap on the
 * switch flips the model before the row's click listener runs.
 */
public class SwitchItem extends ElementItemModel {
    private final ProgressModel state;

    public SwitchItem(Drawable icon, String title, String subtitle, boolean checked) {
        setElement(0, new ImageElement(new ItemContent(icon, null)));
        setElement(2, new TextElement(new StyledText(title, "c_black")));
        if (subtitle != null) {
            setElement(3, new TextElement(new StyledText(subtitle, "e_gray")));
        }
        state = new ProgressModel(0, checked);
        setElement(6, new ProgressElement(state));
    }

    public boolean isChecked() {
        return state.isChecked();
    }

    public void setChecked(boolean checked) {
        state.setChecked(checked);
    }
}
