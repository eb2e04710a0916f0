/*
 * Shows two overlay views as one movable group: a primary panel and a secondary view, both placed
 * through WindowManager near the bottom-right corner. Sizes are measured once in the constructor,
 * and the fixed gap between the two windows is kept in offset, so dragging the secondary view, the
 * only drag handle, moves the primary one with it. expand and collapse animate the primary view
 * growing out of and shrinking into the secondary view's position, switching which of the two is
 * visible. reversed changes the add order, makes both windows non-focusable and skips the
 * dismiss-on-touch and dismiss-on-key handlers.
 */
package app.protocol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

//组合浮窗，两个浮窗自由组合显示
public class GuideFloatWindow {
    private final static String TAG = "wd";
    private View primaryView;//主浮窗
    private View secondaryView;//次浮窗
    private Context context;
    private boolean reversed;//主，次浮窗顺序反转
    private WindowManager windowManager;
    private WindowManager.LayoutParams mainParams;
    private WindowManager.LayoutParams altParams;
    private Point screenSize;
    private Point primarySize;
    private Point secondarySize;
    private int windowType;
    /**
     * Secondary window position minus primary window position, set once in initParams and used to
     * move the primary window in step while the secondary is dragged.
     */
    private Point offset = new Point();
    /**
     * Guards that drop repeat calls while an animation runs; each is cleared in its
     * onAnimationEnd.
     */
    private boolean expanding;
    private boolean collapsing;

    public GuideFloatWindow(Context context, View primaryView, View secondaryView, int windowType, boolean reversed) {
        this.context = context;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.windowType = windowType;
        this.reversed = reversed;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = getScreenSize(context);

        // Measured before the views are attached, so these are the content's natural sizes; they
        // drive window placement and the animation pivots.
        primarySize = measureView(primaryView);
        secondarySize = measureView(secondaryView);

        // Must come after measuring, since placement uses primarySize and secondarySize; bindDrag
        // then needs altParams and mainParams to exist.
        initParams(context);

        bindDrag();
    }

