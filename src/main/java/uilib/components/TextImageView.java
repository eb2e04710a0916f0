/*
 * An image view that draws one line of centered text whenever no image drawable is set. Setting a
 * non-null bitmap or drawable, or a positive resource id, clears the text, and setText clears the
 * drawable, so only one of the two shows. onMeasure sets the paint size and the draw position that
 * onDraw later uses. Each setter updates the shared paint and requests a new layout.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.protocol.DensityUtils;

public class TextImageView extends QImageView {

    private Context context;
    private Paint textPaint;
    /**
     * Size in pixels, changed by setTextParams or setSize. onMeasure overrides it on the paint
     * unless sizeFixed is set.
     */
    private int textSize = 58;
    private int textColor;
    private String text;
    private float textX;
    private float textY;
    /**
     * Set by setSize. While false, any measured view scales its text to its smaller side.
     */
    private boolean sizeFixed = false;

    public TextImageView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Creates the anti-aliased paint on first use and reapplies the stored size and color each
     * time. A null typeface keeps the paint's current typeface.
     */
    private void applyPaint(Typeface typeface) {
        if (textPaint == null)
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
    }

    public void setTextParams(Typeface typeface, int color, String text, int size) {
        this.textColor = color;
        this.text = text;
        this.textSize = size;
        applyPaint(typeface);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw the text;
        if (getDrawable() == null) {
            if (!TextUtils.isEmpty(text)) {
                canvas.drawText(text, textX, textY, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Paint.FontMetrics fontMetrics = null;
        // When the view already has a nonzero size, the text fills its smaller side unless the
        // size is fixed; for example, a 120 by 80 px view draws 80 px text.
        if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
            if (!TextUtils.isEmpty(text)) {
                if (!sizeFixed) {
                    int textSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
                    if (textPaint != null) {
                        textPaint.setTextSize(textSize);
                    }
                }
            }
        } else {
            // A zero width or height is treated as wrap_content: the view is measured again at
            // exactly the text width and the font height, each plus 1 dp.
            if (!TextUtils.isEmpty(text)) {
                //wrap_content.
                fontMetrics = textPaint.getFontMetrics();
                int calculateWidth = (int) textPaint.measureText(text) + DensityUtils.dip2px(context, 1);
                int calculateHeight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top) +
                        DensityUtils.dip2px(context, 1);
                int measureSpecWidth = MeasureSpec.makeMeasureSpec(calculateWidth, MeasureSpec.EXACTLY);
                int measureSpecHeight = MeasureSpec.makeMeasureSpec(calculateHeight, MeasureSpec.EXACTLY);
                super.onMeasure(measureSpecWidth, measureSpecHeight);
            }
        }
        if (textPaint != null && !TextUtils.isEmpty(text)) {
            if (fontMetrics == null)
                fontMetrics = textPaint.getFontMetrics();
            // textX centers the text horizontally. For the baseline, a height of 100, ascent -40,
            // descent 10 and bottom 12 give textY = 50 + 25 - 12 = 63.
            textX = (getMeasuredWidth() - textPaint.measureText(text)) / 2.0f;
            // baseline that centers the text vertically
            textY = getMeasuredHeight() * 0.5f + (fontMetrics.descent - fontMetrics.ascent) * 0.5f - fontMetrics.bottom;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null)
            text = null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null)
            text = null;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Resource ids of 0 or below leave the text in place.
        if (resId > 0)
            text = null;
    }

    public void setSize(int size) {
        this.textSize = size;
        applyPaint((Typeface) null);
        sizeFixed = true;
        requestLayout();
    }

    public void setText(String text) {
        this.text = text;
        applyPaint((Typeface) null);
        if (getDrawable() != null) {
            // Clearing the drawable lets onDraw show the text; passing null here does not clear
            // the new text, since only a non-null drawable does that.
            setImageDrawable(null);
        }
        requestLayout();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        applyPaint((Typeface) null);
        requestLayout();
        // A color change keeps the size, so the redraw matters more than the new layout.
        invalidate();
    }

    public void setTypeface(Typeface tf) {
        applyPaint(tf);
        requestLayout();
        invalidate();
    }
}
