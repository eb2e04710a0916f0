/*
 * Starts the XRiverAccInterface accelerator in every process except the task process. It passes a
 * timestamp and a signature that SignUtil.buildSignature builds from that timestamp, product id
 * 5007 and the app version name. Any Throwable is swallowed, so a failed start is silent.
 */
package app.protocol;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.tencent.ep.baseapp.common.ProcessUtils;
import com.tencent.xriversdk.accinterface.XRiverAccInterface;

import java.util.List;

public class SdkInitializer {
    public static void initAccelerator(Application application) {
        try {
            if (ProcessUtils.isTaskProcess(application)) {
                return;
            }
            boolean isVpnProcess = ProcessUtils.isVpnProcess(application);
            String timestamp = String.valueOf(System.currentTimeMillis());
            String signature = SignUtil.buildSignature(
                    "<HMAC_SECRET_KEY>",
                    timestamp,
                    String.valueOf(5007),
                    application
            );

            // The package list and device info are handed over before initAcc. A null or empty
            // package list is simply not passed.
            List<PackageInfo> installedPackages = InstalledPackagesCache.getInstalledPackages(
                    application.getPackageManager(), 0);
            if (installedPackages != null && !installedPackages.isEmpty()) {
                XRiverAccInterface.setDeviceInstallPkgList(installedPackages);
            }

            XRiverAccInterface.setDevicesInfo(DeviceInfo.getAndroidId(application), DeviceInfo.getDeviceModel());
            XRiverAccInterface.initAcc(application, timestamp, signature, isVpnProcess);
        } catch (Throwable e) {

        }
    }
}
