package app.protocol;

import android.view.animation.AlphaAnimation;

/**
 * String and small view helpers.
 */
public class StringUtil {

    /** The string, or "" for null. */
    public static String sanitize(String s) {
        return s == null ? "" : s;
    }

    /**
     * An alpha animation from one value to another over the given milliseconds; it keeps its end
     * value.
     */
    public static AlphaAnimation createAlphaAnimation(float from, float to, long duration) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    public static String nullToEmpty(String s) {
        return sanitize(s);
    }
}
