/*
 * Stand-in for the maker's Doraemon animation view (renderer). It plays the composition's progress
 * range with a ValueAnimator, reports progress and end to its listeners, and draws a plain ring
 * whose filled arc is the progress.
 */
package uilib.doraemon;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DoraemonAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<ValueAnimator.AnimatorUpdateListener> updateListeners = new ArrayList<>();
    private final List<Animator.AnimatorListener> animatorListeners = new ArrayList<>();
    private DoraemonComposition composition;
    private ValueAnimator animator;
    private boolean loop;
    private float progress;

    public DoraemonAnimationView(Context context) {
        super(context);
    }

    public DoraemonAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(DoraemonComposition composition) {
        this.composition = composition;
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animatorListeners.add(listener);
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** Plays from one progress to another; the last reported progress is exactly the end. */
    public void playRange(float from, float to) {
        cancelAnimation();
        long length = composition == null ? 1000L : composition.getDuration();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(Math.max(1L, (long) (length * Math.abs(to - from))));
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(a -> {
            setProgress((float) a.getAnimatedValue());
            for (ValueAnimator.AnimatorUpdateListener l : new ArrayList<>(updateListeners)) {
                l.onAnimationUpdate(a);
            }
        });
        for (Animator.AnimatorListener l : animatorListeners) {
            animator.addListener(l);
        }
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4f, getWidth() / 20f);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#D8F3EC"));
        canvas.drawOval(oval, paint);
        paint.setColor(Color.parseColor("#16A085"));
        canvas.drawArc(oval, -90f, 360f * progress, false, paint);
    }
}
