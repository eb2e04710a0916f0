/*
 * Sends text, title, thumbnail and URL to a share target through the RouterProxy obtained from
 * ServiceLocator. It also forwards the intents and activity results that come back to that same
 * proxy type.
 */
package app.protocol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.ep.module.webview.R;

/**
 * 分享帮助类
 */

public class ShareHelper2 {

    /** 
     * 分享到微信，QQ
     * 
     * @param activity 调用者
     * @param callback 回调
     * @param type 类型 0、1 微信，2 QQ
     * @param thumb 为空时使用默认图片
     */
    public static void share(Activity activity, ShareCallback callback, int type, String text, String title, Bitmap thumb, String url) {
        // The bundled empty picture is decoded on every call without a thumbnail, even when type
        // matches no branch below.
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(AppContextHolder2.getAppContext().getResources(), R.drawable.pic_empty);
        }
        // Types 0 and 1 route with the WeChat app id and targets 1 or 2, type 2 with the QQ app id
        // and target 3; any other type shares nothing.
        RouterProxy routerService = ServiceLocator.getService(RouterProxy.class);
        if (type == 0) {
            ShareParams params = routerService.newBuilder().setDescription(text).setTitle(title).setBitmap(thumb).setTargetUrl(url).toShareParams();
            // The callback is set before route so the proxy already holds it when the share
            // starts.
            routerService.setCallback(callback);
            routerService.route(activity, "YOUR_WECHAT_APP_ID", 1, params);
        } else if (1 == type) {
            ShareParams params = routerService.newBuilder().setDescription(text).setTitle(title).setBitmap(thumb).setTargetUrl(url).toShareParams();
            routerService.setCallback(callback);
            routerService.route(activity, "YOUR_WECHAT_APP_ID", 2, params);
        } else if (2 == type) {
            ShareParams params = routerService.newBuilder().setDescription(text).setTitle(title).setBitmap(thumb).setTargetUrl(url).toShareParams();
            routerService.setCallback(callback);
            routerService.route(activity, "YOUR_QQ_APP_ID", 3, params);
        }
    }
    
    /**
     * Hands the intent to the proxy from ServiceLocator, the same lookup that share uses.
     */
    public static void handleIntent(Intent request) {
        RouterProxy shareProxy = ServiceLocator.getService(RouterProxy.class);
        shareProxy.handleIntent(request);
    }

    /**
     * Forwards the activity result unchanged to the proxy.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        RouterProxy shareProxy = ServiceLocator.getService(RouterProxy.class);
        shareProxy.onActivityResult(requestCode, resultCode, data);
    }
}
