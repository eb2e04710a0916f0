/*
 * Main page of the acceleration feature, with MainView as its delegate. onCreate initialises
 * AccNotifier with the application context and reports whether the launch came from the
 * notification. It then starts the education data and domain whitelist loads and schedules the
 * update check. When PermissionHelper says so, it shows a rationale dialog for READ_PHONE_STATE
 * whose two buttons either record the request time or request the permission.
 */
package com.tencent.eduaccelerator;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.update.ui.UpdateUiManager;
import com.tencent.ep.router.annotation.RoutePage;
import com.tencent.ep.taiji.PermissionHelper;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;
import app.protocol.DomainWhitelist;
import app.protocol.EducationDataManager;
import app.protocol.PermissionDialog;

@RoutePage(path = "/main", name = "eduaccmain", group = "eduaccelerator",
        description = "教育加速主页")
public class EduAccMainActivity extends BasePageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any AccNotifier.startTimer call, because it supplies the notifier's
        // context and manager. The application context keeps this activity out of the singleton.
        AccNotifier.getInstance().init(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            int from = intent.getIntExtra("come_from", 0);
            // 2 表示从通知栏进入
            if (from == 2) {
                CurrentActivityHolder.reportActionValue(1300056, 1);
                CurrentActivityHolder.reportAction(1300041);
            } else {
                CurrentActivityHolder.reportActionValue(1300056, 0);
            }
        }
        EducationDataManager.getInstance().fetchUpdateList();
        EducationDataManager.getInstance().loadEducationDataAsync(this);
        DomainWhitelist.getInstance().fetchUpdateList();
        DomainWhitelist.getInstance().scheduleDomainLoad();
        // The automatic update check: it confirms a stored update ticket at most once a day.
        UpdateUiManager.getInstance().scheduleUpdateCheck();
        PermissionHelper permissionHelper = new PermissionHelper();
        if (permissionHelper.shouldRequestPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            final PermissionDialog dialog = new PermissionDialog(this);
            dialog.setMessage(1);
            dialog.setListeners(view -> onPermissionRationaleConfirm(dialog, view),
                    view -> onPermissionRationaleRetry(dialog, view));
            dialog.show();
        }
    }

    /**
     * Records the time of the request without asking for the permission, then closes the dialog.
     */
    private void onPermissionRationaleConfirm(PermissionDialog dialog, View v) {
        PermissionHelper permissionHelper = new PermissionHelper();
        permissionHelper.recordSingleRequestTime(EduAccMainActivity.this,
                Manifest.permission.READ_PHONE_STATE);
        dialog.dismiss();
    }

    private void onPermissionRationaleRetry(PermissionDialog dialog, View v) {
        PermissionHelper permissionHelper = new PermissionHelper();
        // Uses request code 2, which has no case in onRequestPermissionsResult.
        permissionHelper.requestSinglePermission(EduAccMainActivity.this,
                Manifest.permission.READ_PHONE_STATE, 2);
        dialog.dismiss();
    }

    /**
     * @规则 用于创建一个P的实例对象
     */
    @Override
    public BasePage createDelegate() {
        return new MainView(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 1 has a case, and it reads the rationale state only on Android M or
        // later.
        switch (requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean shouldShow = shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!shouldShow || permissions == null) {
                        return;
                    }

                    for (String permission : permissions) {
                    }
                }

        }

    }
}
