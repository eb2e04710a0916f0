package app.protocol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * 登录器接口,拉起登录或查询流程并把结果经回调返回。
 */
public interface LoginLauncher {

    /**
     * 判断在给定 Context 下是否可用。
     *
     * @param activity 业务 Context
     * @return true 代表可用
     */
    boolean isAvailable(Context activity);

    /**
     * 拉起登录流程,结果通过 LoginCallback 回调。
     *
     * @param context          业务 Context
     * @param shareService     业务参数
     * @param launchParams     启动参数
     * @param handler          回调所用 Handler
     * @param callback         登录结果回调
     */
    void launchWithLogin(Context context, ShareService shareService, Bundle launchParams, Handler handler, LoginCallback callback);

    /**
     * 拉起查询流程,结果通过 QueryCallback 回调。
     *
     * @param context        业务 Context
     * @param shareService   业务参数
     * @param launchParams   启动参数
     * @param handler        回调所用 Handler
     * @param queryCallback  查询结果回调
     */
     void launchWithQuery(Context context, ShareService shareService, Bundle launchParams, Handler handler, QueryCallback queryCallback);


    /**
     * 登录结果回调。
     */
    interface LoginCallback {
        /**
         * Results are delivered through the Handler passed to the launch call. The token arrives
         * as a separate argument alongside loginResult.
         */
        void onLoginResult(int errorCode, String description, LoginResult loginResult, String token);
    }

    /**
     * 查询结果回调。
     */
    interface QueryCallback {
        /**
         * The callback carries no token. Callers read the result only from QueryResult.
         */
        void onQueryResult(int errorCode, String description, QueryResult QueryResult);
    }

}
