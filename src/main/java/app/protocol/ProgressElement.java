/*
 * Applies a ProgressModel to a ToggleSwitch when the model is dirty. refresh marks it dirty, and
 * bindView copies visibility, enabled, disabled, auto-toggle and checked state, then clears the
 * flag.
 */
package app.protocol;

import android.view.View;

import uilib.components.ToggleSwitch;

public class ProgressElement extends BaseViewHandler {
    private ProgressModel model;

    public ProgressElement(ProgressModel owner) {
        super(4, owner);
        this.model = owner;
        // Because this element starts visible, ElementViewFactory attaches a click listener to the
        // switch it builds for pageId 4.
        setVisible(true);
    }

    @Override
    public void refresh() {
        model.setDirty(true);
    }

    @Override
    public void bindView(final View view) {
        ToggleSwitch widget = (ToggleSwitch) view;
        if (model.isDirty()) {
            switch (model.getMode()) {
                case View.VISIBLE: {
                    widget.setVisibility(View.VISIBLE);
                    if (model.isEnabled()) {
                        widget.setEnabled(true);
                        widget.setClickable(true);
                        widget.setFocusable(true);
                    } else {
                        widget.setEnabled(false);
                        widget.setClickable(false);
                        widget.setFocusable(false);
                    }
                    // The model's disabled flag is passed through setDisable, separately from the
                    // enabled, clickable and focusable state set above.
                    widget.setDisable(model.isDisabled());
                    widget.setAutoToggleOnClick(model.isAutoToggle());
                    widget.setChecked(model.isChecked());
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
                // Unknown modes leave the widget as it is but still clear the flag below.
                default:
                    break;
            }
            model.setDirty(false);
        }

    }

    /**
     * @return the model
     */
    public ProgressModel getModel() {
        return model;
    }
}
