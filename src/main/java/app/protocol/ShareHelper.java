package app.protocol;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Shares a link to the WeChat (chat or timeline) or QQ app named by its package, through the same
 * router as ShareHelper2.
 */
public class ShareHelper {

    /** Target app: its package and, for WeChat, whether the share goes to the timeline. */
    public static class ShareParams {
        final String packageName;
        final boolean timeline;

        public ShareParams(String packageName) {
            this(packageName, false);
        }

        public ShareParams(String packageName, boolean timeline) {
            this.packageName = packageName;
            this.timeline = timeline;
        }
    }

    /**
     * Routes WeChat as platform 1 (chat) or 2 (timeline) and QQ as 3; another package is not
     * shared.
     */
    public static void shareToWeChatOrQq(Activity activity, ShareCallback callback, ShareParams target,
                                         String title, String description, Bitmap thumb, String url) {
        int platform;
        String appId;
        if ("com.tencent.mm".equals(target.packageName)) {
            platform = target.timeline ? 2 : 1;
            appId = "YOUR_WECHAT_APP_ID";
        } else if ("com.tencent.mobileqq".equals(target.packageName)) {
            platform = 3;
            appId = "YOUR_QQ_APP_ID";
        } else {
            return;
        }
        RouterProxy router = ServiceLocator.getService(RouterProxy.class);
        app.protocol.ShareParams params = router.newBuilder().setTitle(title).setDescription(description)
                .setBitmap(thumb).setTargetUrl(url).toShareParams();
        router.setCallback(callback);
        router.route(activity, appId, platform, params);
    }
}
