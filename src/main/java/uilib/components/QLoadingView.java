package uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.protocol.DensityUtils;

/**
 * Spinner: a three-quarter ring that turns while loading. The style picks size and colour:
 * 1 large (loading dialog), 2 small grey (list element), 3 small white (on a coloured button),
 * 4 small accent (on a light button).
 */
public class QLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int size;
    private boolean running;

    public QLoadingView(Context context, int style) {
        super(context);
        size = DensityUtils.dipToPx(context, style == 1 ? 36 : 18);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DensityUtils.dipToPx(context, style == 1 ? 3 : 2));
        switch (style) {
            case 2:
                paint.setColor(0xFF9E9E9E);
                break;
            case 3:
                paint.setColor(0xFFFFFFFF);
                break;
            default:
                paint.setColor(0xFF1FB5A6);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2 + 1;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 270, false, paint);
    }

    public boolean isLoading() {
        return running;
    }

    public void startRotationAnimation() {
        if (running) {
            return;
        }
        running = true;
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopRotationAnimation() {
        running = false;
        clearAnimation();
    }

    public void startAnimation() {
        startRotationAnimation();
    }

    public void startLoading() {
        startRotationAnimation();
    }

    public void stopLoading() {
        stopRotationAnimation();
    }
}
