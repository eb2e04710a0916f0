/*
 * Starts carrier-based phone-number lookups for the host. Each launch call first checks the
 * callback and context, then reads the operator type from DeviceUtil. It then either reports
 * failure code 1 at once or queues a MaskTask or TmpKeyTask on TaskExecutor. Those tasks call the
 * IspResolver held in ispManager and send results back through MaskCallback or TmpKeyCallback,
 * posting to the caller's Handler when one is given. isAvailable answers synchronously from the
 * same operator check plus mobile-data availability.
 */
package talretec;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.protocol.LoginLauncher;
import app.protocol.ShareService;

public class AccountIspManager implements LoginLauncher {

    /**
     * Resolver read by MaskTask and TmpKeyTask through this field; the constructor sets it from
     * IspResolver.getInstance().
     */
    IspResolver ispManager = null;

    public AccountIspManager() {
        this.ispManager = IspResolver.getInstance();
    }

    /**
     * 运营商取号方法
     * 调用该方法将通过回调返回脱敏手机号
     *
     * @param context        宿主Context
     * @param service        宿主服务
     * @param extraData      扩展数据
     * @param handler        指定响应返回函数的handler，若不传则在子线程返回
     * @param queryCallback  调用结果回调
     */
    @Override
    public void launchWithQuery(Context context, ShareService service, Bundle extraData, Handler handler, QueryCallback queryCallback) {
        // A null bundle or a missing key gives the empty string, which the default-source step
        // below replaces.
        String sSource = BundleUtil.getStringOrDefault(extraData, "key_string_source", "");
        // A null callback throws instead of returning, because there would be nothing to report
        // the failure to; the callback is checked before the context.
        if (queryCallback == null) {
            IspLog.error("AccountIspManager", "1.0.0[getMaskMobileNumber] OnMaskMobileCallBack is null");
            throw new RuntimeException("OnMaskMobileCallBack is null");
        } else if (context == null) {
            IspLog.debugWithThrowable("AccountIspManager", "1.0.0[getMaskMobileNumber] Context is null", new RuntimeException());
            throw new RuntimeException("Context is null");
        } else {
            // A negative operator type means no usable carrier. The failure then goes to the
            // callback synchronously on the calling thread, with code 1 and a null result, and no
            // task is queued.
            int isp = DeviceUtil.getOperatorType(context);
            if (isp < 0) {
                IspLog.error("AccountIspManager", "1.0.0[getMaskMobileNumber] no sim or no mobile net or phone arrears");
                queryCallback.onQueryResult(1, "no sim or no mobile net or phone arrears", null);
            } else {
                if (TextUtils.isEmpty(sSource)) {
                    IspLog.warn("AccountIspManager", "1.0.0[getMaskMobileNumber] KEY_STRING_SOURCE is null");
                    // Fallback source name used when the caller supplied none.
                    sSource = "ep-account_isp";
                }
                IspLog.debug("AccountIspManager", "1.0.0[getMaskMobileNumber]Op : " + isp + " Source :  " + sSource + " get mask mobile number...");
                // Work continues off the calling thread. If the executor is shut down,
                // TaskExecutor only logs, so the callback is never invoked.
                TaskExecutor.execute(new MaskTask(this, context, sSource, isp, service, handler, queryCallback));
            }
        }
    }


    /**
     * 运营商临时密钥获取方法
     * 调用该方法将通过回调返回临时密钥
     *
     * @param context        宿主Context
     * @param service        宿主服务
     * @param extraData      扩展数据
     * @param handler        指定响应返回函数的handler，若不传则在子线程返回
     * @param loginCallback  调用结果回调
     */
    @Override
    public void launchWithLogin(Context context, ShareService service, Bundle extraData, Handler handler, LoginCallback loginCallback) {
        // Same flow as launchWithQuery, but the task fetches a temporary key and the callback
        // takes four arguments; when there is no carrier, both the result and the detail are null.
        String sSource = BundleUtil.getStringOrDefault(extraData, "key_string_source", "");
        if (loginCallback == null) {
            IspLog.error("AccountIspManager", "1.0.0[getMaskMobileNumber] OnMobileTmpKeyCallBack is null");
            throw new RuntimeException("OnMobileTmpKeyCallBack is null");
        } else if (context == null) {
            IspLog.debugWithThrowable("AccountIspManager", "1.0.0[getMaskMobileNumber] Context is null", new RuntimeException());
            throw new RuntimeException("Context is null");
        } else {
            int isp = DeviceUtil.getOperatorType(context);
            if (isp < 0) {
                IspLog.error("AccountIspManager", "1.0.0[getMaskMobileNumber] no sim or no mobile net");
                loginCallback.onLoginResult(1, "no sim or no mobile net", null, null);
            } else {
                if (TextUtils.isEmpty(sSource)) {
                    IspLog.warn("AccountIspManager", "1.0.0[getMaskMobileNumber] KEY_STRING_SOURCE is null");
                    sSource = "ep-account_isp";
                }
                IspLog.debug("AccountIspManager", "1.0.0[getMaskMobileNumber]Op : " + isp + " Source :  " + sSource + " get mask mobile number...");
                TaskExecutor.execute(new TmpKeyTask(this, context, sSource, isp, service, handler, loginCallback));
            }
        }
    }

    /**
     * 判断当前SIM卡是否支持运营商登录功能
     *
     * @param context 宿主Context
     * @return 如果支持则返回true，否则返回false
     */
    @Override
    public boolean isAvailable(Context context) {
        if (context == null) {
            IspLog.debugWithThrowable("AccountIspManager", "supportIspLogin Context is null", new RuntimeException());
            throw new RuntimeException("Context is null");
        } else {
            int isp = DeviceUtil.getOperatorType(context);
            boolean mobileAvailable = DeviceUtil.isMobileAvailable(context);
            IspLog.debug("AccountIspManager", "supportIspLogin : " + isp + " , " + mobileAvailable);
            // Both conditions must hold: a carrier SIM (non-negative operator type) and mobile
            // data available. A null context throws here, just as in the launch methods.
            return isp >= 0 && mobileAvailable;
        }
    }
}
