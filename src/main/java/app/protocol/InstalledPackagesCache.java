package app.protocol;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * The installed packages, asked of the package manager once per flags value and kept.
 */
public class InstalledPackagesCache {
    private static final java.util.Map<Integer, List<PackageInfo>> cache = new java.util.concurrent.ConcurrentHashMap<>();

    public static List<PackageInfo> getInstalledPackages(PackageManager pm, int flags) {
        return cache.computeIfAbsent(flags, f -> pm.getInstalledPackages(f));
    }
}
