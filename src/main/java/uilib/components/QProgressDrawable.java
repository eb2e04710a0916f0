package uilib.components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Progress layer of QProgressBar: a rounded bar filled from the left in proportion to the level
 * the progress bar sets (0..10000).
 */
public class QProgressDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public QProgressDrawable() {
        paint.setColor(0xFF1FB5A6);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float width = b.width() * getLevel() / 10000f;
        if (width <= 0) {
            return;
        }
        rect.set(b.left, b.top, b.left + width, b.bottom);
        float radius = b.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
