package app.protocol;

/**
 * Checked state of a check box element; with auto toggle the view flips it on click and reports
 * the new state back.
 */
public class CheckBoxModel extends ItemStyle {
    private boolean checked;
    private boolean autoToggle = true;
    private boolean enabled = true;

    public CheckBoxModel(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            this.dirty = true;
        }
    }

    public boolean isAutoToggle() {
        return autoToggle;
    }

    public void setAutoToggle(boolean autoToggle) {
        this.autoToggle = autoToggle;
        this.dirty = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.dirty = true;
    }
}
