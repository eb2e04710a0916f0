/*
 * Applies a check-box model to its widget lazily: refresh only marks the model dirty, and the next
 * bindView copies visibility, enabled, checked and auto-toggle state across, then clears the flag.
 */
package app.protocol;

import android.view.View;

import uilib.components.QCheckBox;

/**
 * Pushes a CheckBoxModel's state onto a QCheckBox; the model is both the owner passed to the base
 * class and the bound model.
 */
public class CheckBoxElement extends BaseViewHandler {
    private CheckBoxModel model;

    protected CheckBoxElement(CheckBoxModel owner) {
        // ElementViewFactory switches on type code 5 to build a QCheckBox for this element.
        super(5, owner);
        this.model = owner;
    }

    @Override
    public void refresh() {
        model.setDirty(true);
    }

    @Override
    public void bindView(final View view) {
        QCheckBox widget = (QCheckBox) view;
        // A clean model leaves the widget untouched, so state set directly on the widget survives
        // rebinding until refresh is called.
        if (model.isDirty()) {
            switch (model.getMode()) {
                case View.VISIBLE: {
                    widget.setVisibility(View.VISIBLE);
                    if (model.isEnabled()) {
                        widget.setEnabled(true);
                        widget.setClickable(true);
                        widget.setFocusable(true);
                    } else {
                        // Disabling also clears clickable and focusable, so a disabled box takes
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
                // Any other mode changes nothing on the widget but still clears the dirty flag
                // below.
                default:
                    break;
            }
            model.setDirty(false);
        }
    }

    /**
     * @return the model
     */
    public CheckBoxModel getModel() {
        return model;
    }
}
