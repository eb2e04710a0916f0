/*
 * Routed activity that opens the system installer for an APK path passed in the intent, then
 * reports how the install ended. onCreate builds a VIEW intent with the APK MIME type and waits
 * for its result. onActivityResult maps the result code to a number, and reportResult corrects
 * that number by checking whether the package is now installed and sends it through
 * FeatureReporter. The activity finishes after the result arrives.
 */
package com.tencent.ep.module.update.install;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.tencent.ep.featurereport.api.FeatureReporter;
import com.tencent.ep.router.annotation.RoutePage;

import java.io.File;

import app.protocol.AppContextHolder2;
import app.protocol.AppInfoQuery;
import app.protocol.ServiceLocator;

/**
 * 安装界面
 *
 */
@RoutePage(group = "install", path = "InstallActivity")
public class InstallActivity extends Activity {
    /**
     * Read from key_pkg_name; when it is absent, no result is reported.
     */
    private String packageName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //弹出安装界面并处理
        String apkFilePath = getIntent().getStringExtra("key_apk_path");
        packageName = getIntent().getStringExtra("key_pkg_name");
        do {
            // A missing path or a missing file skips the installer.
            if (apkFilePath == null || apkFilePath.length() <= 0) {
                break;
            }
            File file = new File(apkFilePath);
            if (!file.exists()) {
                break;
            }
            final String TYPE_APK = "application/vnd.android.package-archive";
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String apkAuthority = AppContextHolder2.getAppContext().getPackageName() + ".FileProvider";
                Uri uri = FileProvider.getUriForFile(AppContextHolder2.getAppContext(), apkAuthority, file);
                intent.setDataAndType(uri, TYPE_APK);
            } else {
                Uri uri = Uri.fromFile(new File(apkFilePath));
                intent.setDataAndType(uri, TYPE_APK);
            }
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(intent, 256);
            return;
        } while (false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any failure while reporting is swallowed so that finish still runs.
        try {
            handleInstallResult(requestCode, resultCode, data);
        } catch (Throwable e) {
        }
        finish();
    }

    private void handleInstallResult(int requestCode, int resultCode, Intent data) {
        int result = -1000;
        // -1 is RESULT_OK and becomes 1. 1 is RESULT_FIRST_USER, where the installer's own code is
        // read, or -1000 is kept when there is no data. Anything else, including a cancel, becomes
        // 0.
        if (resultCode == -1) {
            result = 1;
        } else if (resultCode == 1) {
            if (data != null) {
                result = data.getIntExtra(Intent.EXTRA_INSTALL_RESULT, -1000);
            }
        } else {
            result = 0;
        }
        reportResult(result);
    }


    private void reportResult(int result) {
        if (packageName == null) {
            return;
        }
        long endTime = System.currentTimeMillis();
        boolean installed = ServiceLocator.getService(AppInfoQuery.class)
                .isInstalled(packageName);
        // The installed state wins over the result code: a cancel while the package is installed
        // is sent as 1, and a success without the package installed is sent as 0.
        if (installed) {
            result = 1;
        } else {
            if (result == 1) {
                result = 0;
            }
        }
        final FeatureReporter service = ServiceLocator.getService(FeatureReporter.class);
        service.reportFeatureString(267223, String.valueOf(result), 4);
    }
}
