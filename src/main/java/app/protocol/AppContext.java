/*
 * Static hub that a host sets up once through init; after that it serves the app-wide Context,
 * resources, layout inflation, the cached status bar height and the screen width. inflate tags
 * every view of its result, while the inflate4 path lets a ViewFactory context do the inflating
 * instead. Background work and page timing go to the Environment2 host. init must run before
 * anything that reads the stored context or host.
 */
package app.protocol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class AppContext {
    /**
     * Set by init. runAsync and reportTiming call it directly, so both throw NullPointerException
     * if called before init.
     */
    private static Environment2 host;

    private static Context appContext;
    private static boolean statusBarLoaded = false;
    /**
     * getStatusBarHeight fills this on its first call. Because the field is public, a direct read
     * before that call sees 0.
     */
    public static int statusBarHeight = 0;

    @Deprecated
    private static int screenWidth;
    @Deprecated
    private static int screenHeight;

    private static boolean ready;

    /**
     * Whether pages draw under a translucent status bar; nothing sets it, so pages stay below it.
     */
    public static boolean immersive = false;

    public static final boolean SUPPORTS_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static int getScreenWidth(){
        // Asks the display on every call, so the result follows rotation, unlike the swapped
        // values that initScreenSize stores.
        return ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static void init(Environment2 host) {
        AppContext.host = host;
        appContext = AppContext.host.getContext();
        initScreenSize(appContext);
        // ready becomes true only after the context and screen size are stored, so isReady
        // returning true means the static getters can be used.
        ready = true;
    }

    private static void initScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        AppContext.screenWidth = wm.getDefaultDisplay().getWidth();
        AppContext.screenHeight = wm.getDefaultDisplay().getHeight();
        int temp;
        // Keeps the shorter side as the width. For example, a 1920x1080 landscape display is
        // stored as width 1080 and height 1920.
        if (screenWidth > screenHeight) {
            temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
    }

    /**
     * A stable build lets layout errors through instead of catching them; this build is not one.
     */
    public static boolean isStable() {
        return false;
    }

    /**
     * The API 17 text crash guard of QTextView stays on.
     */
    public static boolean isTextGuardSkipped() {
        return false;
    }

    public static boolean isReady() {
        return ready;
    }
    public static Context getContext() {
        return appContext;
    }

    public static Resources getResources(Context context) {
        // Resolves through the application context; the context argument is not consulted.
        // getColorFromApp and getDrawableFromApp behave the same way.
        return appContext.getResources();
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static View inflate(int layoutId, ViewGroup root, boolean attachToRoot) {
        // Inflates against the application context rather than a caller's context, then tags every
        // view in the new tree.
        View view = LayoutInflater.from(appContext).inflate(layoutId, root, attachToRoot);
        tagViewTree(view);
        return view;
    }

    public static View inflate(int layoutId, ViewGroup root) {
        // Attaches only when a root is given, so inflate(id, null) returns a detached view.
        return inflate(layoutId, root, root != null);
    }

    public static View inflate4(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        // A ViewFactory context does its own inflation. Unlike inflate, neither branch tags the
        // result.
        if (context instanceof ViewFactory) {
            return ((ViewFactory) context).inflate(context, layoutId, root, attachToRoot);
        }
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);

    }
    public static View inflate5(Context context, int layoutId, ViewGroup root) {
        return inflate4(context, layoutId, root, root != null);
    }

    public static String getString(Context context, int resId) {
        if (context instanceof ViewFactory) {
            return ((ViewFactory) context).getResources().getString(resId);
        }
        return context.getResources().getString(resId);
    }

    public static int getStatusBarHeight() {
        // Computed once. Later calls return the cached value even if the first lookup gave a
        // negative number, which is stored as 0.
        if (!statusBarLoaded) {
            statusBarLoaded = true;
            statusBarHeight = DensityUtils.getStatusBarHeight(appContext);
            if (statusBarHeight < 0) {
                statusBarHeight = 0;
            }
        }
        return statusBarHeight;
    }

    public static int getColorFromApp(Context context, int resId) {
        return appContext.getResources().getColor(resId);
    }

    public static Drawable getDrawableFromApp(Context context, int drawResId) {
        return appContext.getResources().getDrawable(drawResId);
    }

    public static void setTextAppearance(Context context, TextView textView, int styleId) {
        try {
            // The style is applied with the application context. Any exception is printed and
            // swallowed.
            textView.setTextAppearance(appContext, styleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getColor(Context context, int colorId) {
        if (context instanceof ViewFactory) {
            return ((ViewFactory) context).getResources().getColor(colorId);
        }
        return context.getResources().getColor(colorId);
    }

    public static ColorStateList getColorStateList(Context context, int colorId) {
        return context.getResources().getColorStateList(colorId);
    }

    public static void tagViewTree(View v) {
        if (v == null) {
            return;
        }

        // Integer.MAX_VALUE is the tag key. The recursion below covers every descendant
        // depth-first and skips null children.
        v.setTag(Integer.MAX_VALUE, "uilib.internal.tag");
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            int cc = vp.getChildCount();
            for (int i = 0; i < cc; i++) {
                View c = vp.getChildAt(i);
                if (c != null) {
                    tagViewTree(c);
                }
            }
        }

    }

    public static void setBackgroundRes(View view, int resId) {
        // Goes through getDrawableFromApp, so the drawable comes from the application resources
        // whatever the view's own context is.
        view.setBackgroundDrawable(getDrawableFromApp(view.getContext(), resId));
    }

    public static void runAsync(Runnable runnable, String threadName) {
        host.runAsync(runnable, threadName);
    }

    public static void reportTiming(String page, long time) {
        host.reportTiming(page, time);
    }
}
