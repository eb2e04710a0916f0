package uilib.desktopdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.protocol.AppContextHolder2;
import uilib.components.BaseActivityLayout;

/**
 * Shows a desktop dialog: setting a creator opens DesktopDialogActivity, which builds its content
 * through create(Activity).
 */
public class DesktopDialogFactory {
    private static DesktopDialogCreator creator;

    public static void setDesktopDialogCreator(DesktopDialogCreator dialogCreator) {
        creator = dialogCreator;
        Context context = AppContextHolder2.getAppContext();
        Intent intent = new Intent(context, DesktopDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static BaseActivityLayout create(Activity activity) {
        return creator == null ? null : creator.create(activity);
    }
}
