package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.ep.baseapp.common.CrashReportActivity;
import com.tencent.ep.module.mbase.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The debug menu's "webview" and "crash上报" rows, from the app's start. Own sandbox
 * (instrumentedPackages makes a separate class loader): the router keeps the context of the first
 * app that started it, as a process keeps its one app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.protocol.debugmenu")
public class DebugMenuPageTest {

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent click(ListView menu, int row) {
        menu.getAdapter().getView(row, null, menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webviewRowOpensTheJsApiPageAndCrashRowReportsATestCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CommonActivity.class).putExtra("req_pageview", DebugMenuPage.class.getName());
        Activity host = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ListView menu = find(host.findViewById(android.R.id.content), ListView.class);

        Intent web = click(menu, 4);
        assertEquals("com.tencent.ep.module.webview.WebViewActivity", web.getComponent().getClassName());
        assertEquals("file:///android_asset/jsbase.html", web.getStringExtra("key_url"));
        assertNotNull(app.getAssets().open("jsbase.html"));

        Activity page = Robolectric.buildActivity(CrashReportActivity.class, click(menu, 5)).setup().get();
        find(page.findViewById(android.R.id.content), Button.class).performClick();
        assertEquals("已上报", find(page.findViewById(android.R.id.content), TextView.class).getText().toString());
    }
}
