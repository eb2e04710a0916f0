package uilib.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ep.module.webview.DocViewActivity;
import com.tencent.uilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The UI kit's common dialog builds from its layout: the message goes into its content area, the
 * buttons reach their listeners, and show and dismiss go through its handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonDialogTest {

    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void showsMessageAndButtons() {
        // Pages show dialogs; their host activity readies the UI kit's AppContext.
        Activity activity = Robolectric.buildActivity(DocViewActivity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage("Delete the document?");
        dialog.setPositiveButton("OK", v -> clicks.incrementAndGet());
        dialog.setNegativeButton("Cancel", v -> dialog.dismiss());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle(); // show and dismiss go through the dialog's handler

        assertTrue(dialog.isShowing());
        assertEquals("Delete the document?", firstText(dialog.findViewById(R.id.dialog_content_layout)));
        View ok = dialog.findViewById(R.id.dialog_button_one);
        View cancel = dialog.findViewById(R.id.dialog_button_two);
        ok.performClick();
        assertEquals(1, clicks.get());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void showQueuedAfterDismissShowsTheDialogAgain() {
        Activity activity = Robolectric.buildActivity(DocViewActivity.class).setup().get();
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage("Delete the document?");
        // Queued before the main thread runs any of them, as when called from another thread.
        dialog.show();
        dialog.dismiss();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
    }
}
