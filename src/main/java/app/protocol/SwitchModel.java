package app.protocol;

/**
 * On/off state of a switch element.
 */
public class SwitchModel extends CheckBoxModel {
    public SwitchModel(boolean checked) {
        super(checked);
    }
}
