package com.tencent.ep.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.ep.commonbase.QQPIM.CommElementInfo;
import com.tencent.ep.commonbase.QQPIM.CommList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.protocol.ActivityFileChooser;
import app.protocol.CustomWebView;
import app.protocol.DomainWhitelist2;
import app.protocol.Router;
import app.protocol.ServiceLocator;
import app.protocol.ShareHelper2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The web page as the router opens it: its domain lists, and a JS API that only the page registers. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {

    private static void writeList(int type, String domain, boolean exact) throws Exception {
        CommElementInfo e = new CommElementInfo();
        if (exact) {
            e.data8 = domain;
        } else {
            e.data2 = domain;
        }
        CommList list = new CommList();
        list.vctCommList = new ArrayList<>();
        list.vctCommList.add(e);
        // Where the app keeps its cloud lists (the context the app was started with).
        File f = new File(ServiceLocator.getContext().getFilesDir(), "commlist/" + type);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(list.toByteArray());
        }
    }

    @Test
    public void routedPageLoadsWhitelistedUrlAndAnswersItsJsApi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        writeList(40892, "edu.example", true);
        writeList(40899, "blocked.example", false);
        Router.init(app);
        Router.pathHandler("/webview", "webview").toActivity()
                .putString("key_url", "https://edu.example/index.html").navigateToActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).create().start().get();
        android.view.ViewGroup box = activity.getWindow().getDecorView().findViewById(R.id.web_view_container);
        WebView page = ((com.tencent.smtt.sdk.WebView) box.getChildAt(0)).getSystemWebView();
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://edu.example/index.html", shadow.getLastLoadedUrl());

        // The lists load on the download pool (WebViewActivity starts it).
        long end = System.currentTimeMillis() + 5000;
        while (!DomainWhitelist2.getInstance().isFuzzyDomainMatch("https://blocked.example/") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://www.edu.example/next.html"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://blocked.example/x.html"));

        assertTrue(shadow.getWebChromeClient().onJsConfirm(page, page.getUrl(),
                "{\"apiId\":\"5\",\"method\":\"getInfo\",\"params\":{\"key\":\"android_os_build_model\"},\"callType\":1}",
                new JsResult(r -> { })));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.onJsApiResponse && window.onJsApiResponse(\"5\",1,\"" + android.os.Build.MODEL + "\")",
                shadow.getLastEvaluatedJavascript());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page menu's share, twice: each message carries the app's icon (the first share's end must not spoil it). */
    @Test
    public void twoSharesInARowBothCarryTheAppIcon() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("key_url", "https://edu.example/index.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        List<SendMessageToWX.Req> sent = WXAPIFactory.sent;
        int before = sent.size();
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.right_top_imagebutton).performClick();
            ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享").getParent()).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.share_btn_wechat).performClick();
            // WeChat's answer ends the share, which lets the page recycle its icon copy.
            ShareHelper2.handleIntent(shadowOf(app).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 2, sent.size());
        assertTrue(sent.get(before).message.thumbData.length > 0);
        assertEquals(sent.get(before).message.thumbData.length, sent.get(before + 1).message.thumbData.length);
    }

    /** Back from a short leave (the document list, a share target): the page still has its web view. */
    @Test
    public void pageKeepsItsWebViewAcrossAPause() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("key_url", "https://edu.example/index.html");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.pause().resume().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.web_view_container)).getChildCount());
        activity.findViewById(R.id.web_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A picture picked for the page's file field comes back to the page's file request. */
    @Test
    public void pickedFileReachesThePagesFileRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("key_url", "https://edu.example/index.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        CustomWebView webView = ((WebBrowserPage) activity.getPage()).getWebView();
        List<Uri[]> answers = new ArrayList<>();
        webView.getFileChooserHandler().onShowFileChooser(webView, answers::add, null);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertEquals(picked, answers.get(0)[0]);
    }

    /** A cancelled chooser with no file request waiting (the page was built anew) is dropped. */
    @Test
    public void cancelledChooserWithNoRequestWaitingIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityFileChooser(activity).onActivityResult(1984, Activity.RESULT_CANCELED, null);
    }
}
