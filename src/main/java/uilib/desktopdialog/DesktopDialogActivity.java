package uilib.desktopdialog;

import android.app.Activity;
import android.os.Bundle;

import uilib.components.BaseActivityLayout;

/**
 * Host activity of a desktop dialog: shows the layout from DesktopDialogFactory, or finishes when
 * there is none.
 */
public class DesktopDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivityLayout layout = DesktopDialogFactory.create(this);
        if (layout == null) {
            finish();
            return;
        }
        setContentView(layout);
    }
}
