/*
 * Wraps a PackageManager so that each overridden method first reports its name, and for a few
 * methods its arguments, to Logger.d under one fixed tag, and then forwards the call to the same
 * wrapped instance. The constructor hands the manager to the PackageManagerWrapper superclass and
 * also keeps it in a field, and every override here calls that field directly rather than going
 * through super. Methods that newer Android releases provide are guarded by a
 * Build.VERSION.SDK_INT check. On older devices they skip the platform call and return null, false
 * or 0, or do nothing for void methods. Two lookups that declare no checked exception pass on
 * whatever the platform throws through a generic rethrow helper.
 */
package renlatra;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ChangedPackages;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.SharedLibraryInfo;
import android.content.pm.VersionedPackage;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;

import com.oasisfeng.condom.PackageManagerWrapper;

import java.util.List;

public class PackageManagerProxy extends PackageManagerWrapper {

    /**
     * Passed as the first argument of every Logger.d call below, so all entries from this proxy
     * share one tag and differ only in the message, which starts with the method name.
     */
    private static final String API_TAG = "[API]PackageManager_";

    /**
     * Holds the same instance given to the superclass, and all forwarded calls use it. It is not
     * final, but nothing in this class reassigns it after construction.
     */
    private PackageManager packageManager;

    public PackageManagerProxy(PackageManager packageManager) {
        // The manager is stored as given. This class does no null check of its own, so a null
        // manager would only fail when a forwarded call dereferences the field.
        super(packageManager);
        this.packageManager = packageManager;
    }

    @Override
    public void addPackageToPreferred(String packageName) {
        // The package name is joined into the message before the call is forwarded, so a null name
        // is logged as the text null rather than failing here.
        Logger.d(API_TAG, "addPackageToPreferred, packageName[" + packageName + "]");
        packageManager.addPackageToPreferred(packageName);
    }

    @Override
    public boolean addPermission(PermissionInfo info) {
        // Only the method name is logged; nothing from the PermissionInfo is written out.
        Logger.d(API_TAG, "addPermission");
        return packageManager.addPermission(info);
    }

    @Override
    public boolean addPermissionAsync(PermissionInfo info) {
        Logger.d(API_TAG, "addPermissionAsync");
        return packageManager.addPermissionAsync(info);
    }

    @Override
    public void addPreferredActivity(IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
        Logger.d(API_TAG, "addPreferredActivity");
        packageManager.addPreferredActivity(filter, match, set, activity);
    }

