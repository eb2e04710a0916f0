/*
 * Single entry point that routes a share request to a platform by integer code and lazily creates
 * one API wrapper per platform. share handles SMS (7) itself. For other codes it validates params
 * and appKey, then dispatches: WeChat session and timeline (1, 2), QQ (3), Weibo (4), Alipay (5,
 * 6, differing only in the timeline flag), WeChat mini program share (8) and mini program launch
 * (10). Every non-SMS call receives the callback stored by setCallback, so setCallback must run
 * before share. The host forwards platform results through onWeChatIntent, onWeiboIntent and
 * onQqActivityResult, and each of these does nothing until its wrapper exists.
 */
package app.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class ShareManager {

    private static ShareManager instance;
    private WeChatShareApi wechatShare;
    private ShareCallback callback;
    private QqShareApi qqShare;
    private WeiboShareApi weiboShare;
    private AlipayShareApi alipayShare;


    /**
     * Creates the single instance on the first call. The method is synchronized, so concurrent
     * first calls get the same object.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }


    public static ShareParamsBuilder createShareParams() {
        // Each call returns a new ShareParamsImpl, which acts as both the builder and, through
        // toShareParams, the params passed to share.
        return new ShareParamsImpl();
    }


    /**
     * Creates the WeChat wrapper only once. Later calls with a different appKey keep the first
     * wrapper and its key.
     */
    private void initWeChat(Context activity, String appKey) {

        if (wechatShare == null) {
            wechatShare = new WeChatShareApi(activity, appKey);
        }

    }


    public void onWeiboIntent(Intent intent) {
        if (weiboShare != null) {
            weiboShare.onWeiboIntent(intent);
        }
    }

    public void onWeChatIntent(Intent intent) {
        if (wechatShare != null) {
            wechatShare.onIntent(intent);
        }
    }



    /**
     *  分享
     */
    public boolean share(Context context, String appKey, int platform, ShareParams shareParams) {
        if (context == null) {
            throw new NullPointerException("activity is null");
        }
        // 7: 短信
        if(platform == 7) {
            // SMS opens an empty composer and ignores shareParams and appKey. It tries the MMS/SMS
            // view intent first and falls back to ACTION_SENDTO with smsto: only when the first
            // intent throws. The method returns true only when the first intent starts. Any
            // exception from the fallback is caught by the outer try and returns false.
            try {
                boolean flag = false;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("smsto:"));
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.putExtra("address", "");
                    intent.putExtra("sms_body", "");
                    context.startActivity(intent);
                    flag = true;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (!flag) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", "");
                    context.startActivity(intent);
                }

                return flag;
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }

        // These checks run after the SMS branch, so only non-SMS platforms require params and a
        // non-empty appKey.
        if (shareParams == null) {
            throw new NullPointerException("shareParam is null");
        }

        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("mAppKey is null");
        }

        switch (platform) {
            case 1:
                // The platform code doubles as the request code, and the callback receives it
                // back. Cases 1 and 2 differ only in toTimeline.
                initWeChat(context, appKey);
                wechatShare.shareToWeChat(platform, shareParams, callback, false);
                break;
            case 2:
                initWeChat(context, appKey);
                wechatShare.shareToWeChat(platform, shareParams, callback, true);
                break;
            case 3:
                // QQ and Weibo need an Activity. Given a plain Context, they call
                // callback.onFailure with -8 without a null check and return false.
                if (context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    if (qqShare == null) {
                        qqShare = new QqShareApi(activity, appKey);
                    }
                    qqShare.shareToQq(activity, platform, shareParams, callback);
                } else {
                    callback.onFailure(3, -8, "QQShare:The first parameter must be an instance of Activity.");
                    return false;
                }
                break;
            case 4:
                if (context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    if (weiboShare == null) {
                        // The Weibo redirect URL and scope come from the shareParams of the first
                        // Weibo share only, because the wrapper is created once.
                        weiboShare = new WeiboShareApi(activity.getApplicationContext(), appKey, shareParams.getRedirectUrl(), shareParams.getScope());
                    }
                    weiboShare.shareToWeibo(activity, platform, shareParams, callback);
                } else {
                    callback.onFailure(3, -8, "Wei bo:The first parameter must be an instance of Activity.");
                    return false;
                }
                break;
            case 5:
                initAlipay(context, appKey);
                alipayShare.shareToAlipay(platform, shareParams, callback, false);
                break;
            case 6:
                initAlipay(context, appKey);
                alipayShare.shareToAlipay(platform, shareParams, callback, true);
                break;
            case 8:
                initWeChat(context, appKey);
                wechatShare.shareMiniProgram(platform, shareParams, callback);
                break;
            case 10:
                initWeChat(context, appKey);
                // isMiniProgram is passed as the debug flag, and the boolean that
                // launchMiniProgram returns is not used.
                wechatShare.launchMiniProgram(shareParams.getUserName(), shareParams.getMiniProgramPath(),
                        shareParams.isMiniProgram(), false, callback);
                break;
            // Unknown codes, including 9, do nothing and still return true.
            default:
                break;
        }

        // true means only that the request was dispatched. The actual outcome arrives through the
        // callback.
        return true;
    }

    private void initAlipay(Context context, String appKey) {
        if (alipayShare == null) {
            alipayShare = new AlipayShareApi(context, appKey);
        }
    }



    /**
     * Kept until replaced and passed to every later share, so one callback receives results for
     * all platforms.
     */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void onQqActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqShare != null) {
            qqShare.onActivityResult(requestCode, resultCode, data);
        }
    }
}
