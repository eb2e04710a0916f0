/*
 * Wraps the WeChat open SDK. It builds session or timeline messages, mini program shares and mini
 * program launches, and turns WeChat's responses into ShareCallback calls. Each share method
 * checks that WeChat is installed, stores the callback and sends a request whose default
 * transaction starts with the request code. onResp recovers that code when the host passes
 * WeChat's result intent to onIntent. Bitmaps are PNG-encoded and shrunk by compressThumb until
 * they fit a byte limit: 32 KB for thumbnails and 10 MB for image shares. One callback field
 * serves all requests, so a response reaches whichever callback was stored last.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeChatShareApi implements IWXAPIEventHandler {

    /**
     * Overwritten by each share that gets as far as sending. onResp reports to whatever value is
     * here when the response arrives.
     */
    private ShareCallback callback;
    private IWXAPI api;
    private final String appId;
    /**
     * Holds the application context from the constructor and is used for the install check and the
     * toast.
     */
    public Context context = null;

    public WeChatShareApi(Context context, String appKey) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appKey);
        // Registers the app key with WeChat once, when the wrapper is built.
        registerApp(appKey);
        appId = appKey;
        this.context = context.getApplicationContext();
    }

    /**
     * Returns PNG bytes smaller than targetSize, or an empty array for a null or recycled bitmap.
     * If the full-size PNG already fits, the bitmap is left untouched. Otherwise the input bitmap
     * and each intermediate that is still too large are recycled, so the caller's bitmap can't be
     * used afterwards.
     */
    private static byte[] compressThumb(Bitmap bitmap, double targetSize) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }
        byte[] bytes = compressPng(bitmap);
        // targetSize is a byte count and the comparison is strict; for example 32 * 1024 allows at
        // most 32,767 bytes.
        if (bytes.length < targetSize) {
            return bytes;
        }
        double sampleSize;
        double scale;
        Bitmap compressBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // sampleSize is the longer side in pixels.
        sampleSize = width > height ? width : height;
        // Scales the longer side to 180 px, or less when the PNG is close to the target size. For
        // example 1080x720 gives scale up to 6, so the first try is at most 180x120 smaller; later
        // tries shrink by 0.9 each.
        scale = Math.min(sampleSize / 180.0d, Math.sqrt(bytes.length / targetSize));
        // These are target pixel sizes. scaleBitmap divides them by the current size to get its
        // matrix scale.
        double sampleWidth = width / scale;
        double sampleHeight = height / scale;

        // 逐次缩小 10%，直到 PNG 数据小于目标大小
        while (true) {
            // Each pass scales the latest result, not the original, to the current target size,
            // and then recycles the bitmap it scaled from.
            Bitmap bmp = scaleBitmap(bitmap, sampleHeight, sampleWidth);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (bmp == null) {
                bitmap = bmp;
            } else {
                compressBitmap = bmp;
                bytes = compressPng(compressBitmap);
                if (bytes.length < targetSize) {
                    return bytes;
                }
                bitmap = compressBitmap;
                // Shrinks each side by 10%, about 19% fewer pixels per pass; for example 180x120
                // becomes 162x108.
                sampleWidth *= 0.9d;
                sampleHeight *= 0.9d;
            }
        }


    }

    private static Bitmap scaleBitmap(Bitmap bitmap, double heightRatio, double widthRatio) {
        // scale to fix the size
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix mtx = new Matrix();
        // Scale per axis is target size over current size, for example 162 / 180 = 0.9.
        // createBitmap with filtering applies it to the whole bitmap.
        mtx.postScale((float) widthRatio / width, (float) heightRatio / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, mtx, true);
    }


    /**
     * Quality 100 has no effect on lossless PNG. Any Throwable yields an empty array, which passes
     * compressThumb's size check and is returned as its result.
     */
    private static byte[] compressPng(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        } catch (Throwable th) {
            return new byte[0];
        }
    }

    private boolean registerApp(String appKey) {
        return api.registerApp(appKey);
    }


    /**
     * The host must pass WeChat's result intent here. handleIntent then calls onReq or onResp on
     * this object.
     */
    public void onIntent(Intent intent) {
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // requestCode stays 0 when there is no transaction or it doesn't split into exactly two
        // parts. It becomes -1 when the first part isn't an integer. For example "1&&<millis>"
        // gives 1.
        int requestCode = 0;
        String transaction = resp.transaction;
        if (!TextUtils.isEmpty(transaction)) {
            String[] ts = transaction.split("&&");
            if (ts != null && ts.length == 2) {
                try {
                    requestCode = Integer.parseInt(ts[0]);
                } catch (NumberFormatException e) {
                    requestCode = -1;
                }
            }
        }

        // 19: 拉起小程序的返回
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg;
            Log.i("WxApiImpl", String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId, extraData, launchMiniProgramResp.errStr));
            return;
        }
        // WeChat's codes are mapped as follows, each passing WeChat's errStr: OK goes to onSuccess
        // with the raw response, user cancel to -2, auth denied to -3, and anything else to -1.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (callback != null) {
                    callback.onSuccess(requestCode, resp);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (callback != null) {
                    callback.onFailure(requestCode, -2, resp.errStr);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (callback != null) {
                    callback.onFailure(requestCode, -3, resp.errStr);
                }
                break;
            default:
                if (callback != null) {
                    callback.onFailure(requestCode, -1, resp.errStr);
                }
                break;
        }
    }

    public void shareToWeChat(final int requestCode, ShareParams shareParams, ShareCallback callback, boolean toTimeline) {
        if (!isWeChatInstalled()) {
            if (callback != null) {
                callback.onFailure(requestCode, -4, "WX is not installed");
            }
            return;
        }
        // Checked before any message is built, so a rejected timeline share recycles no bitmap.
        if (toTimeline && !isTimelineSupported()) {
            if (callback != null) {
                callback.onFailure(requestCode, -6, "WX timeLine is not support");
            }
            return;
        }

        WXMediaMessage msg = null;
        String title = shareParams.getTitle();
        final String targetUrl = shareParams.getTargetUrl();
        // A target URL makes this a web share even when a bitmap or path is also set. The bitmap
        // then only becomes the 32 KB thumbnail, and a null bitmap gives an empty thumbnail.
        if (!TextUtils.isEmpty(targetUrl)) {
            WXWebpageObject webPageObject = new WXWebpageObject();
            webPageObject.webpageUrl = targetUrl;
            msg = new WXMediaMessage(webPageObject);
            msg.title = title;
            msg.description = shareParams.getDescription();
            // 缩略图压缩到 32KB 以内
            msg.thumbData = compressThumb(shareParams.getBitmap(), 32 * 1024);
        } else {
            // 图片压缩到 10MB 以内
            Bitmap imageBitmap = shareParams.getBitmap();
            if (imageBitmap != null) {
                // A bitmap wins over imagePath. compressThumb recycles it whenever it has to
                // shrink it.
                WXImageObject imageObject = new WXImageObject(compressThumb(imageBitmap, 1024 * 1024 * 10));
                msg = new WXMediaMessage(imageObject);
            } else {
                String imagePath = shareParams.getImagePath();
                if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.imagePath = imagePath;
                    msg = new WXMediaMessage(imageObject);
                } else if (!TextUtils.isEmpty(title)) {
                    WXTextObject textObject = new WXTextObject();
                    textObject.text = title;
                    msg = new WXMediaMessage(textObject);
                    msg.description = shareParams.getDescription();
                }
            }
        }

        if (msg == null) {
            if (callback != null) {
                callback.onFailure(requestCode, -5, "param is unvalid");
            }
            return;
        }
        // Stored only after a message is built, so a -5 failure leaves the previous callback in
        // place for any response still pending.
        this.callback = callback;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;

        // A transaction from the caller replaces the default "requestCode&&millis". onResp
        // recovers a request code from it only if it has that two-part form.
        String returnTransaction = shareParams.getTransaction();
        if (TextUtils.isEmpty(returnTransaction)) {
            req.transaction = requestCode + "&&" + System.currentTimeMillis();
        } else {
            req.transaction = returnTransaction;
        }
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            if (this.callback != null) {
                this.callback.onFailure(requestCode, -7, "发送分享请求失败");
            }
        }
    }

    /**
     *  分享小程序
     */
    public int shareMiniProgram(final int requestCode, ShareParams shareParams, ShareCallback callback) {
        if (!isWeChatInstalled()) {
            if (callback != null) {
                callback.onFailure(requestCode, -4, "WX is not installed");
            }
            return -4;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = shareParams.getTargetUrl(); // 兼容低版本的网页链接
        if (shareParams.isMiniProgram()) {
            miniProgram.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
        } else {
            miniProgram.miniprogramType = 0;
        }
        miniProgram.userName = shareParams.getUserName();     // 小程序原始id
        miniProgram.path = shareParams.getMiniProgramPath();            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        String title = shareParams.getTitle();
        msg.title = title;                     // 小程序消息title
        msg.description = shareParams.getDescription();               // 小程序消息desc
        // Uses the same 32 KB thumbnail compression, which recycles the bitmap when it has to
        // shrink it.
        msg.thumbData = compressThumb(shareParams.getBitmap(), 32 * 1024); //小程序消息封面图片
        this.callback = callback;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String returnTransaction = shareParams.getTransaction();
        if (TextUtils.isEmpty(returnTransaction)) {
            req.transaction = requestCode + "&&" + System.currentTimeMillis();
        } else {
            req.transaction = returnTransaction;
        }
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
        boolean transFer = api.sendReq(req);
        if (this.callback != null && !transFer) {
            this.callback.onFailure(requestCode, -7, "发送分享请求失败");
        }
        return 0;
    }


    /**
     * 判断当前版本是否支持拉起小程序
     * @return 支持时返回true，不支持时返回false
     */
    public boolean isMiniProgramSupported() {
        boolean isMiniProgramSupported = false;
        try {
            int mWXSupportApi = api.getWXAppSupportAPI();
            isMiniProgramSupported = 620757000 <= mWXSupportApi;
        } catch (Throwable t) {
            Log.w("WxApiImpl", t);
            return false;
        }
        return isMiniProgramSupported;
    }

    /**
     *  跳转到微信小程序页面
     */
    public boolean launchMiniProgram(String mWxAppUserName, String mMiniProgramPath, boolean isDebug, boolean prod, ShareCallback callback) {
        try {
            //拉起小程序页面
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = mWxAppUserName; // 填小程序原始id
            if(!TextUtils.isEmpty(mMiniProgramPath)) {
                req.path = mMiniProgramPath;   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            }
            if (isDebug) {
                req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
            } else {
                req.miniprogramType = 0;
            }
            Log.i("WxApiImpl", "req.miniprogramType:" + req.miniprogramType);
            Log.i("WxApiImpl", "mWxAppId:" + appId);
            // Both checks must pass. Otherwise a toast is shown and -6 is reported.
            if (isWeChatInstalled() && isMiniProgramSupported()) {
                boolean ret = api.sendReq(req);
                if(!ret && this.callback != null) {
                    this.callback.onFailure(10, -7, "拉起小程序请求失败");
                }
                return true;
            }
            Toast.makeText(context, "Hello wv_launch_mini_app_not_support", Toast.LENGTH_SHORT).show();
            if(this.callback != null) {
                callback.onFailure(10, -6, "The current version does not support launch wx mini program.");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Detects WeChat by looking up its package. Any exception from the lookup means it is not
     * installed.
     */
    private boolean isWeChatInstalled() {
        boolean installed = false;
        try {
            context.getPackageManager().getApplicationInfo("com.tencent.mm", 0);
            installed = true;
        } catch (Throwable t) {
        }
        return installed;
    }

    /**
     * 支持分享至朋友圈
     */
    private boolean isTimelineSupported() {
        // Timeline shares proceed only when the supported API level is at least 0x21020001.
        return api.getWXAppSupportAPI() >= 0x21020001;
    }




}
