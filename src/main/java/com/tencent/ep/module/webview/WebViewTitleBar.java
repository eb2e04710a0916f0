/*
 * Builds a page whose root is a CallbackLayout holding an inflated title bar at the top and, below
 * it, whatever view addContent adds. The constructor fixes the bar height and extends the bar
 * under the status bar when AppContext.immersive is set. It also looks up the title text and
 * corner buttons that the setters later use. onAttach hands any inherited drawCallback to that
 * same root, which getContentView returns.
 */
package com.tencent.ep.module.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.protocol.AppContext;
import app.protocol.CallbackLayout;
import app.protocol.DensityUtils;
import app.protocol.TemplatePage;

import uilib.components.QFrameLayout;
import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QTextView;

/*
 自定义标题的WebView，包含简单的标题和内容
 */
public class WebViewTitleBar extends TemplatePage {

    protected CallbackLayout contentContainer;

    protected QLinearLayout titleBarLayout;
    protected QTextView titleText;
    protected QFrameLayout rightTopButtonLayout;

    protected QImageView leftTopCloseButton;
    protected QImageView rightTopImageButton;

    protected WebViewTitleBar(final Context context, final String title) {
        super(context);
        templateType = 0;
        contentContainer = new CallbackLayout(context);
        // A null title is stored in the inherited title field as an empty string.
        this.title = (title == null) ? "" : title;
        contentContainer.setBackgroundColor(0xffffffff);
        final int titleBarHeight = getTitleBarHeight();
        // The root is registered with the base bar height before the bar is inflated, so the plain
        // height is what the base page sees unless the immersive branch below overrides it.
        setRootView(contentContainer, titleBarHeight);
        titleBarLayout = (QLinearLayout) AppContext.inflate(R.layout.layout_web_view_template, null);
        contentContainer.addView(titleBarLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // In immersive mode the bar grows by the status bar height, and padding pushes its
        // contents below the status bar. For example, 55dp at density 2 is 110px; with a 50px
        // status bar the bar becomes 160px, and setTopBarHeight and the content padding follow
        // that.
        if (AppContext.immersive) { //沉浸式,并且系统把这种状态栏透明了
            titleBarLayout.getLayoutParams().height = titleBarHeight + AppContext.getStatusBarHeight();
            titleBarLayout.setPadding(0, AppContext.getStatusBarHeight(), 0, 0);
            setTopBarHeight(titleBarLayout.getLayoutParams().height);
            setContentPadding(0, AppContext.getStatusBarHeight(), 0, 0);
        }
        titleText = (QTextView) titleBarLayout.findViewById(R.id.title_text);
        titleText.setText(title);
        titleText.setTextStyleByName("b_white");
        rightTopButtonLayout = (QFrameLayout) titleBarLayout.findViewById(R.id.right_top_button_layout);
        leftTopCloseButton = (QImageView) titleBarLayout.findViewById(R.id.left_top_close);
        rightTopImageButton = (QImageView) titleBarLayout.findViewById(R.id.right_top_imagebutton);
    }

    /**
     * Converts 55dp to pixels for the current density. It is called from the constructor, so an
     * override in a subclass runs before that subclass's own field initializers.
     */
    protected int getTitleBarHeight() {
        return DensityUtils.dip2px(context, 55f);
    }

    @Override
    public void addContent(final View contentView) {
        final RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the content below the bar through a RelativeLayout rule. This relies on the
        // inflated bar carrying an id from its layout.
        contentParams.addRule(RelativeLayout.BELOW, titleBarLayout.getId());
        contentContainer.addView(contentView, contentParams);
    }

    @Override
    public View getContentView() {
        return contentContainer;
    }

    public void setLeftTopCloseListener(final View.OnClickListener l) {
        leftTopCloseButton.setOnClickListener(l);
    }

    public void setRightTopButtonListener(final View.OnClickListener l) {
        rightTopImageButton.setOnClickListener(l);
    }

    /**
     * Updates both the stored title and the visible text view.
     */
    public void setTitle(final String s) {
        title = s;
        titleText.setText(s);
    }

    private int titleBarMode = 0;

    private int titleBarFlags = 0;

    @Override
    public void onAttach(Activity activity) {
        // The draw callback is applied only at attach time, and only when one was set.
        if (drawCallback != null) {
            contentContainer.setDrawCallBackListener(drawCallback);
        }
    }

    public void hideRightTopButton() {
        // INVISIBLE rather than GONE, so the layout keeps the space the button occupied.
        if (rightTopButtonLayout != null) {
            rightTopButtonLayout.setVisibility(View.INVISIBLE);
        }
    }
}
