package com.tencent.ep.taiji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose corners are cut round; setEdgeCuttings gives the corner radius in dp.
 */
public class EdgeCutImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public EdgeCutImageView(Context context) {
        super(context);
    }

    public EdgeCutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEdgeCuttings(int dp) {
        radius = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
