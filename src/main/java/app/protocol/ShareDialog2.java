/*
 * Shows a full-width share sheet pinned to the bottom of the screen with three buttons. Each
 * button calls ShareHelper2.share with its own channel code plus the stored title, url, thumbnail
 * and text, then hides the dialog.
 */
package app.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tencent.ep.module.webview.R;

public class ShareDialog2 extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private View timelineButton;
    private View wechatButton;
    private View qqButton;
    String url;
    String title;
    private String shareText;
    Bitmap thumbnail;
    private ShareCallback shareInfo;

    public ShareDialog2(Activity activity, ShareCallback share,
                        String title, String url, Bitmap thumbnail, String shareText) {
        super(activity);
        this.activity = activity;
        this.shareText = shareText;
        this.shareInfo = share;

        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.initViews();
    }

    private void initViews() {
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        this.requestWindowFeature(1);

        LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
        View dialogView = layoutInflater.inflate(R.layout.layout_edu_share_dlg, null);
        this.setContentView(dialogView);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        // 80 is Gravity.BOTTOM, which pins the sheet to the bottom edge.
        params.gravity = 80;
        this.getWindow().setAttributes(params);
        this.timelineButton = dialogView.findViewById(R.id.share_btn_timeline);
        this.wechatButton = dialogView.findViewById(R.id.share_btn_wechat);
        this.qqButton = dialogView.findViewById(R.id.share_btn_qq);
        this.timelineButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
        // A transparent window background means only the layout's own background is drawn.
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Callers pass title, description, icon and link: url holds the description, shareText
        // the link.
        if (v == this.timelineButton) {
            // Channel codes: timelineButton passes 1, wechatButton 0, qqButton 2.
            ShareHelper2.share(this.activity, this.shareInfo, 1,
                    this.url, this.title, this.thumbnail, this.shareText);
            // hide() keeps the dialog alive instead of dismissing it, so it can be shown again.
            this.hide();
        } else if (v == this.wechatButton) {
            ShareHelper2.share(this.activity, this.shareInfo, 0,
                    this.url, this.title, this.thumbnail, this.shareText);
            this.hide();
        } else if (v == this.qqButton) {
            ShareHelper2.share(this.activity, this.shareInfo, 2,
                    this.url, this.title, this.thumbnail, this.shareText);
            this.hide();
        }
        // Runs on every click, so a later click on the same dialog passes a null thumbnail.
        thumbnail = null;
    }
}
