/*
 * Mutable object that serves as both the builder and the read view of share parameters. Setters
 * return this, and toShareParams returns the same object, so setter calls made after share still
 * change the params that were handed out. The wrappers read whichever fields they need from it at
 * share time.
 */
package app.protocol;

import android.graphics.Bitmap;

public class ShareParamsImpl implements ShareParams, ShareParamsBuilder {

    private String title;
    private String description;
    private String targetUrl;
    private String appName;
    /**
     * Stored by reference. WeChat's compressThumb and the Alipay share can recycle it, so a params
     * object holding a bitmap can't safely be shared twice on those paths.
     */
    private Bitmap bitmap;
    private String imageUrl;
    private String imagePath;
    private String redirectUrl;
    private String scope;
    private String userName;
    private String miniProgramPath;
    /**
     * Only the field initializers set appName, imageUrl, imagePath, redirectUrl, scope,
     * miniProgram and transaction. They stay null or false here.
     */
    private boolean miniProgram = false;
    private String transaction;

    @Override
    public String getTitle() {
        // title is required for QQ link shares, and WeChat sends it as text when there is no URL,
        // bitmap or existing image path.
        return title;
    }

    @Override
    public ShareParamsBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    @Override
    public ShareParamsBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String getDescription() {
        // description is the text body for Alipay text shares and Weibo shares, and the summary on
        // QQ.
        return description;
    }

    @Override
    public ShareParamsBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public String getTargetUrl() {
        // A non-empty target URL makes WeChat and Alipay send a web-page share.
        return targetUrl;
    }

    @Override
    public ShareParamsBuilder setTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public String getScope() {
        return scope;
    }

    @Override
    public String getUserName() {
        // Sent as the WeChat mini program userName for both share and launch.
        return userName;
    }

    @Override
    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    @Override
    public ShareParamsBuilder setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public ShareParamsBuilder setMiniProgramPath(String path) {
        this.miniProgramPath = path;
        return this;
    }

    @Override
    public String getTransaction() {
        return transaction;
    }

    @Override
    public boolean isMiniProgram() {
        return miniProgram;
    }

    @Override
    public ShareParams toShareParams() {
        return this;
    }


}
