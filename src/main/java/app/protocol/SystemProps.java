package app.protocol;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * System properties and facts the kernel reports (/proc). A value that can't be read is "" for
 * text and 0 for sizes.
 */
public class SystemProps {

    public static String getProp(String key) {
        return SystemProperties.get(key, "");
    }

    /** The kernel's version line from /proc/version, or with full false only its version number. */
    public static String getKernelVersion(boolean full) {
        String line = readLine("/proc/version");
        if (full || line.length() == 0) {
            return line;
        }
        String[] words = line.split("\\s+");
        return words.length > 2 ? words[2] : line;
    }

    public static String getRadioVersion() {
        String radio = Build.getRadioVersion();
        return radio == null ? "" : radio;
    }

    /** Total memory in bytes (MemTotal of /proc/meminfo). */
    public static long getRamSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            ThrowableFormatter.debug("SystemProps", "no meminfo: " + e);
        }
        return 0;
    }

    /** Total bytes of the internal data storage. */
    public static void fillInnerStorage(FreeSpaceCalculator.StorageInfo info) {
        info.value = new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
