package app.protocol;

import android.app.Activity;
import android.content.Intent;

/**
 * Routes a share to a platform's app (WeChat, timeline, QQ, ...) and hands the platform's answer
 * back to the callback that was set.
 */
public interface RouterProxy {

    ShareParamsBuilder newBuilder();

    void setCallback(ShareCallback callback);

    boolean route(Activity activity, String appId, int platform, ShareParams params);

    void handleIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
