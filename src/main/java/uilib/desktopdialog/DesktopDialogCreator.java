package uilib.desktopdialog;

import android.app.Activity;

import uilib.components.BaseActivityLayout;

/**
 * Builds the view a DesktopDialogActivity shows.
 */
public interface DesktopDialogCreator {
    BaseActivityLayout create(Activity activity);
}
