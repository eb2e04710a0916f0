package app.protocol;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The root views of the windows this process shows (WindowManagerGlobal's view list), for crash
 * reports. On failure it returns null and puts the reason in error.
 */
public class WindowViews {
    public static ArrayList<View> getWindowViews(Context context, AtomicReference<String> error) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (Throwable t) {
            error.set(String.valueOf(t));
            return null;
        }
    }
}
