package uilib.desktopdialog;

import android.app.Activity;

import uilib.components.BaseActivityLayout;

/**
 * Builds the layout that the desktop dialog activity shows.
 */
public interface DesktopDialogCreator {
    BaseActivityLayout create(Activity activity);
}
