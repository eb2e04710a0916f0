/*
 * A RelativeLayout that times its measure, layout, draw and touch-dispatch passes through
 * PerfTracer. It also fires a one-shot callback after its first draw and can swallow touches while
 * a page is still initializing. ContentPage and TitleBarPage use it as their root view, install
 * the draw callback in onAttach, and may toggle the init flag.
 */
package app.protocol;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CallbackLayout extends RelativeLayout {
    private DrawCallback drawCallback;
    /**
     * Set only when the callback actually fires, and never cleared, so the callback runs at most
     * once per layout instance.
     */
    private boolean hasDrawn;
    private boolean pageInitDone;

    public interface DrawCallback {
        void onFirstDraw();
    }

    public CallbackLayout(Context context) {
        super(context);
        // Starts true, so touches reach children unless setPageInitDone(false) is called.
        this.pageInitDone = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        long start = PerfTracer.now();
        super.dispatchDraw(canvas);
        // Runs after super has drawn the children. If no callback is set yet, hasDrawn stays
        // false, so a callback set later still fires on the next draw.
        if (!this.hasDrawn && this.drawCallback != null) {
            this.hasDrawn = true;
            this.drawCallback.onFirstDraw();
        }
        PerfTracer.logCost(this, "dispatchDraw()", start, true, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long start = PerfTracer.now();
        super.onDraw(canvas);
        PerfTracer.logCost(this, "onDraw()", start, true, 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        long start = PerfTracer.now();
        super.onLayout(changed, left, top, right, bottom);
        long end = PerfTracer.now();
        // The end time is taken before recordView, so recordView's own cost is left out of the
        // logged onLayout duration.
        PerfTracer.recordView(this);
        PerfTracer.logCost(this, "onLayout()", start, end, true, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long start = PerfTracer.now();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        long end = PerfTracer.now();
        PerfTracer.recordView(this);
        PerfTracer.logCost(this, "onMeasure()", start, end, true, 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        long start = PerfTracer.now();
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        PerfTracer.logCost(this, "dispatchTouchEvent(), action=" + ev.getAction(), start, true, 1);
        return dispatchTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swallow touches until the page has finished initializing
        if (!this.pageInitDone) {
            // Returning true intercepts the whole gesture, so no child sees it, and no timing is
            // logged for that event.
            return true;
        }
        long start = PerfTracer.now();
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        PerfTracer.logCost(this, "onInterceptTouchEvent(), action=" + ev.getAction(), start, true, 1);
        return onInterceptTouchEvent;
    }

    public void setDrawCallBackListener(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    /**
     * Called by TitleBarPage.markPageNotReady and markPageReady to turn touch interception on and
     * off.
     */
    public void setPageInitDone(boolean done) {
        this.pageInitDone = done;
    }
}
