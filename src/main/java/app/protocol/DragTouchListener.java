/*
 * Drags a floating overlay window with the finger once movement exceeds the system touch slop,
 * updating its LayoutParams through WindowManager.updateViewLayout and reporting each new x and y
 * to an optional PositionListener. onTouch returns true only while a drag is under way, so taps
 * that stay inside the slop fall through to the view's other handling.
 */
package app.protocol;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

// 控制按住移动时拖动组合浮窗
public class DragTouchListener implements View.OnTouchListener {
    private View view;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private PositionListener listener;
    private float downX;
    private float downY;
    private int touchSlop;
    private boolean moved;

    public DragTouchListener(Context context, View view, WindowManager windowManager, WindowManager.LayoutParams params, PositionListener listener) {
        this.view = view;
        this.windowManager = windowManager;
        layoutParams = params;
        this.listener = listener;
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are in view-local coordinates from the ACTION_DOWN point; once moved
                // is true, the slop check no longer matters for the rest of the gesture.
                int dx = (int) Math.abs(event.getX() - downX);
                int dy = (int) Math.abs(event.getY() - downY);
                if (moved || dx > touchSlop || dy > touchSlop) {
                    moved = true;
                    // Raw screen position minus the finger's offset inside the view keeps the grab
                    // point under the finger; e.g. rawX 500 with downX 40 puts the window's left
                    // edge at 460.
                    layoutParams.x = (int) event.getRawX() - (int) downX;
                    layoutParams.y = (int) event.getRawY() - (int) downY;
                    windowManager.updateViewLayout(this.view, layoutParams);
                    if (listener != null) {
                        listener.onPositionChanged(layoutParams.x, layoutParams.y);
                    }
                } else {
                    moved = false;
                }
                break;
        }
        // For UP and other actions, moved keeps its last value, so the UP that ends a drag is
        // consumed as well.
        return moved;
    }

    public interface PositionListener {
        void onPositionChanged(int x, int y);
    }
}
