package uilib.desktopdialog;

import android.app.Activity;
import android.os.Bundle;

import uilib.components.BaseActivityLayout;

/**
 * Host of the desktop dialog: shows the view DesktopDialogFactory creates, and finishes at once
 * when there is none. The view finishes the activity on Back.
 */
public class DesktopDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivityLayout view = DesktopDialogFactory.create(this);
        if (view == null) {
            finish();
            return;
        }
        setContentView(view);
        view.requestFocus();
    }
}
