package app.protocol;

import android.app.Activity;
import android.content.Intent;

/**
 * RouterProxy over ShareManager.
 */
public class RouterProxyImpl implements RouterProxy {

    @Override
    public ShareParamsBuilder newBuilder() {
        return ShareManager.createShareParams();
    }

    @Override
    public void setCallback(ShareCallback callback) {
        ShareManager.getInstance().setCallback(callback);
    }

    @Override
    public boolean route(Activity activity, String appId, int platform, ShareParams params) {
        return ShareManager.getInstance().share(activity, appId, platform, params);
    }

    @Override
    public void handleIntent(Intent intent) {
        ShareManager.getInstance().onWeChatIntent(intent);
        ShareManager.getInstance().onWeiboIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance().onQqActivityResult(requestCode, resultCode, data);
    }
}
