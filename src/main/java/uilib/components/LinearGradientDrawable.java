/*
 * Fills its bounds with a diagonal two-color linear gradient, optionally clipped to a top strip.
 * The shader is rebuilt from the bounds width in onBoundsChange, and alpha changes go to the
 * shared paint.
 */
package uilib.components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class LinearGradientDrawable extends Drawable {
    private int alpha = 255;
    /**
     * A negative value means no clipping; 0 or more limits drawing to that many pixels from the
     * top.
     */
    private int clipHeight = -1;

    private LinearGradient gradient;
    private int startColor = 0xFF00BFFF;
    private int endColor = 0xFF3F00FF;
    private Paint paint = new Paint();

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        if (clipHeight >= 0) {
            canvas.clipRect(0, 0, getBounds().width(), clipHeight);
        }
        canvas.drawRect(getBounds(), paint);
        canvas.restore();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        float width = bounds.width();
        // The gradient runs from (0, width * 16 / 9) up to (width, 0), so it depends only on the
        // width. For example, 900 px bounds start it at (0, 1600), and CLAMP repeats the end
        // colors beyond that.
        float startY = width * 16 / 9;
        gradient = new LinearGradient(0, startY, width, 0, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setAlpha(alpha);
    }

    @Override
    public void setAlpha(int i) {
        alpha = i;
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
