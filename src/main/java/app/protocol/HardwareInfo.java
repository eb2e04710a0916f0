package app.protocol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;

/**
 * The device's processor and system storage, and whether the app came with the system image.
 */
public class HardwareInfo {

    /** The highest clock of the first core in kHz; 0 when the kernel doesn't say. */
    public static long getCpuFreq() {
        try {
            return Long.parseLong(SystemProps.readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getCpuNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Total bytes of the system partition. */
    public static long getRomSize() {
        return new StatFs(Environment.getRootDirectory().getPath()).getTotalBytes();
    }

    /** Whether the app is installed as a system app. */
    public static boolean isBuildin(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
