package com.tencent.ep.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.ep.baseapp.common.WorkerProcessBridge;
import com.tencent.ep.module.account.PhoneLoginTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.protocol.AccountManager;
import app.protocol.AppConfig2;
import app.protocol.RecordingShark;
import app.protocol.ServiceLocator;

/**
 * The web page's account JS APIs, as the page calls them through its confirm() bridge: the page
 * side hands each call to the worker side's receiver, which answers from the account system,
 * here behind the stand-in backend's account commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountJsApiTest {
    private WebView page;

    @Before
    public void openPage() throws Exception {
        PhoneLoginTest.start();
        // As AppInitializer does at the app's start.
        WorkerProcessBridge.registerWorkerReceiver();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, PhoneLoginTest.login("13800000021"));
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("key_url", "https://edu.example/index.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        android.view.ViewGroup box = activity.getWindow().getDecorView().findViewById(R.id.web_view_container);
        page = ((com.tencent.smtt.sdk.WebView) box.getChildAt(0)).getSystemWebView();
    }

    @After
    public void tearDown() {
        ServiceLocator.registerService(AppConfig2.class, RecordingShark.class);
    }

    /** The page's call and the answer the page gets for it. */
    private String pageCalls(String id, String method, String params) throws InterruptedException {
        shadowOf(page).getWebChromeClient().onJsConfirm(page, page.getUrl(), "{\"apiId\":\"" + id + "\",\"method\":\""
                + method + "\",\"params\":" + params + ",\"callType\":1}", new JsResult(r -> { }));
        String prefix = "window.onJsApiResponse && window.onJsApiResponse(\"" + id + "\",1,";
        PhoneLoginTest.waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith(prefix));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        return js.substring(prefix.length(), js.length() - 1);
    }

    @Test
    public void tokenAndFaceAnswerFromTheSignedInAccount() throws Exception {
        String token = pageCalls("1", "getActToken", "{\"id\":\"jsbase\",\"biz_data\":\"guid\"}");
        assertTrue(token, token.matches("\\{\"token\":\"jsbase\\.\\d+\\.[0-9a-f]+\",\"ret\":\"0\"}"));
        // The page gets what the account service answers for the main account's picture (a phone
        // account has none).
        int[] face = {-1};
        ServiceLocator.getService(AccountManager.class).requestBytes(0, null, (code, msg, type, bytes) -> face[0] = code);
        PhoneLoginTest.waitFor(() -> face[0] != -1);
        assertEquals(String.valueOf(face[0]), pageCalls("2", "getAccountFace", "{\"faceType\":0}"));
    }

    @Test
    public void logoffAnswersOnceTheSessionHasEnded() throws Exception {
        assertTrue(pageCalls("1", "getPhoneLoginState", "{}").contains("\"state\":\"online\""));
        assertEquals("{\"ret\":0}", pageCalls("2", "logoff", "{}"));
        assertEquals("{\"ret\":0,\"state\":\"none\"}", pageCalls("3", "getPhoneLoginState", "{}"));
        // Without a session there is no token to ask for.
        assertEquals("-1", pageCalls("4", "getActToken", "{\"id\":\"jsbase\"}"));
    }
}
