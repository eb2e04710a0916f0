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
 * The UI kit's common dialog builds from its layout and shows title, message and two working
 * buttons.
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
    public void showsTitleMessageAndButtons() {
        // Pages show dialogs; their host activity readies the UI kit's AppContext.
        Activity activity = Robolectric.buildActivity(DocViewActivity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("Delete");
        dialog.setMessage("Delete the document?");
        dialog.setPositiveButton("OK", v -> clicks.incrementAndGet());
        dialog.setNegativeButton("Cancel", v -> dialog.dismiss());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle(); // show and dismiss go through the dialog's handler

        assertTrue(dialog.isShowing());
        assertEquals("Delete", ((TextView) dialog.findViewById(R.id.dialog_title_text)).getText().toString());
        assertEquals("Delete the document?", firstText(dialog.findViewById(R.id.dialog_content_layout)));
        View ok = dialog.findViewById(R.id.dialog_button_one);
        View cancel = dialog.findViewById(R.id.dialog_button_two);
        assertEquals("OK", firstText(ok));
        ok.performClick();
        assertEquals(1, clicks.get());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }
}
