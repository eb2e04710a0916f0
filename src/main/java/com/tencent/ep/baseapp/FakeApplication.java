/*
 * Application entry point that hands startup to the hot-patch base class, naming App as the
 * delegate. It wraps the package manager in a proxy.
 */
package com.tencent.ep.baseapp;

import android.content.pm.PackageManager;

import com.tencent.ep.hotpatch.api.EPHotPatchBaseApplication;

import renlatra.PackageManagerProxy;

public class FakeApplication extends EPHotPatchBaseApplication {
    private PackageManager packageManager;

    public FakeApplication() {
        super("com.tencent.ep.baseapp.App");
    }

    /** Package manager calls through the application go through the logging proxy. */
    @Override
    public PackageManager getPackageManager() {
        // The proxy is created lazily on the first call and reused afterwards.
        if (packageManager == null) {
            packageManager = new PackageManagerProxy(super.getPackageManager());
        }
        return packageManager;
    }
}
