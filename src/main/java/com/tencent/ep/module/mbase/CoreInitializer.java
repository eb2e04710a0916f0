/*
 * Configures the ec device-reporting calls and reads identifiers back through eb. reportDeviceInfo
 * hands ec a context, an enable check and a provider of device strings, then the app id, channel,
 * version code, version name and a build number, and ends the chain with two a() calls. The enable
 * check and the IMEI, IMSI, Android ID and model values depend on ModuleHelper's stored flag, so
 * these values are withheld until that flag is true. getTuringId and getTuringToken return an
 * empty string whenever the status in the result is nonzero.
 */
package com.tencent.ep.module.mbase;

import com.tencent.turingfd.sdk.report.bo;
import com.tencent.turingfd.sdk.report.bp;
import com.tencent.turingfd.sdk.report.eb;
import com.tencent.turingfd.sdk.report.ec;

import app.protocol.AppContextHolder2;
import app.protocol.AppVersionInfo;
import app.protocol.DeviceInfo;
import app.protocol.GuidUtil;

/**
 * Turing SDK 初始化与取值
 */

public class CoreInitializer {

    public static void reportDeviceInfo() {
        int androidId = 0;
        int appId = 0;
        try {
            // The build number must parse as an int; if it does not, androidId stays 0.
            androidId = Integer.valueOf(AppVersionInfo.getInstance().getBuildNo());
        } catch (Throwable e) {
        }
        try {
            // This parses a fixed literal, so appId is 105618; the catch would leave it at 0 only
            // if parsing failed.
            appId = Integer.valueOf("105618");
        } catch (Throwable e) {
        }
        // Because a lambda is passed, the flag is read each time the check is invoked rather than
        // once here.
        ec.a(ModuleHelper.getContext(),
                () -> isReportEnabled())
                .a(new bp() {
                    @Override
                    public String a() {
                        // Returns null until the stored flag is set; the IMSI, Android ID and
                        // model methods below use the same gate.
                        if (ModuleHelper.getStoredFlag(AppContextHolder2.getAppContext())) {
                            return DeviceInfo.getImei(AppContextHolder2.getAppContext());
                        }
                        return null;
                    }

                    @Override
                    public String b() {
                        if (ModuleHelper.getStoredFlag(AppContextHolder2.getAppContext())) {
                            return DeviceInfo.getImsi(AppContextHolder2.getAppContext());
                        }
                        return null;
                    }

                    @Override
                    public String c() {
                        if (ModuleHelper.getStoredFlag(AppContextHolder2.getAppContext())) {
                            return DeviceInfo.getAndroidId(AppContextHolder2.getAppContext());
                        }
                        return null;
                    }

                    @Override
                    public String d() {
                        // Brand and GUID are returned without the flag check.
                        return DeviceInfo.getBrand();
                    }

                    @Override
                    public String e() {
                        if (ModuleHelper.getStoredFlag(AppContextHolder2.getAppContext())) {
                            return DeviceInfo.getDeviceModel();
                        }
                        return null;
                    }

                    @Override
                    public String f() {
                        return GuidUtil.getGuid(false);
                    }
                })
                .b(appId)
                .a(AppVersionInfo.getInstance().getChannel())
                .c(AppVersionInfo.getInstance().getVersionCode())
                .b(AppVersionInfo.getInstance().getVersionName())
                .a(androidId)
                .a()
                .a();
    }

    private static boolean isReportEnabled() {
        return ModuleHelper.getStoredFlag(AppContextHolder2.getAppContext());
    }

    public static String getTuringId() {
        bo result = eb.a(AppContextHolder2.getAppContext());
        // A nonzero status maps to an empty string instead of the value from c(); getTuringToken
        // applies the same rule to b().
        if (result.a() != 0) {
            return "";
        }
        return result.c();
    }

    public static String getTuringToken() {
        bo result = eb.a(AppContextHolder2.getAppContext());
        if (result.a() != 0) {
            return "";
        }
        return result.b();
    }
}
