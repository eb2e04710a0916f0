package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareTest {
    private final List<String> results = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess(int requestCode, Object result) {
            results.add("ok " + requestCode);
        }

        @Override
        public void onFailure(int requestCode, int errorCode, String errorMsg) {
            results.add("fail " + requestCode + " " + errorCode);
        }
    };

    /** The web page's share sheet, as WebBrowserPage builds it, and its WeChat button. */
    private void shareToWeChat(Activity activity) {
        ShareDialog2 dialog = new ShareDialog2(activity, callback, "Paper", "Read this",
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "https://edu.example/paper");
        dialog.show();
        dialog.findViewById(com.tencent.ep.module.webview.R.id.share_btn_wechat).performClick();
    }

    /** ShareManager keeps one WeChat wrapper per process, so both cases run in one test. */
    @Test
    public void weChatShareHandsTheMessageToWeChatAndItsAnswerToTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder2.setAppContext(app);
        AppContext.init(new AppEnvironment(app));
        ServiceLocator.init(app, new ServiceConfig.Builder().build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shareToWeChat(activity);
        assertEquals("[fail 1 -4]", results.toString());
        assertTrue(WXAPIFactory.sent.isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        shareToWeChat(activity);
        SendMessageToWX.Req req = WXAPIFactory.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The sheet's title goes as the title, its text as the description.
        assertEquals("Paper", req.message.title);
        assertEquals("Read this", req.message.description);
        assertEquals("https://edu.example/paper", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length < 32 * 1024);

        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        ShareHelper2.handleIntent(answer);
        assertEquals("[fail 1 -4, ok 1]", results.toString());
    }
}