    public void show() {
        // The group starts with only the primary panel visible; collapse later reveals the
        // secondary view.
        secondaryView.setVisibility(View.GONE);

        if (reversed && secondaryView != null) {
            // A view added to WindowManager has a parent, so repeated show() calls do not add it
            // twice.
            if (secondaryView.getParent() == null) {
                windowManager.addView(secondaryView, altParams);
            }
        }

        if(primaryView!=null) {
            if(primaryView.getParent()==null) {
                if (!reversed) {
                    // 主浮窗收到按键时移除组合浮窗
                    primaryView.setFocusableInTouchMode(true);
                    primaryView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int i, KeyEvent keyEvent) {
                            hide();
                            return false;
                        }
                    });

                    // 触摸主浮窗时移除组合浮窗
                    primaryView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Any touch on the primary panel, a plain tap included, removes both
                            // windows; returning false leaves the event unconsumed.
                            hide();
                            return false;
                        }
                    });
                }
                windowManager.addView(primaryView, mainParams);
            }
        }

        if (!reversed && secondaryView != null) {
            if (secondaryView.getParent() == null) {
                windowManager.addView(secondaryView, altParams);
            }
        }
    }

    // 主浮窗伸展动画
    public void expand() {
        if (expanding) {
            return;
        }
        expanding = true;
        final int[] pos1 = new int[2];
        final int[] pos2 = new int[2];
        primaryView.getLocationOnScreen(pos1);
        secondaryView.getLocationOnScreen(pos2);
        // The pivot is the secondary view's centre in the primary's local coordinates, as a
        // fraction of the primary's size; e.g. secondary at x 980 and 60 wide, primary window at x
        // 700 and 400 wide: (980 - 700 + 30) / 400 = 0.775, so pivot x is 310.
        float pivotX = (float) (pos2[0] - mainParams.x + secondarySize.x / 2) / primarySize.x;
        float pivotY = (float) (pos2[1] - mainParams.y + secondarySize.y / 2) / primarySize.y;
        // 将锚点放到次浮窗所在位置上，从次浮窗处展开
        primaryView.setVisibility(View.VISIBLE);
        primaryView.setPivotX(pivotX * primarySize.x);
        primaryView.setPivotY(pivotY * primarySize.y);
        // Returns the panel to full alpha and scale from the shrunken state collapse leaves;
        // overshoot 1.5 makes it briefly grow past full size.
        primaryView.animate().alpha(1.0f).scaleX(1f).scaleY(1f)
                .setInterpolator(new OvershootInterpolator(1.5f))
                .setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanding = false;
            }
        }).start();
        // The secondary view is hidden at once while the expand plays.
        secondaryView.setVisibility(View.GONE);
    }

    // 主浮窗收缩动画
    public void collapse() {
        if (collapsing) {
            return;
        }
        collapsing = true;
        final int[] pos1 = new int[2];
        final int[] pos2 = new int[2];
        primaryView.getLocationOnScreen(pos1);
        secondaryView.getLocationOnScreen(pos2);
        // Both on-screen locations are read, so the pivot is the secondary's centre relative to
        // the primary view's top-left corner.
        float pivotX = (float) (pos2[0] - pos1[0] + secondarySize.x / 2) / primarySize.x;
        float pivotY = (float) (pos2[1] - pos1[1] + secondarySize.y / 2) / primarySize.y;
        // 将锚点移动到次浮窗所在位置后，再收缩主浮窗
        primaryView.setPivotX(pivotX * primarySize.x);
        primaryView.setPivotY(pivotY * primarySize.y);
        // Fades out and shrinks to 0.1 scale over 500 ms; AnticipateInterpolator first swells
        // slightly before shrinking.
        primaryView.animate().alpha(0f).scaleX(0.1f).scaleY(0.1f)
                .setInterpolator(new AnticipateInterpolator(1.0f))
                .setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                collapsing = false;
                // Only after the shrink ends is the primary hidden and the secondary faded in from
                // alpha 0 over 500 ms.
                primaryView.setVisibility(View.GONE);
                secondaryView.setAlpha(0f);
                secondaryView.setVisibility(View.VISIBLE);
                secondaryView.animate().alpha(1.0f).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
            }
        }).start();
    }

    public void hide() {
        // Removes whichever of the two windows is attached; a call when neither is attached does
        // nothing.
        if (primaryView != null) {
            if(primaryView.getParent() != null) {
                windowManager.removeView(primaryView);
            }
        }

        if (secondaryView != null) {
            if(secondaryView.getParent() != null) {
                windowManager.removeView(secondaryView);
            }
        }
    }

    // 初始化主次浮窗参数
    private void initParams(Context context) {
        // When reversed, both windows get FLAG_NOT_FOCUSABLE and take no key input; otherwise
        // flags stay 0 and the windows can take focus.
        mainParams = createParams(windowType, reversed ? WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE : 0);
        // Right edge sits 15 dp and bottom edge 60 dp inside the screen's; e.g. screen 1080x2340,
        // panel 400x300, density 3: x = 1080 - 400 - 45 = 635, y = 2340 - 300 - 180 = 1860.
        mainParams.x = screenSize.x - primarySize.x - ScreenUtils.dpToPx(context, 15);
        mainParams.y = screenSize.y - primarySize.y - ScreenUtils.dpToPx(context, 60);

        altParams = createParams(windowType, reversed ? WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE : 0);
        // Same margins for the secondary, so both windows line up on the same right and bottom
        // edges.
        altParams.x = screenSize.x - secondarySize.x - ScreenUtils.dpToPx(context, 15);
        altParams.y = screenSize.y - secondarySize.y - ScreenUtils.dpToPx(context, 60);

        // With the example above and a 60x60 secondary: offset = (975 - 635, 2100 - 1860) = (340,
        // 240).
        offset.x = altParams.x - mainParams.x;
        offset.y = altParams.y - mainParams.y;
    }

    // 绑定拖动
    private void bindDrag() {
        // 只能在次浮窗上按下拖动时移动组合浮窗，这样主浮窗点击不会误触发拖动
        secondaryView.setOnTouchListener(new DragTouchListener(context, secondaryView, windowManager, altParams, new DragTouchListener.PositionListener() {
            @Override
            public void onPositionChanged(int x, int y) {
                // The secondary's new position minus the fixed offset gives the panel's; clamping
                // at 0 stops the panel at the left and top edges, and from there it no longer
                // tracks the secondary exactly.
                int left = x - offset.x;
                int top = y - offset.y;
                mainParams.x = Math.max(left, 0);
                mainParams.y = Math.max(top, 0);
                windowManager.updateViewLayout(primaryView, mainParams);
            }
        }));
    }

    private Point measureView(View view) {
        Point p = new Point();
        // UNSPECIFIED with size 0 places no limit, so each view reports the size it wants.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        p.x = view.getMeasuredWidth();
        p.y = view.getMeasuredHeight();
        return p;
    }

    /**
     * Takes right and bottom of ScreenUtils.getScreenSize, which are its width and height because
     * that rect starts at 0,0.
     */
    private Point getScreenSize(Context context) {
        Point p = new Point();
        Rect r = ScreenUtils.getScreenSize(context);
        p.x = r.right;
        p.y = r.bottom;
        return p;
    }

    private WindowManager.LayoutParams createParams(int windowType, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = flags;
        params.type = windowType;
        params.format = PixelFormat.TRANSLUCENT;
        // LEFT|TOP gravity makes x and y plain offsets from the screen's top-left, which the
        // placement and drag arithmetic relies on.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }
}
