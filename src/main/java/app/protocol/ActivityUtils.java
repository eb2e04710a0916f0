/*
 * Switches the status-bar icons of an activity window between dark and light. It tries reflection
 * hooks on the window first and falls back to the platform's SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on
 * API 23 and above. setDarkStatusBar probes the strategies in order and records the first that
 * works in the static darkModeType. Later calls, including clearDarkStatusBar, replay that
 * strategy without probing again. darkModeType is shared by the whole process, not kept per
 * activity. keepScreenOn is a separate window-flag helper.
 */
package app.protocol;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityUtils {
    public static float scaleX = -1.0f;
    public static float scaleY = -1.0f;
    private static int miuiFlagCache = -1;

    /**
     * Which strategy last succeeded: 0 none yet, 1 setMiuiDarkMode, 2 setMeizuDarkMode, 3
     * applyLightStatusBar. Only setDarkStatusBar writes it, set and clear both read it, and
     * nothing synchronizes access.
     */
    private static int darkModeType = 0;

    /**
     * Returns false for a null activity, when RomUtils.isExcludedRom() holds, below API 19, or
     * when no strategy applies. A cached type skips all probing and replays that strategy
     * directly.
     */
    public static boolean setDarkStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        } else if (RomUtils.isExcludedRom()) {
            return false;
        } else {
            if(darkModeType != 0) {
                return applyDarkMode(activity, darkModeType);
            } else {
                if (Build.VERSION.SDK_INT < 19) {
                    return false;
                } else {
                    //先尝试小米和魅族
                    if (isCustomRomAvailable() && setMiuiDarkMode(activity.getWindow(), true)) {
                        darkModeType = 1;
                        return true;
                    } else if (setMeizuDarkMode(activity.getWindow(), true)) {
                        darkModeType = 2;
                        return true;
                    } else {
                        //6.0以上（包括）尝试用标准方法设置
                        if (Build.VERSION.SDK_INT >= 23) {
                            applyLightStatusBar(activity.getWindow(), true);
                            darkModeType = 3;
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
    }

    /**
     * Replays the cached strategy; an unknown type leaves ret false.
     */
    private static boolean applyDarkMode(Activity activity, int adjType) {
        boolean ret = false;

        //按预定类型再调一下
        if(adjType == 1) {
            ret = setMiuiDarkMode(activity.getWindow(), true);
        } else if(adjType == 2) {
            ret = setMeizuDarkMode(activity.getWindow(), true);
        } else if(adjType == 3) {
            ret = applyLightStatusBar(activity.getWindow(), true);
        }
        return ret;
    }

    /**
     * Undoes what setDarkStatusBar applied, using the cached type. When nothing was ever applied
     * (type 0) there is nothing to undo, so it reports success. darkModeType is left as is, so a
     * later setDarkStatusBar reuses the same strategy.
     */
    public static boolean clearDarkStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            if (darkModeType == 0) {
                return true;
            }
            if (darkModeType == 1) {
                return setMiuiDarkMode(activity.getWindow(), false);
            } else if (darkModeType == 2) {
                return setMeizuDarkMode(activity.getWindow(), false);
            } else if (darkModeType == 3) {
                return applyLightStatusBar(activity.getWindow(), false);
            } else {
                return true;
            }
        }
    }

    @TargetApi(23)
    private static int buildVisibilityFlags(Window window, int flag) {
        int flegs = flag;
        // 保留窗口上已经存在的状态
        flegs = withFlag(window, flegs, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flegs = withFlag(window, flegs, View.SYSTEM_UI_FLAG_FULLSCREEN);
        flegs = withFlag(window, flegs, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        flegs = withFlag(window, flegs, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        flegs = withFlag(window, flegs, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flegs = withFlag(window, flegs, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return flegs;
    }

    /**
     * Adds flag to flags only when every bit of flag is already set in the decor view's current
     * visibility. For example, if FULLSCREEN is active the result is flags | FULLSCREEN; otherwise
     * flags comes back unchanged.
     */
    public static int withFlag(Window window, int flags, int flag) {
        return (window.getDecorView().getSystemUiVisibility() & flag) != flag ? flags : flags | flag;
    }

    @TargetApi(23)
    private static boolean applyLightStatusBar(Window window, boolean darkmode) {
        int flag = darkmode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(buildVisibilityFlags(window, flag));
        //对小米的 MIUI 单独处理，使用 Miui 自身方法设置
        if (RomUtils.isMiuiRom()) {
            setMiuiDarkMode(window, darkmode);
        }
        return true;
    }

    /**
     * Looks up the extra-flag constant and the window's setExtraFlags(value, mask) by reflection.
     * Passing (flag, flag) sets the bit and (0, flag) clears it, leaving other extra flags alone.
     * A null window, or any reflection or invocation exception, yields false.
     */
    public static boolean setMiuiDarkMode(Window window, boolean darkmode) {
        boolean ret = false;
            if (window != null) {
                Class clazz = window.getClass();
                try {
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    // The field is static, so the object argument is ignored.
                    int flag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (darkmode) {
                        extraFlagField.invoke(window, flag, flag);
                    } else {
                        extraFlagField.invoke(window, 0, flag);
                    }
                    ret = true;
                } catch (Exception e) {
                }
            }
        return ret;
    }

    /**
     * Gates the setMiuiDarkMode attempt in setDarkStatusBar. It is true when RomUtils.isMiuiRom()
     * holds below API 23, or when any of the other four RomUtils checks holds. From API 23 that
     * check instead reaches setMiuiDarkMode through applyLightStatusBar.
     */
    private static boolean isCustomRomAvailable() {
        if(RomUtils.isMiuiRom() && Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return RomUtils.isHuaweiRom() || RomUtils.isOppoRom() || RomUtils.isVivoRom() || RomUtils.isSmartisanRom();
        }
    }

    /**
     * Applies the platform light-status-bar flags first. It then sets or clears the bit held in
     * the static MEIZU_FLAG_DARK_STATUS_BAR_ICON within the private meizuFlags field of the window
     * attributes, and pushes them back with setAttributes. Returns false on a null window or when
     * either field is missing, though by then the platform flags have already been applied.
     */
    public static boolean setMeizuDarkMode(Window window, boolean darkmode) {
        boolean ret = false;
        if (window != null) {
            //需要添加一些透明灰度FLAG
            applyLightStatusBar(window, darkmode);
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                ret = true;
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Keeps the screen on while this activity's window is shown.
     */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
