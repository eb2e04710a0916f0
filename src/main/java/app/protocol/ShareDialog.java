/*
 * Bottom-anchored dialog with three share targets. Each click builds ShareParams for the chosen
 * target, hands the same title, description, icon and link to ShareHelper.shareToWeChatOrQq, then
 * hides the dialog. Results go to a lazily created listener whose methods are empty, so success
 * and failure are not reported anywhere. The constructor's Context must be an Activity, since
 * onClick casts it.
 */
package app.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.eduaccelerator.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private final Context context;

    private View timelineButton;
    private View wechatButton;
    private View qqButton;

    private ShareCallback shareListener;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_edu_share_dlg, null);
        setContentView(rootView);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getDialogWidth();
        params.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(params);

        timelineButton = rootView.findViewById(R.id.share_btn_timeline);
        wechatButton = rootView.findViewById(R.id.share_btn_wechat);
        qqButton = rootView.findViewById(R.id.share_btn_qq);

        timelineButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    private ShareCallback getShareListener() {
        if (shareListener == null) {
            shareListener = new ShareCallback() {
                @Override
                public void onSuccess(int type, Object result) {

                }

                @Override
                public void onFailure(int type, int code, String msg) {

                }
            };
        }

        return shareListener;
    }

    @Override
    public void onClick(View view) {
        if (view == timelineButton) {
            // The timeline and chat buttons use the same package string and differ only in the
            // boolean given to ShareParams (true here, false for the chat button); the Qq button
            // uses the one-argument constructor.
            ShareHelper.ShareParams params = new ShareHelper.ShareParams("com.tencent.mm", true);
            // The icon is decoded from resources again on every click rather than cached.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_share);
            String title = "加速访问教育资源";
            String desc = "#长鹅教育加速# 整合全球优质教育资源！权威学术资源应有尽有！";
            String link = "https://share.example/edu";

            // A non-Activity context makes this cast throw ClassCastException at click time, not
            // at construction.
            ShareHelper.shareToWeChatOrQq((Activity) context, getShareListener(), params, title, desc, icon, link);
            // hide() keeps the dialog and its window for reuse, so a later show() brings it back;
            // dismiss() would remove the window.
            hide();

        } else if (view == wechatButton) {
            ShareHelper.ShareParams params = new ShareHelper.ShareParams("com.tencent.mm", false);
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_share);
            String title = "加速访问教育资源";
            String desc = "#长鹅教育加速# 整合全球优质教育资源！权威学术资源应有尽有！";
            String link = "https://share.example/edu";

            ShareHelper.shareToWeChatOrQq((Activity) context, getShareListener(), params, title, desc, icon, link);
            hide();

        } else if (view == qqButton) {
            ShareHelper.ShareParams params = new ShareHelper.ShareParams("com.tencent.mobileqq");
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_share);
            String title = "加速访问教育资源";
            String desc = "#长鹅教育加速# 整合全球优质教育资源！权威学术资源应有尽有！";
            String link = "https://share.example/edu";

            ShareHelper.shareToWeChatOrQq((Activity) context, getShareListener(), params, title, desc, icon, link);
            hide();
        }
    }
}
