package com.tencent.ep.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The privacy consent dialog as the mini guide sets it up: the answer buttons only report to their
 * listeners, the close control dismisses, and the tips text links exactly the two agreements.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolDialogTest {

    @Test
    public void answersReachListenersAndOnlyCloseDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProtocolDialog dialog = new ProtocolDialog(activity);
        AtomicInteger yes = new AtomicInteger();
        AtomicInteger no = new AtomicInteger();
        dialog.setYesButton(activity.getString(R.string.yes_button_tip), v -> yes.incrementAndGet());
        dialog.setNoButton(activity.getString(R.string.no_button_tip), v -> no.incrementAndGet());
        dialog.show();

        dialog.findViewById(R.id.dialog_btn_yes).performClick();
        dialog.findViewById(R.id.dialog_btn_no).performClick();
        assertEquals(1, yes.get());
        assertEquals(1, no.get());
        assertTrue(dialog.isShowing());

        CharSequence tips = ((TextView) dialog.findViewById(R.id.account_first_msg)).getText();
        ClickableSpan[] links = ((Spanned) tips).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Spanned spanned = (Spanned) tips;
        assertEquals(activity.getString(R.string.guide_edu_protocol), tips.subSequence(
                spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals(activity.getString(R.string.guide_private_protocol), tips.subSequence(
                spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

        dialog.findViewById(R.id.edu_dlg_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
