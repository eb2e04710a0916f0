package app.protocol;

import android.content.Intent;
import android.os.Bundle;

/**
 * Intent 工厂接口,提供页面的路由 key 并按参数构造启动 Intent。
 */
public interface IntentProvider {

    /**
     * 构造页面启动 Intent。
     *
     * @param params 页面打开时透传的参数
     * @return 启动页面所需的 Intent
     */
    Intent createIntent(Bundle params);

    /**
     * 该 IntentProvider 对应的页面路由 key。
     */
    String getRouteKey();
}
