/*
 * Pixel helpers for layout: dp to px conversion and screen size lookups. getScreenSize returns the
 * full physical display size, reached through reflection chosen by API level, and falls back to
 * DisplayMetrics width and height if anything fails; the no-argument getters read one of these
 * through an app-wide context.
 */
package app.protocol;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    private final static String TAG = "wb";

    public static int dpToPx(Context ctx, float dpValue) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 15 dp at
        // density 2.75 gives 41.25 + 0.5, which becomes 41.
        return (int) (dpValue * density + 0.5f);
    }

    public static Rect getScreenSize(Context ctx) {
        Rect r = new Rect();
        try {
            WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int w, h;
            // API 14 to 16 call getRawHeight and getRawWidth, API 17 and later getRealSize, both
            // through reflection; these count the system bars, unlike getSize, which the oldest
            // branch uses.
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                h = ((Integer) Display.class.getMethod("getRawHeight").invoke(display)).intValue();
                w = ((Integer) Display.class.getMethod("getRawWidth").invoke(display)).intValue();
            } else if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                h = realSize.y;
                w = realSize.x;
            } else {
                Point point = new Point();
                display.getSize(point);
                h = point.y;
                w = point.x;
            }

            r.set(0, 0, w, h);
        } catch (Exception ignored) {
            r.set(0, 0, getScreenWidth(ctx), getScreenHeight(ctx));
        }
        return r;
    }

    /**
     * The app's display width and height, read through AppContext's context.
     */
    public static int getScreenWidth() {
        // Goes through DisplayMetrics using AppContext's context, unlike getWidth and getHeight,
        // which use getScreenSize with AppContextHolder2's context.
        return getScreenWidth(AppContext.getContext());
    }

    public static int getScreenHeight() {
        return getScreenHeight(AppContext.getContext());
    }

    /** The display's full width and height in pixels, system bars included. */
    public static int getWidth() {
        return getScreenSize(AppContextHolder2.getAppContext()).width();
    }

    public static int getHeight() {
        return getScreenSize(AppContextHolder2.getAppContext()).height();
    }

    /**
     * Width of a centred dialog: the screen width less a 32 dp margin on each side.
     */
    public static int getDialogWidth() {
        // E.g. 1080 px wide at density 3: 1080 - 2 * 96 = 888.
        return getScreenWidth() - 2 * dpToPx(AppContext.getContext(), 32f);
    }

    public static int getScreenWidth(Context ctx) {
        try {
            // widthPixels is the display area the app gets, which may leave out system bars; any
            // failure while reading, a null context included, yields 0.
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            return metrics.widthPixels;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static int getScreenHeight(Context ctx) {
        try {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            return metrics.heightPixels;
        } catch (Exception ignored) {
            return 0;
        }
    }
}
