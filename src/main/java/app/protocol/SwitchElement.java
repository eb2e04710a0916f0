/*
 * Binds a SwitchModel to a LockableRadioButton and registers a row-click callback on the model, so
 * a click anywhere in the row can toggle the button. refresh marks the model dirty, and bindView
 * applies its state once, then clears the flag.
 */
package app.protocol;

import android.view.View;

import uilib.components.LockableRadioButton;

public class SwitchElement extends BaseViewHandler {
    private SwitchModel model;

    public SwitchElement(SwitchModel owner) {
        super(8, owner);
        this.model = owner;
        // ElementViewFactory's row onClick passes this callback the slot's stored view, which must
        // be a LockableRadioButton. With auto-toggle, the button is toggled and its new checked
        // state copied to the model. Otherwise nothing changes.
        model.setCallback(new ItemStyle.ActionListener() {
            @Override
            public void onAction(final View view) {
                if (model.isAutoToggle()) {
                    LockableRadioButton widget = (LockableRadioButton) view;
                    widget.toggle();
                    model.setChecked(widget.isChecked());
                }
            }
        });

    }

    @Override
    public void refresh() {
        model.setDirty(true);
    }

    @Override
    public void bindView(final View view) {
        LockableRadioButton widget = (LockableRadioButton) view;

        if (model.isDirty()) {
            switch (model.getMode()) {
                case View.VISIBLE: {
                    widget.setVisibility(View.VISIBLE);
                    if (model.isEnabled()) {
                        widget.setEnabled(true);
                        widget.setClickable(true);
                        widget.setFocusable(true);
                    } else {
                        // Disabling also clears clickable and focusable, so the button takes
                        // neither taps nor focus.
                        widget.setEnabled(false);
                        widget.setClickable(false);
                        widget.setFocusable(false);
                    }
                    widget.setChecked(model.isChecked());
                    widget.setAutoToggleOnClick(model.isAutoToggle());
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
     * @return the model
     */
    public SwitchModel getModel() {
        return model;
    }
}
