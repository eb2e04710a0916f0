package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ep.module.helloworld.HelloActivity;
import com.tencent.ep.module.hellokotlin.HelloKotlinActivity;
import com.tencent.ep.module.hellokotlin.KotlinTest1Activity;
import com.tencent.ep.module.hellokotlin.KotlinTest2Activity;
import com.tencent.ep.module.mbase.CommonActivity;
import com.tencent.ep.module.webview.DocViewActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import uilib.components.DeskTopDialog;
import uilib.desktopdialog.DesktopDialogActivity;
import uilib.desktopdialog.DesktopDialogFactory;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each activity in the build opens from an Intent, as the router builds it, and shows its layout.
 * A plain Application hosts them while the app's own App is not in the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityHostsTest {

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(a.getClass().getSimpleName() + " lacks view " + id, v);
        return ((TextView) v).getText().toString();
    }

    @Test
    public void plainActivitiesShowTheirLayouts() {
        Object[][] cases = {
                {HelloActivity.class, "Hello"},
                {KotlinTest1Activity.class, "Kotlin test 1"},
                {KotlinTest2Activity.class, "Kotlin test 2"},
                {HelloKotlinActivity.class, "Kotlin test 1"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) c[0], new Intent());
            View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            while (content instanceof ViewGroup) {
                content = ((ViewGroup) content).getChildAt(0);
            }
            assertEquals(c[1], ((TextView) content).getText().toString());
        }
    }

    @Test
    public void docViewerShowsTheFileBelowItsTitleBar() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        Intent intent = new Intent().putExtra("key_url", file.getPath()).putExtra("key_title", "My notes");
        Activity a = open(DocViewActivity.class, intent);

        assertEquals("My notes", text(a, com.tencent.uilib.R.id.title_text));
        assertTrue(text(a, com.tencent.ep.module.webview.R.id.docview_message).startsWith("notes.txt\n"));
        assertNotNull(a.findViewById(com.tencent.ep.module.webview.R.id.docview_open_with));
        View bar = (View) a.findViewById(com.tencent.uilib.R.id.title_text).getParent();
        View message = a.findViewById(com.tencent.ep.module.webview.R.id.docview_message);
        int[] barAt = new int[2];
        int[] messageAt = new int[2];
        bar.getLocationInWindow(barAt);
        message.getLocationInWindow(messageAt);
        int band = a.getResources().getDimensionPixelSize(com.tencent.uilib.R.dimen.uilib_template_title_height);
        assertTrue("content sits below the title band", messageAt[1] >= barAt[1] + band);

        a.findViewById(com.tencent.uilib.R.id.left_top_return).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void docViewerTellsWhenTheFileIsMissing() {
        Intent intent = new Intent().putExtra("key_url", "/no/such/file.pdf");
        Activity a = open(DocViewActivity.class, intent);
        assertEquals("本机找不到该文档。", text(a, com.tencent.ep.module.webview.R.id.docview_message));
    }

    @Test
    public void desktopDialogHostShowsTheCreatedDialogOrFinishes() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppContextHolder2.setAppContext(app); // as the app's start does
        AppContext.init(new AppEnvironment(app));

        DesktopDialogFactory.setDesktopDialogCreator(null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DesktopDialogActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(DesktopDialogActivity.class, started).setup().get().isFinishing());

        DesktopDialogFactory.setDesktopDialogCreator(activity -> new DeskTopDialog(null, activity));
        Activity a = Robolectric.buildActivity(DesktopDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof DeskTopDialog);
        assertNotNull(a.findViewById(com.tencent.uilib.R.id.dialog_title_text));
    }

    @Test
    public void commonActivityWithoutPageClassFinishes() {
        assertTrue(open(CommonActivity.class, new Intent()).isFinishing());
    }
}
