package com.tencent.ep.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.ep.module.account.PhoneLoginTest;
import com.tencent.ep.module.account.activity.EduAccountInfoActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Base64;

import app.protocol.AccountManager;
import app.protocol.ServiceLocator;

/**
 * The web page's account JS APIs, as the page calls them through its confirm() bridge: the page
 * side hands each call to the worker side's receiver, which answers from the account system,
 * here behind the stand-in backend's account commands.
 */
@RunWith(RobolectricTestRunner.class)
// The account classes' own sandbox, where the app starts for them (it keeps the first Application
// of its process, and other classes keep the one they started).
@Config(instrumentedPackages = "epac")
public class AccountJsApiTest {
    private WebView page;

    @BeforeClass
    public static void startServer() throws Exception {
        PhoneLoginTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PhoneLoginTest.stopServer();
    }

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_url", "https://edu.example/index.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        android.view.ViewGroup box = activity.getWindow().getDecorView().findViewById(R.id.web_view_container);
        page = ((com.tencent.smtt.sdk.WebView) box.getChildAt(0)).getSystemWebView();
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
        // A phone account with QQ bound on the info page: QQ serves a face for its user.
        AccountManager accounts = ServiceLocator.getService(AccountManager.class);
        assertEquals(0, PhoneLoginTest.login("13800000022"));
        Robolectric.buildActivity(EduAccountInfoActivity.class).setup().get()
                .findViewById(com.tencent.ep.module.account.R.id.bind_qq_name).performClick();
        PhoneLoginTest.waitFor(() -> accounts.getSessionInfo().ticket != null);
        String token = pageCalls("1", "getActToken", "{\"id\":\"jsbase\",\"biz_data\":\"guid\"}");
        assertTrue(token, token.matches("\\{\"token\":\"jsbase\\.\\d+\\.[0-9a-f]+\",\"ret\":\"0\"}"));
        String qqUser = accounts.getSessionInfo().ticket.openId;
        byte[] face = new URL(System.getProperty("account.qqApiBase") + "/face?openid=" + qqUser).openStream().readAllBytes();
        String answer = pageCalls("2", "getAccountFace", "{\"faceType\":0}");
        assertEquals(Base64.getEncoder().encodeToString(face), new JSONObject(answer).getString("avatar"));
    }

    @Test
    public void logoffAnswersOnceTheSessionHasEnded() throws Exception {
        assertEquals(0, PhoneLoginTest.login("13800000021"));
        assertTrue(pageCalls("1", "getPhoneLoginState", "{}").contains("\"state\":\"online\""));
        assertEquals("{\"ret\":0}", pageCalls("2", "logoff", "{}"));
        assertEquals("{\"ret\":0,\"state\":\"none\"}", pageCalls("3", "getPhoneLoginState", "{}"));
        // Without a session there is no token to ask for.
        assertEquals("-1", pageCalls("4", "getActToken", "{\"id\":\"jsbase\"}"));
    }
}
