package uilib.desktopdialog;

import android.app.Activity;

import uilib.components.BaseActivityLayout;

/**
 * Holds the creator of the dialog that DesktopDialogActivity shows over whatever is on screen.
 * The last creator set wins.
 */
public class DesktopDialogFactory {
    private static DesktopDialogCreator creator;

    public static synchronized void setDesktopDialogCreator(DesktopDialogCreator dialogCreator) {
        creator = dialogCreator;
    }

    /**
     * Returns null when no creator is set.
     */
    public static synchronized BaseActivityLayout create(Activity activity) {
        return creator == null ? null : creator.create(activity);
    }
}
