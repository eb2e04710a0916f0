package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.ep.module.webview.ArgumentChecker;
import com.tencent.ep.module.webview.jsapi.AppKey;
import com.tencent.ep.module.webview.jsapi.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsApiBridgeTest {
    private WebView page;

    @Before
    public void openPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebConfig.USER_AGENT = "edu";
        CustomWebView webView = new CustomWebView(activity);
        ArgumentChecker.bindWebView(webView, new BaseWebChromeClient(webView), new BaseWebViewClient(webView),
                Arrays.<BaseJsApi>asList(new Platform("4"), new AppKey(activity.getApplicationContext(), "3")));
        page = webView.getSystemWebView();
        webView.loadPage("https://edu.example/index.html");
    }

    /** What the page's confirm() call does: the web view hands the message to the chrome client. */
    private boolean pageCalls(String message) {
        boolean taken = shadowOf(page).getWebChromeClient().onJsConfirm(page, page.getUrl(), message, new JsResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    public void pageCallReachesApiAndAnswerReachesCallback() {
        assertTrue(pageCalls("{\"apiId\":\"7\",\"method\":\"Platform\",\"callType\":1}"));
        assertEquals("window.onJsApiResponse && window.onJsApiResponse(\"7\",1,\"android\")",
                shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(pageCalls("{\"apiId\":\"8\",\"method\":\"AppKey\",\"callType\":2}"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("(\"8\",2,\"com.tencent.eduaccelerator\")"));
    }

    @Test
    public void unknownApiAndBadCallAreRefusedAndPlainConfirmIsLeftToThePage() {
        assertTrue(pageCalls("{\"apiId\":\"9\",\"method\":\"ReadContacts\",\"callType\":1}"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("(\"9\",1,\" Function ReadContacts was not found.\")"));
        assertTrue(pageCalls("{\"apiId\":\"10\",\"method\":\"Platform\"}"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("(\"10\",-1,\"invoke Platform, params is not valid\")"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView other = new CustomWebView(activity);
        ArgumentChecker.bindWebView(other, new BaseWebChromeClient(other), new BaseWebViewClient(other), null);
        page = other.getSystemWebView();
        assertFalse(pageCalls("Leave this page?"));
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
    }
}
