package app.protocol;

/**
 * State of a progress toggle element: its ToggleSwitch type, checked like a check box, and
 * disabled while its work cannot be changed.
 */
public class ProgressModel extends CheckBoxModel {
    private final int type;
    private boolean disabled;

    public ProgressModel(int type, boolean checked) {
        super(checked);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        this.dirty = true;
    }
}
