/*
 * A RelativeLayout that shows either a centered label or, while work runs, a centered spinning
 * icon in the same spot, styled as one of two button types. Both constructors build the children
 * in initViews, which applies the style through updateStyle. Because updateStyle ends in
 * hideLoading, every style change also drops the loading state and shows the label again.
 * showLoading and hideLoading switch visibility, animation and background together, and record the
 * state in a flag that isLoading reads. Type 1 picks the negative resources and any other value
 * picks the positive ones.
 */
package uilib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ep.module.mbase.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingButton extends RelativeLayout {
    private ImageView iconView;
    private TextView textView;
    private RotateAnimation loadingAnim;

    /**
     * Button type: 0 (the default) is positive and 1 is negative. Every get*Res and getTextColor
     * switch reads it to pick resources.
     */
    private int btType = 0;
    /**
     * Loading state read by isLoading. Each of showLoading and hideLoading sets it before it
     * changes the views.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    public LoadingButton(Context context) {
        super(context);
        initViews();
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void showLoading() {
        loading.set(true);
        textView.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        // The same lazily built animation object is reused on each call, so calling showLoading
        // twice restarts the spin.
        iconView.startAnimation(getLoadingAnim());
        setBackgroundResource(getLoadingBackgroundRes(btType));
    }

    public void hideLoading() {
        loading.set(false);
        textView.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
        // Stops the rotation started in showLoading. The cached animation object is kept for the
        // next call.
        iconView.clearAnimation();
        setBackgroundResource(getBackgroundRes(btType));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public boolean isLoading() {
        return loading.get();
    }

    public void setBtType(int type) {
        // The call is ignored when the type is unchanged or is anything but 0 or 1, so
        // setBtType(2) leaves the style as it is. A real change restyles the button and, through
        // updateStyle, ends any loading state.
        if(this.btType != type && (type == 0 || type == 1)) {
            this.btType = type;
            updateStyle();
        }
    }

    private void initViews() {
        iconView = new ImageView(getContext());
        // The icon is a square whose side comes from a dimension resource. It is centered, like
        // the text, so the two swap in the same place.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.doc_download_dlg_loading_iv_size);
        LayoutParams layoutParam = new LayoutParams(size, size);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(iconView, layoutParam);
        iconView.setVisibility(GONE);

        textView = new TextView(getContext());
        textView.setTextSize(16);
        LayoutParams tvLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(textView, tvLp);

        // This must run after both children exist, because updateStyle writes to the icon and to
        // the text.
        updateStyle();
    }

    private void updateStyle() {
        setBackgroundResource(getBackgroundRes(btType));
        iconView.setImageResource(getIconRes(btType));
        textView.setTextColor(getTextColor(btType));
        // hideLoading also resets the background to the normal one and makes the label visible.
        hideLoading();
    }

    private int getBackgroundRes(int type) {
        switch (type) {
            case 1: // negative button
                return R.drawable.doc_download_dlg_negative_bt_bg;
            default: // positive button
                return R.drawable.doc_download_dlg_positive_bt_bg;
        }
    }

    /**
     * Background while loading; the negative type keeps its normal background.
     */
    private int getLoadingBackgroundRes(int type) {
        switch (type) {
            case 1: // negative button
                return R.drawable.doc_download_dlg_negative_bt_bg;
            default: // positive button
                return R.drawable.doc_download_dlg_positive_bt_loading_bg;
        }
    }

    private int getTextColor(int type) {
        switch (type) {
            case 1: // negative button
                return getContext().getResources().getColor(R.color.main_dark_gray);
            default: // positive button
                return Color.WHITE;
        }
    }

    private int getIconRes(int type) {
        switch (type) {
            case 1: // negative button
                return R.drawable.ic_loading_dark;
            default: // positive button
                return R.drawable.ic_loading_light;
        }
    }

    private RotateAnimation getLoadingAnim() {
        if(loadingAnim == null) {
            // One full turn around the icon's own center, with pivots at half its width and half
            // its height.
            loadingAnim = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
            loadingAnim.setDuration(1000);
            // With 1000 ms per turn, Integer.MAX_VALUE repeats last about 68 years, so the spin
            // only stops through clearAnimation.
            loadingAnim.setRepeatCount(Integer.MAX_VALUE);
        }

        return loadingAnim;
    }
}
