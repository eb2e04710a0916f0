/*
 * Stand-in for com.oasisfeng.condom.PackageManagerWrapper (the Condom library's PackageManager
 * wrapper, not served as a jar by a reachable registry): a PackageManager that hands every
 * abstract call to the PackageManager it wraps. Generated from android-all 35's abstract members.
 */
package com.oasisfeng.condom;

import android.content.pm.PackageManager;

@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class PackageManagerWrapper extends PackageManager {

    protected final PackageManager base;

    public PackageManagerWrapper(PackageManager base) {
        this.base = base;
    }

    @Override
    public android.content.pm.PackageInfo getPackageInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageInfo(a0, a1);
    }

    @Override
    public android.content.pm.PackageInfo getPackageInfo(android.content.pm.VersionedPackage a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageInfo(a0, a1);
    }

    @Override
    public android.content.pm.PackageInfo getPackageInfoAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageInfoAsUser(a0, a1, a2);
    }

    @Override
    public java.lang.String[] currentToCanonicalPackageNames(java.lang.String[] a0) {
        return base.currentToCanonicalPackageNames(a0);
    }

    @Override
    public java.lang.String[] canonicalToCurrentPackageNames(java.lang.String[] a0) {
        return base.canonicalToCurrentPackageNames(a0);
    }

    @Override
    public android.content.Intent getLaunchIntentForPackage(java.lang.String a0) {
        return base.getLaunchIntentForPackage(a0);
    }

    @Override
    public android.content.Intent getLeanbackLaunchIntentForPackage(java.lang.String a0) {
        return base.getLeanbackLaunchIntentForPackage(a0);
    }

    @Override
    public android.content.Intent getCarLaunchIntentForPackage(java.lang.String a0) {
        return base.getCarLaunchIntentForPackage(a0);
    }

    @Override
    public int[] getPackageGids(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageGids(a0);
    }

    @Override
    public int[] getPackageGids(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageGids(a0, a1);
    }

    @Override
    public int getPackageUid(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageUid(a0, a1);
    }

    @Override
    public int getPackageUidAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageUidAsUser(a0, a1);
    }

    @Override
    public int getPackageUidAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPackageUidAsUser(a0, a1, a2);
    }

    @Override
    public android.content.pm.PermissionInfo getPermissionInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPermissionInfo(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.PermissionInfo> queryPermissionsByGroup(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.queryPermissionsByGroup(a0, a1);
    }

    @Override
    public boolean arePermissionsIndividuallyControlled() {
        return base.arePermissionsIndividuallyControlled();
    }

    @Override
    public boolean isWirelessConsentModeEnabled() {
        return base.isWirelessConsentModeEnabled();
    }

    @Override
    public android.content.pm.PermissionGroupInfo getPermissionGroupInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getPermissionGroupInfo(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.PermissionGroupInfo> getAllPermissionGroups(int a0) {
        return base.getAllPermissionGroups(a0);
    }

    @Override
    public android.content.pm.ApplicationInfo getApplicationInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationInfo(a0, a1);
    }

    @Override
    public android.content.pm.ApplicationInfo getApplicationInfoAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationInfoAsUser(a0, a1, a2);
    }

    @Override
    public android.content.pm.ActivityInfo getActivityInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityInfo(a0, a1);
    }

    @Override
    public android.content.pm.ActivityInfo getReceiverInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getReceiverInfo(a0, a1);
    }

    @Override
    public android.content.pm.ServiceInfo getServiceInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getServiceInfo(a0, a1);
    }

    @Override
    public android.content.pm.ProviderInfo getProviderInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getProviderInfo(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getInstalledPackages(int a0) {
        return base.getInstalledPackages(a0);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getPackagesHoldingPermissions(java.lang.String[] a0, int a1) {
        return base.getPackagesHoldingPermissions(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getInstalledPackagesAsUser(int a0, int a1) {
        return base.getInstalledPackagesAsUser(a0, a1);
    }

    @Override
    public int checkPermission(java.lang.String a0, java.lang.String a1) {
        return base.checkPermission(a0, a1);
    }

    @Override
    public boolean isPermissionRevokedByPolicy(java.lang.String a0, java.lang.String a1) {
        return base.isPermissionRevokedByPolicy(a0, a1);
    }

    @Override
    public boolean addPermission(android.content.pm.PermissionInfo a0) {
        return base.addPermission(a0);
    }

    @Override
    public boolean addPermissionAsync(android.content.pm.PermissionInfo a0) {
        return base.addPermissionAsync(a0);
    }

    @Override
    public void removePermission(java.lang.String a0) {
        base.removePermission(a0);
    }

    @Override
    public void grantRuntimePermission(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        base.grantRuntimePermission(a0, a1, a2);
    }

    @Override
    public void revokeRuntimePermission(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        base.revokeRuntimePermission(a0, a1, a2);
    }

    @Override
    public int getPermissionFlags(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        return base.getPermissionFlags(a0, a1, a2);
    }

    @Override
    public void updatePermissionFlags(java.lang.String a0, java.lang.String a1, int a2, int a3, android.os.UserHandle a4) {
        base.updatePermissionFlags(a0, a1, a2, a3, a4);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(java.lang.String a0) {
        return base.shouldShowRequestPermissionRationale(a0);
    }

    @Override
    public int checkSignatures(java.lang.String a0, java.lang.String a1) {
        return base.checkSignatures(a0, a1);
    }

    @Override
    public int checkSignatures(int a0, int a1) {
        return base.checkSignatures(a0, a1);
    }

    @Override
    public java.lang.String[] getPackagesForUid(int a0) {
        return base.getPackagesForUid(a0);
    }

    @Override
    public java.lang.String getNameForUid(int a0) {
        return base.getNameForUid(a0);
    }

    @Override
    public java.lang.String[] getNamesForUids(int[] a0) {
        return base.getNamesForUids(a0);
    }

    @Override
    public int getUidForSharedUser(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getUidForSharedUser(a0);
    }

    @Override
    public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplications(int a0) {
        return base.getInstalledApplications(a0);
    }

    @Override
    public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplicationsAsUser(int a0, int a1) {
        return base.getInstalledApplicationsAsUser(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.InstantAppInfo> getInstantApps() {
        return base.getInstantApps();
    }

    @Override
    public android.graphics.drawable.Drawable getInstantAppIcon(java.lang.String a0) {
        return base.getInstantAppIcon(a0);
    }

    @Override
    public boolean isInstantApp() {
        return base.isInstantApp();
    }

    @Override
    public boolean isInstantApp(java.lang.String a0) {
        return base.isInstantApp(a0);
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        return base.getInstantAppCookieMaxBytes();
    }

    @Override
    public int getInstantAppCookieMaxSize() {
        return base.getInstantAppCookieMaxSize();
    }

    @Override
    public byte[] getInstantAppCookie() {
        return base.getInstantAppCookie();
    }

    @Override
    public void clearInstantAppCookie() {
        base.clearInstantAppCookie();
    }

    @Override
    public void updateInstantAppCookie(byte[] a0) {
        base.updateInstantAppCookie(a0);
    }

    @Override
    public boolean setInstantAppCookie(byte[] a0) {
        return base.setInstantAppCookie(a0);
    }

    @Override
    public java.lang.String[] getSystemSharedLibraryNames() {
        return base.getSystemSharedLibraryNames();
    }

    @Override
    public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibraries(int a0) {
        return base.getSharedLibraries(a0);
    }

    @Override
    public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibrariesAsUser(int a0, int a1) {
        return base.getSharedLibrariesAsUser(a0, a1);
    }

    @Override
    public java.lang.String getServicesSystemSharedLibraryPackageName() {
        return base.getServicesSystemSharedLibraryPackageName();
    }

    @Override
    public java.lang.String getSharedSystemSharedLibraryPackageName() {
        return base.getSharedSystemSharedLibraryPackageName();
    }

    @Override
    public android.content.pm.ChangedPackages getChangedPackages(int a0) {
        return base.getChangedPackages(a0);
    }

    @Override
    public android.content.pm.FeatureInfo[] getSystemAvailableFeatures() {
        return base.getSystemAvailableFeatures();
    }

    @Override
    public boolean hasSystemFeature(java.lang.String a0) {
        return base.hasSystemFeature(a0);
    }

    @Override
    public boolean hasSystemFeature(java.lang.String a0, int a1) {
        return base.hasSystemFeature(a0, a1);
    }

    @Override
    public android.content.pm.ResolveInfo resolveActivity(android.content.Intent a0, int a1) {
        return base.resolveActivity(a0, a1);
    }

    @Override
    public android.content.pm.ResolveInfo resolveActivityAsUser(android.content.Intent a0, int a1, int a2) {
        return base.resolveActivityAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivities(android.content.Intent a0, int a1) {
        return base.queryIntentActivities(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivitiesAsUser(android.content.Intent a0, int a1, int a2) {
        return base.queryIntentActivitiesAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivityOptions(android.content.ComponentName a0, android.content.Intent[] a1, android.content.Intent a2, int a3) {
        return base.queryIntentActivityOptions(a0, a1, a2, a3);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryBroadcastReceivers(android.content.Intent a0, int a1) {
        return base.queryBroadcastReceivers(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryBroadcastReceiversAsUser(android.content.Intent a0, int a1, int a2) {
        return base.queryBroadcastReceiversAsUser(a0, a1, a2);
    }

    @Override
    public android.content.pm.ResolveInfo resolveService(android.content.Intent a0, int a1) {
        return base.resolveService(a0, a1);
    }

    @Override
    public android.content.pm.ResolveInfo resolveServiceAsUser(android.content.Intent a0, int a1, int a2) {
        return base.resolveServiceAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentServices(android.content.Intent a0, int a1) {
        return base.queryIntentServices(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentServicesAsUser(android.content.Intent a0, int a1, int a2) {
        return base.queryIntentServicesAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProvidersAsUser(android.content.Intent a0, int a1, int a2) {
        return base.queryIntentContentProvidersAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProviders(android.content.Intent a0, int a1) {
        return base.queryIntentContentProviders(a0, a1);
    }

    @Override
    public android.content.pm.ProviderInfo resolveContentProvider(java.lang.String a0, int a1) {
        return base.resolveContentProvider(a0, a1);
    }

    @Override
    public android.content.pm.ProviderInfo resolveContentProviderAsUser(java.lang.String a0, int a1, int a2) {
        return base.resolveContentProviderAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.ProviderInfo> queryContentProviders(java.lang.String a0, int a1, int a2) {
        return base.queryContentProviders(a0, a1, a2);
    }

    @Override
    public android.content.pm.InstrumentationInfo getInstrumentationInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getInstrumentationInfo(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.InstrumentationInfo> queryInstrumentation(java.lang.String a0, int a1) {
        return base.queryInstrumentation(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getDrawable(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return base.getDrawable(a0, a1, a2);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityIcon(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityIcon(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityBanner(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityBanner(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getDefaultActivityIcon() {
        return base.getDefaultActivityIcon();
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationIcon(android.content.pm.ApplicationInfo a0) {
        return base.getApplicationIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationIcon(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationBanner(android.content.pm.ApplicationInfo a0) {
        return base.getApplicationBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationBanner(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityLogo(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityLogo(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getActivityLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationLogo(android.content.pm.ApplicationInfo a0) {
        return base.getApplicationLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationLogo(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getApplicationLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgedIcon(android.graphics.drawable.Drawable a0, android.os.UserHandle a1) {
        return base.getUserBadgedIcon(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgedDrawableForDensity(android.graphics.drawable.Drawable a0, android.os.UserHandle a1, android.graphics.Rect a2, int a3) {
        return base.getUserBadgedDrawableForDensity(a0, a1, a2, a3);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgeForDensity(android.os.UserHandle a0, int a1) {
        return base.getUserBadgeForDensity(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgeForDensityNoBackground(android.os.UserHandle a0, int a1) {
        return base.getUserBadgeForDensityNoBackground(a0, a1);
    }

    @Override
    public java.lang.CharSequence getUserBadgedLabel(java.lang.CharSequence a0, android.os.UserHandle a1) {
        return base.getUserBadgedLabel(a0, a1);
    }

    @Override
    public java.lang.CharSequence getText(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return base.getText(a0, a1, a2);
    }

    @Override
    public android.content.res.XmlResourceParser getXml(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return base.getXml(a0, a1, a2);
    }

    @Override
    public java.lang.CharSequence getApplicationLabel(android.content.pm.ApplicationInfo a0) {
        return base.getApplicationLabel(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForActivity(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getResourcesForActivity(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplication(android.content.pm.ApplicationInfo a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getResourcesForApplication(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplication(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getResourcesForApplication(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplicationAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.getResourcesForApplicationAsUser(a0, a1);
    }

    @Override
    public int installExistingPackage(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.installExistingPackage(a0);
    }

    @Override
    public int installExistingPackage(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.installExistingPackage(a0, a1);
    }

    @Override
    public int installExistingPackageAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return base.installExistingPackageAsUser(a0, a1);
    }

    @Override
    public void verifyPendingInstall(int a0, int a1) {
        base.verifyPendingInstall(a0, a1);
    }

    @Override
    public void extendVerificationTimeout(int a0, int a1, long a2) {
        base.extendVerificationTimeout(a0, a1, a2);
    }

    @Override
    public void verifyIntentFilter(int a0, int a1, java.util.List<java.lang.String> a2) {
        base.verifyIntentFilter(a0, a1, a2);
    }

    @Override
    public int getIntentVerificationStatusAsUser(java.lang.String a0, int a1) {
        return base.getIntentVerificationStatusAsUser(a0, a1);
    }

    @Override
    public boolean updateIntentVerificationStatusAsUser(java.lang.String a0, int a1, int a2) {
        return base.updateIntentVerificationStatusAsUser(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.IntentFilterVerificationInfo> getIntentFilterVerifications(java.lang.String a0) {
        return base.getIntentFilterVerifications(a0);
    }

    @Override
    public java.util.List<android.content.IntentFilter> getAllIntentFilters(java.lang.String a0) {
        return base.getAllIntentFilters(a0);
    }

    @Override
    public java.lang.String getDefaultBrowserPackageNameAsUser(int a0) {
        return base.getDefaultBrowserPackageNameAsUser(a0);
    }

    @Override
    public boolean setDefaultBrowserPackageNameAsUser(java.lang.String a0, int a1) {
        return base.setDefaultBrowserPackageNameAsUser(a0, a1);
    }

    @Override
    public void setInstallerPackageName(java.lang.String a0, java.lang.String a1) {
        base.setInstallerPackageName(a0, a1);
    }

    @Override
    public void setUpdateAvailable(java.lang.String a0, boolean a1) {
        base.setUpdateAvailable(a0, a1);
    }

    @Override
    public void deletePackage(java.lang.String a0, android.content.pm.IPackageDeleteObserver a1, int a2) {
        base.deletePackage(a0, a1, a2);
    }

    @Override
    public void deletePackageAsUser(java.lang.String a0, android.content.pm.IPackageDeleteObserver a1, int a2, int a3) {
        base.deletePackageAsUser(a0, a1, a2, a3);
    }

    @Override
    public java.lang.String getInstallerPackageName(java.lang.String a0) {
        return base.getInstallerPackageName(a0);
    }

    @Override
    public void clearApplicationUserData(java.lang.String a0, android.content.pm.IPackageDataObserver a1) {
        base.clearApplicationUserData(a0, a1);
    }

    @Override
    public void deleteApplicationCacheFiles(java.lang.String a0, android.content.pm.IPackageDataObserver a1) {
        base.deleteApplicationCacheFiles(a0, a1);
    }

    @Override
    public void deleteApplicationCacheFilesAsUser(java.lang.String a0, int a1, android.content.pm.IPackageDataObserver a2) {
        base.deleteApplicationCacheFilesAsUser(a0, a1, a2);
    }

    @Override
    public void freeStorageAndNotify(java.lang.String a0, long a1, android.content.pm.IPackageDataObserver a2) {
        base.freeStorageAndNotify(a0, a1, a2);
    }

    @Override
    public void freeStorage(java.lang.String a0, long a1, android.content.IntentSender a2) {
        base.freeStorage(a0, a1, a2);
    }

    @Override
    public void getPackageSizeInfoAsUser(java.lang.String a0, int a1, android.content.pm.IPackageStatsObserver a2) {
        base.getPackageSizeInfoAsUser(a0, a1, a2);
    }

    @Override
    public void addPackageToPreferred(java.lang.String a0) {
        base.addPackageToPreferred(a0);
    }

    @Override
    public void removePackageFromPreferred(java.lang.String a0) {
        base.removePackageFromPreferred(a0);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getPreferredPackages(int a0) {
        return base.getPreferredPackages(a0);
    }

    @Override
    public void addPreferredActivity(android.content.IntentFilter a0, int a1, android.content.ComponentName[] a2, android.content.ComponentName a3) {
        base.addPreferredActivity(a0, a1, a2, a3);
    }

    @Override
    public void replacePreferredActivity(android.content.IntentFilter a0, int a1, android.content.ComponentName[] a2, android.content.ComponentName a3) {
        base.replacePreferredActivity(a0, a1, a2, a3);
    }

    @Override
    public void clearPackagePreferredActivities(java.lang.String a0) {
        base.clearPackagePreferredActivities(a0);
    }

    @Override
    public int getPreferredActivities(java.util.List<android.content.IntentFilter> a0, java.util.List<android.content.ComponentName> a1, java.lang.String a2) {
        return base.getPreferredActivities(a0, a1, a2);
    }

    @Override
    public android.content.ComponentName getHomeActivities(java.util.List<android.content.pm.ResolveInfo> a0) {
        return base.getHomeActivities(a0);
    }

    @Override
    public void setComponentEnabledSetting(android.content.ComponentName a0, int a1, int a2) {
        base.setComponentEnabledSetting(a0, a1, a2);
    }

    @Override
    public int getComponentEnabledSetting(android.content.ComponentName a0) {
        return base.getComponentEnabledSetting(a0);
    }

    @Override
    public void setApplicationEnabledSetting(java.lang.String a0, int a1, int a2) {
        base.setApplicationEnabledSetting(a0, a1, a2);
    }

    @Override
    public int getApplicationEnabledSetting(java.lang.String a0) {
        return base.getApplicationEnabledSetting(a0);
    }

    @Override
    public void flushPackageRestrictionsAsUser(int a0) {
        base.flushPackageRestrictionsAsUser(a0);
    }

    @Override
    public boolean setApplicationHiddenSettingAsUser(java.lang.String a0, boolean a1, android.os.UserHandle a2) {
        return base.setApplicationHiddenSettingAsUser(a0, a1, a2);
    }

    @Override
    public boolean getApplicationHiddenSettingAsUser(java.lang.String a0, android.os.UserHandle a1) {
        return base.getApplicationHiddenSettingAsUser(a0, a1);
    }

    @Override
    public boolean isSafeMode() {
        return base.isSafeMode();
    }

    @Override
    public void addOnPermissionsChangeListener(android.content.pm.PackageManager.OnPermissionsChangedListener a0) {
        base.addOnPermissionsChangeListener(a0);
    }

    @Override
    public void removeOnPermissionsChangeListener(android.content.pm.PackageManager.OnPermissionsChangedListener a0) {
        base.removeOnPermissionsChangeListener(a0);
    }

    @Override
    public android.content.pm.KeySet getKeySetByAlias(java.lang.String a0, java.lang.String a1) {
        return base.getKeySetByAlias(a0, a1);
    }

    @Override
    public android.content.pm.KeySet getSigningKeySet(java.lang.String a0) {
        return base.getSigningKeySet(a0);
    }

    @Override
    public boolean isSignedBy(java.lang.String a0, android.content.pm.KeySet a1) {
        return base.isSignedBy(a0, a1);
    }

    @Override
    public boolean isSignedByExactly(java.lang.String a0, android.content.pm.KeySet a1) {
        return base.isSignedByExactly(a0, a1);
    }

    @Override
    public boolean isPackageSuspendedForUser(java.lang.String a0, int a1) {
        return base.isPackageSuspendedForUser(a0, a1);
    }

    @Override
    public void setApplicationCategoryHint(java.lang.String a0, int a1) {
        base.setApplicationCategoryHint(a0, a1);
    }

    @Override
    public int getMoveStatus(int a0) {
        return base.getMoveStatus(a0);
    }

    @Override
    public void registerMoveCallback(android.content.pm.PackageManager.MoveCallback a0, android.os.Handler a1) {
        base.registerMoveCallback(a0, a1);
    }

    @Override
    public void unregisterMoveCallback(android.content.pm.PackageManager.MoveCallback a0) {
        base.unregisterMoveCallback(a0);
    }

    @Override
    public int movePackage(java.lang.String a0, android.os.storage.VolumeInfo a1) {
        return base.movePackage(a0, a1);
    }

    @Override
    public android.os.storage.VolumeInfo getPackageCurrentVolume(android.content.pm.ApplicationInfo a0) {
        return base.getPackageCurrentVolume(a0);
    }

    @Override
    public java.util.List<android.os.storage.VolumeInfo> getPackageCandidateVolumes(android.content.pm.ApplicationInfo a0) {
        return base.getPackageCandidateVolumes(a0);
    }

    @Override
    public int movePrimaryStorage(android.os.storage.VolumeInfo a0) {
        return base.movePrimaryStorage(a0);
    }

    @Override
    public android.os.storage.VolumeInfo getPrimaryStorageCurrentVolume() {
        return base.getPrimaryStorageCurrentVolume();
    }

    @Override
    public java.util.List<android.os.storage.VolumeInfo> getPrimaryStorageCandidateVolumes() {
        return base.getPrimaryStorageCandidateVolumes();
    }

    @Override
    public android.content.pm.VerifierDeviceIdentity getVerifierDeviceIdentity() {
        return base.getVerifierDeviceIdentity();
    }

    @Override
    public boolean isUpgrade() {
        return base.isUpgrade();
    }

    @Override
    public android.content.pm.PackageInstaller getPackageInstaller() {
        return base.getPackageInstaller();
    }

    @Override
    public void addCrossProfileIntentFilter(android.content.IntentFilter a0, int a1, int a2, int a3) {
        base.addCrossProfileIntentFilter(a0, a1, a2, a3);
    }

    @Override
    public void clearCrossProfileIntentFilters(int a0) {
        base.clearCrossProfileIntentFilters(a0);
    }

    @Override
    public android.graphics.drawable.Drawable loadItemIcon(android.content.pm.PackageItemInfo a0, android.content.pm.ApplicationInfo a1) {
        return base.loadItemIcon(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable loadUnbadgedItemIcon(android.content.pm.PackageItemInfo a0, android.content.pm.ApplicationInfo a1) {
        return base.loadUnbadgedItemIcon(a0, a1);
    }

    @Override
    public boolean isPackageAvailable(java.lang.String a0) {
        return base.isPackageAvailable(a0);
    }

    @Override
    public int getInstallReason(java.lang.String a0, android.os.UserHandle a1) {
        return base.getInstallReason(a0, a1);
    }

    @Override
    public boolean canRequestPackageInstalls() {
        return base.canRequestPackageInstalls();
    }

    @Override
    public android.content.ComponentName getInstantAppResolverSettingsComponent() {
        return base.getInstantAppResolverSettingsComponent();
    }

    @Override
    public android.content.ComponentName getInstantAppInstallerComponent() {
        return base.getInstantAppInstallerComponent();
    }

    @Override
    public java.lang.String getInstantAppAndroidId(java.lang.String a0, android.os.UserHandle a1) {
        return base.getInstantAppAndroidId(a0, a1);
    }

    @Override
    public void registerDexModule(java.lang.String a0, android.content.pm.PackageManager.DexModuleRegisterCallback a1) {
        base.registerDexModule(a0, a1);
    }
}
