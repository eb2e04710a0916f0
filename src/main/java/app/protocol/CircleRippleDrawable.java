/*
 * Draws a filled circle that grows from a touch point while its center slides toward the middle of
 * the layout, advancing one step per draw while running. start computes the geometry and step
 * sizes and posts a handler message. onRelease switches an ongoing ripple to the fast pace, or
 * reports completion if the animation already ended. reset clears the per-run state once the
 * circle is full size and centered. state is 0 while growing before release, 1 after release and 2
 * once reset has run.
 */
package app.protocol;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public class CircleRippleDrawable extends Drawable {
    private float centerX;
    private float centerY;
    private int width;
    private int height;
    private FinishListener listener;
    private Paint paint = new Paint();
    private int radius;
    private Handler handler;
    private float deltaX;
    private float offsetX;
    private float deltaY;
    private float offsetY;
    private float stepX;
    private float stepY;
    private float slowStepX;
    private float slowStepY;
    private float maxRadius;
    private float targetX;
    private float targetY;
    private boolean finished;
    private boolean reachedX;
    private boolean reachedY;
    /**
     * Value passed to the last onRelease call. The finish listener is notified only when it is
     * false.
     */
    private boolean released;
    private int state;
    private boolean running;

    public interface FinishListener {
        void onFinished();
    }

    /**
     * Coming from state 1, the release already happened, so completion is reported here. Otherwise
     * onRelease reports it later when it sees state 2. Clearing running makes draw stop calling
     * drawFrame.
     */
    private void reset() {
        if (this.state == 1) {
            invalidateSelf();
            if (!this.released && this.listener != null) {
                this.listener.onFinished();
            }
        }
        this.state = 2;
        this.running = false;
        this.radius = 0;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.finished = false;
        this.reachedX = false;
        this.reachedY = false;
    }

    public void start(float targetPointX, float targetPointY, int layoutWidth, int layoutHeight) {
        this.targetX = targetPointX;
        this.targetY = targetPointY;
        this.width = layoutWidth;
        this.height = layoutHeight;
        // Half-diagonal built from integer halves, so a 200x100 layout gives
        // sqrt(100*100+50*50)=111.8, truncated to 111.
        this.maxRadius = (int) Math.sqrt((this.width / 2) * (this.width / 2) + (this.height / 2) * (this.height / 2));
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;
        this.deltaX = this.targetX - this.centerX;
        this.deltaY = this.targetY - this.centerY;
        // Dividing by maxRadius ties center movement to radius growth. After maxRadius/10 slow
        // frames or maxRadius/30 fast frames, the offset equals the full delta. For a target of
        // (180,30) in that layout, the delta is (80,-20) and slowStepX is 80*10/111, about 7.2.
        this.stepX = (this.deltaX * 30.0f) / this.maxRadius;
        this.stepY = (this.deltaY * 30.0f) / this.maxRadius;
        this.slowStepX = (this.deltaX * 10.0f) / this.maxRadius;
        this.slowStepY = (this.deltaY * 10.0f) / this.maxRadius;
        // The padding is added after the steps are computed, so the final circle slightly exceeds
        // the half-diagonal without changing the center's speed.
        this.maxRadius += 10.0f;
        // A start call while already running only replaces the geometry. It does not reset state
        // or post another message.
        if (!this.running) {
            this.running = true;
            this.state = 0;
            this.handler.sendEmptyMessage(0);
        }
    }

    public void onRelease(boolean released) {
        this.released = released;
        if (this.state == 0) {
            this.state = 1;
        } else if (this.state == 2) {
            this.running = false;
            invalidateSelf();
            if (!this.released && this.listener != null) {
                this.listener.onFinished();
            }
        }
    }

    // Grows the circle while moving its center from the touch point toward the middle
    private void drawFrame(Canvas canvas) {
        float x;
        float y;
        // A negative target coordinate skips the frame entirely, so neither the radius nor the
        // offsets advance.
        if (canvas != null && this.targetX >= 0.0f && this.targetY >= 0.0f) {
            if (this.state == 1) {
                this.radius += 30;
                this.offsetX += this.stepX;
                this.offsetY += this.stepY;
            } else {
                this.radius += 10;
                this.offsetX += this.slowStepX;
                this.offsetY += this.slowStepY;
            }
            if (this.reachedX) {
                x = this.centerX;
            } else {
                x = this.targetX - this.offsetX;
            }
            if (this.reachedY) {
                y = this.centerY;
            } else {
                y = this.targetY - this.offsetY;
            }
            // The center moves against the sign of delta. Once it passes the middle on an axis, it
            // is clamped there and that axis stays reached.
            if (!this.reachedX) {
                if (this.targetX >= this.centerX && x < this.centerX) {
                    x = this.centerX;
                    this.reachedX = true;
                } else if (this.targetX <= this.centerX && x > this.centerX) {
                    x = this.centerX;
                    this.reachedX = true;
                }
            }
            if (!this.reachedY) {
                if (this.targetY >= this.centerY && y < this.centerY) {
                    y = this.centerY;
                    this.reachedY = true;
                } else if (this.targetY <= this.centerY && y > this.centerY) {
                    y = this.centerY;
                    this.reachedY = true;
                }
            }
            // Past maxRadius the circle is drawn capped and marked finished. reset waits until
            // both axes have also reached the center.
            if (this.radius <= this.maxRadius) {
                canvas.drawCircle(x, y, this.radius, this.paint);
            } else {
                canvas.drawCircle(x, y, this.maxRadius, this.paint);
                this.finished = true;
            }
            if (this.finished && this.reachedX && this.reachedY) {
                reset();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.running) {
            drawFrame(canvas);
        }
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}
