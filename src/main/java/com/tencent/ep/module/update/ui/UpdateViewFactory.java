/*
 * Creates the update view as an UpdateProgressDialog built from the given bundle and activity.
 */
package com.tencent.ep.module.update.ui;

import android.app.Activity;
import android.os.Bundle;

import uilib.components.DeskTopDialog;

public class UpdateViewFactory {
    public DeskTopDialog createView(Bundle data,Activity activity) {
        return new UpdateProgressDialog(data,activity);
    }
}
