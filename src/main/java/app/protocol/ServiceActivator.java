package app.protocol;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.tencent.ep.module.mbase.CurrentActivityHolder;

/**
 * Starts the first exported service of a package that can be started.
 */
public class ServiceActivator {
	public static PackageInfo getPackageInfo(String pluginPackage, int flags) {
		AppInfoQuery queryService = ServiceLocator.getService(AppInfoQuery.class);
		return queryService.getPackageInfo(pluginPackage, flags);
	}

	public static void startExportedServices(String packageName) {
		PackageInfo pinfo = getPackageInfo(packageName,
				PackageManager.GET_SERVICES);
		DownloadLog.logInfo("Activation",
				"(null == pinfo)=" + (null == pinfo) + " " + "(null == pinfo.services)=" + (null == pinfo || null == pinfo.services));
		if (null == pinfo || null == pinfo.services) {
			return;
		}
		ComponentName cn = null;
		for (ServiceInfo info : pinfo.services) {
			DownloadLog.logInfo("Activation", "info.name=" + info.name
					+ "（NULL时符合）" + "info.permission=" + info.permission
					+ "（true时符合）" + "exported=" + info.exported);

			if (info.exported) {
				String name = info.name;
				String permission = info.permission;
				// An exported service without a name or guarded by a permission ends the search
				if (null == name || null != permission) {
					// This returns right away, so the action report at the end is skipped.
					return;
				}
				Intent intent = new Intent();
				intent.setClassName(packageName, name);
				try {
					// cn stays null if startService fails or returns null, and the loop then tries
					// the next exported service.
					cn = ServiceLocator.getContext().startService(intent);
				} catch (Throwable e) {
					DownloadLog.logInfo("Activation", e.getMessage());
					e.printStackTrace();
				}
				if (null != cn) {
					CurrentActivityHolder.reportCode(267400);
					break;
				}
			}
		}

		CurrentActivityHolder.reportCodeWithText(267401, packageName + "_"
				+ ((null != cn) ? 0 : 1));
	}
}
