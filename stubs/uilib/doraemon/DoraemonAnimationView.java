/*
 * Stand-in for uilib.doraemon.DoraemonAnimationView, the player view of the Doraemon animation
 * library (absent as a whole). It runs the composition's timeline (progress 0..1, ranges, looping,
 * listeners) with a ValueAnimator and draws it as a ring that fills with the progress.
 */
package uilib.doraemon;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DoraemonAnimationView extends View {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private DoraemonComposition composition;
    private float progress;

    public DoraemonAnimationView(Context context) {
        this(context, null);
    }

    public DoraemonAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1FB5A6);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setComposition(DoraemonComposition composition) {
        this.composition = composition;
        animator.setDuration(composition.getDuration());
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    /**
     * Plays from min to max progress, over the matching share of the composition's duration.
     */
    public void playRange(float min, float max) {
        animator.cancel();
        animator.setFloatValues(min, max);
        if (composition != null) {
            animator.setDuration((long) (composition.getDuration() * Math.abs(max - min)));
        }
        animator.start();
    }

    /**
     * Plays the frames from startFrame to endFrame, at 30 frames a second of the composition.
     */
    public void playAnimation(int startFrame, int endFrame) {
        float frames = composition == null ? endFrame : composition.getDuration() * 30f / 1000f;
        playRange(startFrame / frames, Math.min(1f, endFrame / frames));
    }

    public void playAnimation() {
        playRange(0f, 1f);
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (composition == null) {
            return;
        }
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
