/*
 * Image view that can be dimmed to half opacity and can draw a check-mark drawable in its
 * bottom-right corner, on top of the image. It also records the last bitmap given to
 * setImageBitmap, so hasImage can report whether one was set.
 */
package com.tencent.ep.module.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.ep.module.account.R;

import uilib.components.QImageView;

public class FaceImageView extends QImageView {

    private boolean checked;
    private boolean dimmed;
    private Bitmap image;
    /**
     * Loaded once in each constructor and reused for every draw.
     */
    private final Drawable checkIcon;

    public FaceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        checkIcon = context.getResources().getDrawable(R.drawable.account_common_select_small_on);
    }

    public FaceImageView(Context context) {
        super(context);
        checkIcon = getResources().getDrawable(R.drawable.account_common_select_small_on);
    }

    public void setChecked(boolean check) {
        checked = check;
        invalidate();
    }

    public void setDimmed(boolean dim) {
        dimmed = dim;
        // Alpha runs from 0 to 255, so 127 is about half opacity and 255 is fully opaque.
        if (dim)
            setAlpha(127);
        else
            setAlpha(255);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only this setter updates image. Images set through other setters are not reflected in
        // hasImage.
        image = bm;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the check mark lands on top of it.
        super.onDraw(canvas);

        // 然后再绘制图片标志
        if (checked && (checkIcon != null)) {

            // 绘制选中标记
            int left = getWidth() - checkIcon.getIntrinsicWidth() - getPaddingRight();
            // The icon sits in the bottom-right corner, inside the padding. For example, width
            // 100, icon width 24 and right padding 8 give left 68 and right 92; top and bottom
            // follow the same way from the height and bottom padding.
            int top = getHeight() - checkIcon.getIntrinsicHeight() - getPaddingBottom();
            int right = left + checkIcon.getIntrinsicWidth();
            int bottom = top + checkIcon.getIntrinsicHeight();
            checkIcon.setBounds(left, top, right, bottom);
            checkIcon.draw(canvas);
        }
    }

    public boolean hasImage() {
        return image != null;
    }
}