    @Override
    public boolean canRequestPackageInstalls() {
        Logger.d(API_TAG, "canRequestPackageInstalls");
        // Below Android O the platform is never asked and false is returned. From this result
        // alone a caller cannot tell an older device from a refused install permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return packageManager.canRequestPackageInstalls();
        }
        return false;
    }

    @Override
    public String[] canonicalToCurrentPackageNames(String[] packageNames) {
        Logger.d(API_TAG, "canonicalToCurrentPackageNames");
        return packageManager.canonicalToCurrentPackageNames(packageNames);
    }

    @Override
    public int checkPermission(String permName, String packageName) {
        // Both arguments are logged in brackets, so an entry reads like checkSignatures-style text
        // with permName:[...] followed directly by packageName:[...], with no separator between
        // them.
        Logger.d(API_TAG, "checkPermission, permName:[" + permName + "]packageName:[" + packageName + "]");
        return packageManager.checkPermission(permName, packageName);
    }

    @Override
    public int checkSignatures(String pkg1, String pkg2) {
        // This overload logs the two package names. The uid-based checkSignatures further down
        // logs the two uids, so the log shows which overload ran.
        Logger.d(API_TAG, "checkSignatures, packageName1:[" + pkg1 + "]packageName2:[" + pkg2 + "]");
        return packageManager.checkSignatures(pkg1, pkg2);
    }

    @Override
    public void clearInstantAppCookie() {
        Logger.d(API_TAG, "clearInstantAppCookie");
        // Below O the call is logged but then skipped, so no cookie is cleared and no exception is
        // raised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageManager.clearInstantAppCookie();
        }
    }

    @Override
    public void clearPackagePreferredActivities(String packageName) {
        Logger.d(API_TAG, "clearPackagePreferredActivities, packageName:[" + packageName + "]");
        packageManager.clearPackagePreferredActivities(packageName);
    }

    @Override
    public String[] currentToCanonicalPackageNames(String[] packageNames) {
        Logger.d(API_TAG, "currentToCanonicalPackageNames");
        return packageManager.currentToCanonicalPackageNames(packageNames);
    }

    @Override
    public void extendVerificationTimeout(int id, int verificationCodeAtTimeout, long millisecondsToDelay) {
        Logger.d(API_TAG, "extendVerificationTimeout");
        // Guarded at JELLY_BEAN_MR1. On older releases the request to extend the timeout is
        // dropped after logging, and the caller gets no sign of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            packageManager.extendVerificationTimeout(id, verificationCodeAtTimeout, millisecondsToDelay);
        }
    }

    @Override
    public Drawable getActivityBanner(ComponentName activityName) throws NameNotFoundException {
        Logger.d(API_TAG, "getActivityBanner, activityName:[" + activityName + "]");
        // Worked case: on an API 19 device SDK_INT is 19 and KITKAT_WATCH is 20, so the test
        // fails. Null is then returned without asking the platform and without
        // NameNotFoundException, even for a component that does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return packageManager.getActivityBanner(activityName);
        }
        return null;
    }

    @Override
    public Drawable getActivityIcon(Intent intent) throws NameNotFoundException {
        Logger.d(API_TAG, "getActivityIcon");
        return packageManager.getActivityIcon(intent);
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName className, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getActivityInfo");
        return packageManager.getActivityInfo(className, flags);
    }

    @Override
    public Drawable getActivityLogo(Intent intent) throws NameNotFoundException {
        Logger.d(API_TAG, "getActivityLogo");
        return packageManager.getActivityLogo(intent);
    }

    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int flags) {
        Logger.d(API_TAG, "getAllPermissionGroups");
        return packageManager.getAllPermissionGroups(flags);
    }

    @Override
    public Drawable getApplicationBanner(String packageName) throws NameNotFoundException {
        Logger.d(API_TAG, "getApplicationBanner");
        // Same KITKAT_WATCH guard as the banner lookups by ComponentName, Intent and
        // ApplicationInfo, with the same null result on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return packageManager.getApplicationBanner(packageName);
        }
        return null;
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        Logger.d(API_TAG, "getApplicationEnabledSetting");
        return packageManager.getApplicationEnabledSetting(packageName);
    }

    @Override
    public Drawable getApplicationIcon(ApplicationInfo info) {
        Logger.d(API_TAG, "getApplicationIcon");
        return packageManager.getApplicationIcon(info);
    }

    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
        // The try covers both the logging and the lookup, so an exception from either one goes to
        // sneakyThrow unchanged. A missing package therefore still reaches the caller as
        // NameNotFoundException, although this override declares no checked exception.
        try {
            Logger.d(API_TAG, "getApplicationInfo");
            return packageManager.getApplicationInfo(packageName, flags);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Putting throw in front of its call tells the
            // compiler that this branch ends, so no return statement is needed after the catch.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CharSequence getApplicationLabel(ApplicationInfo info) {
        Logger.d(API_TAG, "getApplicationLabel");
        return packageManager.getApplicationLabel(info);
    }

    @Override
    public Drawable getApplicationLogo(String packageName) throws NameNotFoundException {
        Logger.d(API_TAG, "getApplicationLogo");
        return packageManager.getApplicationLogo(packageName);
    }

    @Override
    public ChangedPackages getChangedPackages(int sequenceNumber) {
        Logger.d(API_TAG, "getChangedPackages");
        // Below O the result is null rather than an empty ChangedPackages, so a caller polling by
        // sequence number must check for null before reading it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return packageManager.getChangedPackages(sequenceNumber);
        }
        return null;
    }

    @Override
    public int getComponentEnabledSetting(ComponentName componentName) {
        Logger.d(API_TAG, "getComponentEnabledSetting");
        return packageManager.getComponentEnabledSetting(componentName);
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        Logger.d(API_TAG, "getDefaultActivityIcon");
        return packageManager.getDefaultActivityIcon();
    }

    @Override
    public Drawable getDrawable(String packageName, int resId, ApplicationInfo appInfo) {
        Logger.d(API_TAG, "getDrawable");
        return packageManager.getDrawable(packageName, resId, appInfo);
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(int flags) {
        Logger.d(API_TAG, "getInstalledApplications");
        return packageManager.getInstalledApplications(flags);
    }

    @Override
    public List<PackageInfo> getInstalledPackages(int flags) {
        Logger.d(API_TAG, "getInstalledPackages");
        return packageManager.getInstalledPackages(flags);
    }

    @Override
    public String getInstallerPackageName(String packageName) {
        Logger.d(API_TAG, "getInstallerPackageName");
        return packageManager.getInstallerPackageName(packageName);
    }

    @Override
    public byte[] getInstantAppCookie() {
        Logger.d(API_TAG, "getInstantAppCookie");
        // Null below O. On newer releases the platform's array is returned as it is, with no copy
        // made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return packageManager.getInstantAppCookie();
        }
        return null;
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        Logger.d(API_TAG, "getInstantAppCookieMaxBytes");
        // Reports a zero-byte limit on devices below O. A caller that sizes its cookie from this
        // value therefore has room for nothing on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return packageManager.getInstantAppCookieMaxBytes();
        }
        return 0;
    }

    @Override
    public InstrumentationInfo getInstrumentationInfo(ComponentName className, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getInstrumentationInfo");
        return packageManager.getInstrumentationInfo(className, flags);
    }

    @Override
    public Intent getLaunchIntentForPackage(String packageName) {
        Logger.d(API_TAG, "getLaunchIntentForPackage");
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    @Override
    public Intent getLeanbackLaunchIntentForPackage(String packageName) {
        Logger.d(API_TAG, "getLeanbackLaunchIntentForPackage");
        // Below LOLLIPOP this gives null even when the package has an ordinary launch intent; that
        // intent comes only from getLaunchIntentForPackage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return packageManager.getLeanbackLaunchIntentForPackage(packageName);
        }
        return null;
    }

    @Override
    public String getNameForUid(int uid) {
        Logger.d(API_TAG, "getNameForUid");
        return packageManager.getNameForUid(uid);
    }

    @Override
    public PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        Logger.d(API_TAG, "getPackageArchiveInfo");
        return packageManager.getPackageArchiveInfo(archiveFilePath, flags);
    }

    @Override
    public int[] getPackageGids(String packageName) throws NameNotFoundException {
        Logger.d(API_TAG, "getPackageGids");
        return packageManager.getPackageGids(packageName);
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            Logger.d(API_TAG, "getPackageInfo");
            // Same rethrow pattern as getApplicationInfo: a NameNotFoundException from the lookup
            // propagates unchanged through an override whose signature declares none.
            return packageManager.getPackageInfo(packageName, flags);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public PackageInstaller getPackageInstaller() {
        Logger.d(API_TAG, "getPackageInstaller");
        // Below LOLLIPOP null is returned instead of a PackageInstaller, so any session work a
        // caller starts from it has to be guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return packageManager.getPackageInstaller();
        }
        return null;
    }

    @Override
    public int getPackageUid(String packageName, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getPackageUid");
        // Below N this returns 0 with no lookup and never throws NameNotFoundException, whatever
        // name is passed, so a 0 here does not show that the package exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return packageManager.getPackageUid(packageName, flags);
        }
        return 0;
    }

    @Override
    public String[] getPackagesForUid(int uid) {
        Logger.d(API_TAG, "getPackagesForUid");
        return packageManager.getPackagesForUid(uid);
    }

    @Override
    public List<PackageInfo> getPackagesHoldingPermissions(String[] permissions, int flags) {
        Logger.d(API_TAG, "getPackagesHoldingPermissions");
        // Below JELLY_BEAN_MR2 the result is null rather than an empty list, so a caller that
        // loops over it needs a null check first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return packageManager.getPackagesHoldingPermissions(permissions, flags);
        }
        return null;
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String name, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getPermissionGroupInfo");
        return packageManager.getPermissionGroupInfo(name, flags);
    }

    @Override
    public PermissionInfo getPermissionInfo(String name, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getPermissionInfo");
        return packageManager.getPermissionInfo(name, flags);
    }

    @Override
    public int getPreferredActivities(List<IntentFilter> outFilters, List<ComponentName> outActivities, String packageName) {
        Logger.d(API_TAG, "getPreferredActivities");
        // The two out lists are handed straight to the platform, which fills them in place, so the
        // caller's own list objects receive the entries.
        return packageManager.getPreferredActivities(outFilters, outActivities, packageName);
    }

    @Override
    public List<PackageInfo> getPreferredPackages(int flags) {
        Logger.d(API_TAG, "getPreferredActivities");
        return packageManager.getPreferredPackages(flags);
    }

    @Override
    public ProviderInfo getProviderInfo(ComponentName className, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getProviderInfo");
        return packageManager.getProviderInfo(className, flags);
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName className, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getReceiverInfo");
        return packageManager.getReceiverInfo(className, flags);
    }

    @Override
    public Resources getResourcesForActivity(ComponentName activityName) throws NameNotFoundException {
        Logger.d(API_TAG, "getResourcesForActivity");
        return packageManager.getResourcesForActivity(activityName);
    }

    @Override
    public Resources getResourcesForApplication(ApplicationInfo app) throws NameNotFoundException {
        Logger.d(API_TAG, "getResourcesForApplication");
        return packageManager.getResourcesForApplication(app);
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName className, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getServiceInfo");
        return packageManager.getServiceInfo(className, flags);
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibraries(int flags) {
        Logger.d(API_TAG, "getSharedLibraries");
        // Null below O rather than an empty list, in line with the other list-returning guards in
        // this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return packageManager.getSharedLibraries(flags);
        }
        return null;
    }

    @Override
    public Bundle getSuspendedPackageAppExtras() {
        Logger.d(API_TAG, "getSuspendedPackageAppExtras");
        // Guarded at P; on earlier releases there are no extras to read and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageManager.getSuspendedPackageAppExtras();
        }
        return null;
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        Logger.d(API_TAG, "getSystemAvailableFeatures");
        return packageManager.getSystemAvailableFeatures();
    }

    @Override
    public String[] getSystemSharedLibraryNames() {
        Logger.d(API_TAG, "getSystemSharedLibraryNames");
        return packageManager.getSystemSharedLibraryNames();
    }

    @Override
    public Drawable getUserBadgedDrawableForDensity(Drawable drawable, UserHandle user, Rect badgeLocation, int badgeDensity) {
        Logger.d(API_TAG, "getUserBadgedDrawableForDensity");
        // On releases below LOLLIPOP null is returned rather than the unbadged drawable that was
        // passed in, so the caller loses the input image unless it keeps its own reference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return packageManager.getUserBadgedDrawableForDensity(drawable, user, badgeLocation, badgeDensity);
        }
        return null;
    }

    @Override
    public Drawable getUserBadgedIcon(Drawable drawable, UserHandle user) {
        Logger.d(API_TAG, "getUserBadgedIcon");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return packageManager.getUserBadgedIcon(drawable, user);
        }
        return null;
    }

    @Override
    public CharSequence getUserBadgedLabel(CharSequence label, UserHandle user) {
        Logger.d(API_TAG, "getUserBadgedLabel");
        // Below LOLLIPOP this returns null, not the label it was given, so display code should
        // fall back to its own label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return packageManager.getUserBadgedLabel(label, user);
        }
        return null;
    }

    @Override
    public XmlResourceParser getXml(String packageName, int resid, ApplicationInfo appInfo) {
        Logger.d(API_TAG, "getXml");
        return packageManager.getXml(packageName, resid, appInfo);
    }

    @Override
    public boolean hasSigningCertificate(int uid, byte[] certificate, int type) {
        Logger.d(API_TAG, "hasSigningCertificate");
        // False below P for any uid and certificate, so on those devices no certificate check can
        // succeed through this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageManager.hasSigningCertificate(uid, certificate, type);
        }
        return false;
    }

    @Override
    public boolean hasSystemFeature(String feature) {
        Logger.d(API_TAG, "hasSystemFeature");
        return packageManager.hasSystemFeature(feature);
    }

    @Override
    public boolean isInstantApp() {
        Logger.d(API_TAG, "isInstantApp");
        // Below O every caller is reported as not an instant app without asking the platform; the
        // overload taking a package name at the end behaves the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return packageManager.isInstantApp();
        }
        return false;
    }

    @Override
    public boolean isPackageSuspended() {
        Logger.d(API_TAG, "isPackageSuspended");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageManager.isPackageSuspended();
        }
        return false;
    }

    @Override
    public boolean isPermissionRevokedByPolicy(String permission, String packageName) {
        Logger.d(API_TAG, "isPermissionRevokedByPolicy");
        // Guarded at M; on earlier releases false is returned for every permission and package
        // pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return packageManager.isPermissionRevokedByPolicy(permission, packageName);
        }
        return false;
    }

    @Override
    public boolean isSafeMode() {
        Logger.d(API_TAG, "isSafeMode");
        return packageManager.isSafeMode();
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        Logger.d(API_TAG, "queryBroadcastReceivers");
        return packageManager.queryBroadcastReceivers(intent, flags);
    }

    @Override
    public List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        Logger.d(API_TAG, "queryContentProviders");
        return packageManager.queryContentProviders(processName, uid, flags);
    }

    @Override
    public List<InstrumentationInfo> queryInstrumentation(String targetPackage, int flags) {
        Logger.d(API_TAG, "queryInstrumentation");
        return packageManager.queryInstrumentation(targetPackage, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        Logger.d(API_TAG, "queryIntentActivities");
        return packageManager.queryIntentActivities(intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentActivityOptions(ComponentName caller, Intent[] specifics, Intent intent, int flags) {
        Logger.d(API_TAG, "queryIntentActivityOptions");
        return packageManager.queryIntentActivityOptions(caller, specifics, intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentContentProviders(Intent intent, int flags) {
        Logger.d(API_TAG, "queryIntentContentProviders");
        // Below KITKAT null is returned instead of a list of matching providers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return packageManager.queryIntentContentProviders(intent, flags);
        }
        return null;
    }

    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        Logger.d(API_TAG, "queryIntentServices");
        return packageManager.queryIntentServices(intent, flags);
    }

    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String group, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "queryPermissionsByGroup");
        return packageManager.queryPermissionsByGroup(group, flags);
    }

    @Override
    public void removePackageFromPreferred(String packageName) {
        Logger.d(API_TAG, "removePackageFromPreferred");
        packageManager.removePackageFromPreferred(packageName);
    }

    @Override
    public void removePermission(String name) {
        Logger.d(API_TAG, "removePermission");
        packageManager.removePermission(name);
    }

    @Override
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        Logger.d(API_TAG, "resolveActivity");
        return packageManager.resolveActivity(intent, flags);
    }

    @Override
    public ProviderInfo resolveContentProvider(String name, int flags) {
        Logger.d(API_TAG, "resolveContentProvider");
        return packageManager.resolveContentProvider(name, flags);
    }

    @Override
    public ResolveInfo resolveService(Intent intent, int flags) {
        Logger.d(API_TAG, "resolveService");
        return packageManager.resolveService(intent, flags);
    }

    @Override
    public void setApplicationCategoryHint(String packageName, int categoryHint) {
        Logger.d(API_TAG, "setApplicationCategoryHint");
        // Below O the hint is dropped after logging, and the caller gets no sign that nothing was
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageManager.setApplicationCategoryHint(packageName, categoryHint);
        }
    }

    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags) {
        Logger.d(API_TAG, "setApplicationEnabledSetting");
        // Forwarded on every release with no guard. The log entry records neither the package nor
        // the new state, only the method name.
        packageManager.setApplicationEnabledSetting(packageName, newState, flags);
    }

    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags) {
        Logger.d(API_TAG, "setComponentEnabledSetting");
        packageManager.setComponentEnabledSetting(componentName, newState, flags);
    }

    @Override
    public void setInstallerPackageName(String targetPackage, String installerPackageName) {
        Logger.d(API_TAG, "setInstallerPackageName");
        packageManager.setInstallerPackageName(targetPackage, installerPackageName);
    }

    @Override
    public void updateInstantAppCookie(byte[] cookie) {
        Logger.d(API_TAG, "updateInstantAppCookie");
        // Below O the cookie bytes are discarded without being stored, and no exception is raised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageManager.updateInstantAppCookie(cookie);
        }
    }

    @Override
    public void verifyPendingInstall(int id, int verificationCode) {
        Logger.d(API_TAG, "verifyPendingInstall");
        packageManager.verifyPendingInstall(id, verificationCode);
    }

    @Override
    public int checkSignatures(int uid1, int uid2) {
        // The uid-based overload logs both uids, so uid1:[10001]uid2:[10002] would appear for that
        // pair.
        Logger.d(API_TAG, "checkSignatures, uid1:[" + uid1 + "]uid2:[" + uid2 + "]");
        return packageManager.checkSignatures(uid1, uid2);
    }

    @Override
    public Drawable getActivityBanner(Intent intent) throws NameNotFoundException {
        Logger.d(API_TAG, "getActivityBanner");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // The Intent overload uses the same KITKAT_WATCH guard and null result as the
            // ComponentName banner lookup.
            return packageManager.getActivityBanner(intent);
        }
        return null;
    }

    @Override
    public Drawable getActivityIcon(ComponentName activityName) throws NameNotFoundException {
        Logger.d(API_TAG, "getActivityIcon");
        return packageManager.getActivityIcon(activityName);
    }

    @Override
    public Drawable getActivityLogo(ComponentName activityName) throws NameNotFoundException {
        Logger.d(API_TAG, "getActivityLogo");
        return packageManager.getActivityLogo(activityName);
    }

    @Override
    public Drawable getApplicationIcon(String packageName) throws NameNotFoundException {
        Logger.d(API_TAG, "getApplicationIcon");
        return packageManager.getApplicationIcon(packageName);
    }

    @Override
    public Drawable getApplicationLogo(ApplicationInfo info) {
        Logger.d(API_TAG, "getApplicationLogo");
        return packageManager.getApplicationLogo(info);
    }

    @Override
    public int[] getPackageGids(String packageName, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getPackageGids");
        // Unlike the one-argument getPackageGids, which is forwarded on every release, this
        // overload with flags returns null below N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return packageManager.getPackageGids(packageName, flags);
        }
        return null;
    }

    @Override
    public PackageInfo getPackageInfo(VersionedPackage versionedPackage, int flags) throws NameNotFoundException {
        Logger.d(API_TAG, "getPackageInfo");
        // Unlike the String overload, this one declares NameNotFoundException, so it needs no
        // rethrow helper. Below O it returns null without any lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return packageManager.getPackageInfo(versionedPackage, flags);
        }
        return null;
    }

    @Override
    public Resources getResourcesForApplication(String appPackageName) throws NameNotFoundException {
        Logger.d(API_TAG, "getResourcesForApplication");
        return packageManager.getResourcesForApplication(appPackageName);
    }

    @Override
    public boolean hasSystemFeature(String name, int version) {
        Logger.d(API_TAG, "hasSystemFeature");
        // Below N this returns false without falling back to the one-argument hasSystemFeature, so
        // the answer is false whatever feature and version are named.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return packageManager.hasSystemFeature(name, version);
        }
        return false;
    }

    @Override
    public Drawable getApplicationBanner(ApplicationInfo info) {
        Logger.d(API_TAG, "getApplicationBanner");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return packageManager.getApplicationBanner(info);
        }
        return null;
    }

    @Override
    public boolean hasSigningCertificate(String packageName, byte[] certificate, int type) {
        Logger.d(API_TAG, "hasSigningCertificate");
        // Same P guard and false result as the uid-based hasSigningCertificate above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageManager.hasSigningCertificate(packageName, certificate, type);
        }
        return false;
    }

    @Override
    public boolean isInstantApp(String packageName) {
        Logger.d(API_TAG, "isInstantApp");
        // Below O false is returned for any package name, including packages that are not
        // installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return packageManager.isInstantApp(packageName);
        }
        return false;
    }

    // Rethrows a checked exception without declaring it in the caller's signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable is thrown
        // with its real type. Call sites infer T as RuntimeException, which is why they need no
        // throws clause. The RuntimeException return type is never actually produced; it exists
        // only so callers can write throw in front of the call.
        throw (T) thrown;
    }

}
