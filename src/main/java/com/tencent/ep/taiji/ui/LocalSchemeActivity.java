/*
 * When the start button is pressed, builds a fixed list of seven guide scan items from inline JSON
 * and passes them to EngineFacade.scan on a background thread. A non-cancelable progress dialog
 * stays up for the whole scan and is dismissed on the UI thread, which then shows a short success
 * or failure toast. Each private method returns one ScanItem, pairing a JSON text that describes
 * where to jump and how to show help with five further arguments passed to the ScanItem
 * constructor as literals.
 */
package com.tencent.ep.taiji.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.ep.taiji.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import app.protocol.EngineFacade;
import app.protocol.ScanItem;

public class LocalSchemeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_scheme);
        // Captured as a local so the anonymous listener, task and continuation can all refer to
        // the activity rather than to their own instances.
        Activity activity = this;
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) stops a back press from closing the dialog mid-scan, so
                // only the continuation dismisses it.
                final AlertDialog dialog
                        = new AlertDialog.Builder(activity)
                        .setMessage("正在制作...")
                        .setCancelable(false)
                        .create();
                dialog.show();
                // The scan runs on a background executor so its work cannot block the UI thread.
                // The continuation is bound to the UI executor because it touches the dialog and
                // shows a toast.
                Task.callInBackground(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // Items are handed over in insertion order; adding a config means writing
                        // a method and adding a line here.
                        List<ScanItem> scanItems = new ArrayList<>();
                        scanItems.add(settingsAppDetailsConfig());
                        scanItems.add(oppoPowerConfig());
                        scanItems.add(vivoPowerConfig());
                        scanItems.add(oppoAutoStartConfig());
                        scanItems.add(oppoStartupManagerConfig());
                        scanItems.add(vivoSoftPermissionConfig());
                        scanItems.add(vivoAutoStartConfig());
                        // The output location is the fixed path "/sdcard", and the Boolean
                        // returned becomes the task's result.
                        return EngineFacade.scan(activity, "/sdcard", scanItems);
                    }
                }).continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> result) {
                        // Dismissed before the toast, so it closes on failure as well as on
                        // success.
                        dialog.dismiss();
                        // A null result from the task, as when the scan throws, shows the
                        // failure message.
                        Toast.makeText(activity, Boolean.TRUE.equals(result.getResult()) ? "成功" : "失败", Toast.LENGTH_SHORT).show();
                        // The continuation's own value is never read, hence Void and null.
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * Jumps to the system app details settings screen by action and a package: URI rather than by
     * component. The help text holds two numbered steps. The Java "\\n" becomes the JSON escape
     * \n, which a JSON parser turns into a line break.
     */
    private ScanItem settingsAppDetailsConfig() {
        return new ScanItem(
                "{\n" +
                        "  \"mJumpIntent\": {\n" +
                        "    \"mAction\": \"android.settings.APPLICATION_DETAILS_SETTINGS\",\n" +
                        "    \"mFlags\": 276856832,\n" +
                        "    \"mUri\": \"package:com.tencent.qqpimsecure\"\n" +
                        "  },\n" +
                        "  \"mHelpStyle\": 5,\n" +
                        "  \"mHelpImageLocal\": false,\n" +
                        "  \"mIntentCheck\": 1,\n" +
                        "  \"mHelpAnimation\": 0,\n" +
                        "  \"mHelpTech\": 0,\n" +
                        "  \"mNoTrustAll\": true,\n" +
                        "  \"mHelpDoraemonZip\": {\n" +
                        "    \"mDoraemonZipUrl\": \"https://cdn.example/permissions_guide/oppo160846.zip\",\n" +
                        "    \"mDoraemonResList\": [\n" +
                        "      {\n" +
                        "        \"mDoraemonType\": 2,\n" +
                        "        \"mFileList\": [\n" +
                        "          \"oppo160846.json\"\n" +
                        "        ],\n" +
                        "        \"mDoraemonText\": \"1、点击进入【耗电保护】\\n2、请选中【允许后台运行】\"\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  }\n" +
                        "}",
                30104, 161255L, 3069L, "oppo", "27,28"
        );
    }

    /**
     * Targets one activity by package and class together with an action. Its help text contains
     * the literal %pkg token, which nothing in this class replaces.
     */
    private ScanItem oppoPowerConfig() {
        return new ScanItem(
                "{\n" +
                        "  \"mJumpIntent\": {\n" +
                        "    \"mAction\": \"android.intent.action.MAIN\",\n" +
                        "    \"mPackage\": \"com.coloros.oppoguardelf\",\n" +
                        "    \"mClass\": \"com.coloros.powermanager.fuelgaue.PowerConsumptionActivity\",\n" +
                        "    \"mFlags\": 276856832\n" +
                        "  },\n" +
                        "  \"mHelpStyle\": 5,\n" +
                        "  \"mHelpImageLocal\": false,\n" +
                        "  \"mIntentCheck\": 9,\n" +
                        "  \"mHelpAnimation\": 0,\n" +
                        "  \"mHelpTech\": 0,\n" +
                        "  \"mNoTrustAll\": true,\n" +
                        "  \"mHelpDoraemonZip\": {\n" +
                        "    \"mDoraemonZipUrl\": \"https://cdn.example/permissions_guide/oppo63992.zip\",\n" +
                        "    \"mDoraemonResList\": [\n" +
                        "      {\n" +
                        "        \"mDoraemonType\": 2,\n" +
                        "        \"mFileList\": [\n" +
                        "          \"oppo63992.json\"\n" +
                        "        ],\n" +
                        "        \"mDoraemonText\": \"1、点击进入【耗电保护】\\n2、点击进入【%pkg】\\n3、请关闭所有选项\"\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  }\n" +
                        "}",
                30104, 161253L, 3067L, "oppo", "23,25"
        );
    }

    /**
     * Names only package and class, with no action, and uses a flags value that differs from every
     * other item.
     */
    private ScanItem vivoPowerConfig() {
        return new ScanItem(
                "{\n" +
                        "  \"mJumpIntent\": {\n" +
                        "    \"mPackage\": \"com.iqoo.powersaving\",\n" +
                        "    \"mClass\": \"com.iqoo.powersaving.PowerSavingManagerActivity\",\n" +
                        "    \"mFlags\": 270565376\n" +
                        "  },\n" +
                        "  \"mHelpStyle\": 5,\n" +
                        "  \"mHelpImageLocal\": false,\n" +
                        "  \"mIntentCheck\": 8,\n" +
                        "  \"mHelpAnimation\": 0,\n" +
                        "  \"mHelpTech\": 0,\n" +
                        "  \"mNoTrustAll\": true,\n" +
                        "  \"mHelpDoraemonZip\": {\n" +
                        "    \"mDoraemonZipUrl\": \"https://cdn.example/permissions_guide/vivo160855.zip\",\n" +
                        "    \"mDoraemonResList\": [\n" +
                        "      {\n" +
                        "        \"mDoraemonType\": 2,\n" +
                        "        \"mFileList\": [\n" +
                        "          \"vivo160855.json\"\n" +
                        "        ],\n" +
                        "        \"mDoraemonText\": \"1、点击进入【后台高耗电】\\n2、打开【%pkg】开关\"\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  }\n" +
                        "}",
                30104, 161262L, 3077L, "vivo", "23,27"
        );
    }

    /**
     * Has the same jump action and URI as the first item but different help text and constructor
     * arguments. Its JSON omits mHelpAnimation, mHelpTech and mNoTrustAll, which every other item
     * sets, so those take whatever defaults the parser supplies.
     */
    private ScanItem oppoAutoStartConfig() {
        return new ScanItem(
                "{\n" +
                        "  \"mJumpIntent\": {\n" +
                        "    \"mAction\": \"android.settings.APPLICATION_DETAILS_SETTINGS\",\n" +
                        "    \"mUri\": \"package:com.tencent.qqpimsecure\",\n" +
                        "    \"mFlags\": 276856832\n" +
                        "  },\n" +
                        "  \"mHelpStyle\": 5,\n" +
                        "  \"mIntentCheck\": 1,\n" +
                        "  \"mHelpImageLocal\": false,\n" +
                        "  \"mHelpDoraemonZip\": {\n" +
                        "    \"mDoraemonZipUrl\": \"https://cdn.example/permissions_guide/oppo160565.zip\",\n" +
                        "    \"mDoraemonResList\": [\n" +
                        "      {\n" +
                        "        \"mDoraemonType\": 2,\n" +
                        "        \"mFileList\": [\n" +
                        "          \"oppo160565.json\"\n" +
                        "        ],\n" +
                        "        \"mDoraemonText\": \"请打开【允许自动启动】开关\"\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  }\n" +
                        "}",
                30117, 161254L, 3068L, "oppo", "27,28"
        );
    }

    /**
     * Uses a plain flags value and no action. Its two-step help text also carries the %pkg token.
     */
    private ScanItem oppoStartupManagerConfig() {
        return new ScanItem(
                "{\n" +
                        "  \"mJumpIntent\": {\n" +
                        "    \"mPackage\": \"com.coloros.safecenter\",\n" +
                        "    \"mClass\": \"com.coloros.privacypermissionsentry.PermissionTopActivity\",\n" +
                        "    \"mFlags\": 268435456\n" +
                        "  },\n" +
                        "  \"mHelpStyle\": 5,\n" +
                        "  \"mHelpImageLocal\": false,\n" +
                        "  \"mIntentCheck\": 8,\n" +
                        "  \"mHelpAnimation\": 0,\n" +
                        "  \"mHelpTech\": 0,\n" +
                        "  \"mNoTrustAll\": true,\n" +
                        "  \"mHelpDoraemonZip\": {\n" +
                        "    \"mDoraemonZipUrl\": \"https://cdn.example/permissions_guide/oppo80540.zip\",\n" +
                        "    \"mDoraemonResList\": [\n" +
                        "      {\n" +
                        "        \"mDoraemonType\": 2,\n" +
                        "        \"mFileList\": [\n" +
                        "          \"oppo80540.json\"\n" +
                        "        ],\n" +
                        "        \"mDoraemonText\": \"1、点击进入【自启动管理】\\n2、开启【%pkg】开关\"\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  }\n" +
                        "}",
                30117, 161259L, 3075L, "oppo", "23,25"
        );
    }

    /**
     * Unlike the others, describes help with mHelpStyle 1 and a list of image addresses instead of
     * an animation archive. It also passes the target package name to the jump intent as an extra.
     * mHelpImageLocal is false here as in every item.
     */
    private ScanItem vivoSoftPermissionConfig() {
        return new ScanItem(
                "{\n" +
                        "  \"mJumpIntent\": {\n" +
                        "    \"mPackage\": \"com.vivo.permissionmanager\",\n" +
                        "    \"mClass\": \"com.vivo.permissionmanager.activity.SoftPermissionDetailActivity\",\n" +
                        "    \"mFlags\": 276856832,\n" +
                        "    \"mExtras\": [\n" +
                        "      {\n" +
                        "        \"mKey\": \"packagename\",\n" +
                        "        \"mValue\": \"com.tencent.qqpimsecure\",\n" +
                        "        \"mValueType\": 3\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  },\n" +
                        "  \"mHelpDuration\": 0,\n" +
                        "  \"mHelpStyle\": 1,\n" +
                        "  \"mHelpImageList\": [\n" +
                        "    \"https://cdn.example/permissions_guide/vivo_as_2_1_70.png\"\n" +
                        "  ],\n" +
                        "  \"mHelpImageLocal\": false,\n" +
                        "  \"mIntentCheck\": 8,\n" +
                        "  \"mVersion\": 1,\n" +
                        "  \"mHelpAnimation\": 0,\n" +
                        "  \"mHelpTech\": 0,\n" +
                        "  \"mNoTrustAll\": true\n" +
                        "}",
                30117, 113720L, 436L, "vivo", "23"
        );
    }

    /**
     * Reuses the preceding item's jump intent, including the package-name extra, but switches back
     * to style 5 with an animation archive and a one-line help text.
     */
    private ScanItem vivoAutoStartConfig() {
        return new ScanItem(
                "{\n" +
                        "  \"mJumpIntent\": {\n" +
                        "    \"mPackage\": \"com.vivo.permissionmanager\",\n" +
                        "    \"mClass\": \"com.vivo.permissionmanager.activity.SoftPermissionDetailActivity\",\n" +
                        "    \"mFlags\": 276856832,\n" +
                        "    \"mExtras\": [\n" +
                        "      {\n" +
                        "        \"mKey\": \"packagename\",\n" +
                        "        \"mValue\": \"com.tencent.qqpimsecure\",\n" +
                        "        \"mValueType\": 3\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  },\n" +
                        "  \"mHelpStyle\": 5,\n" +
                        "  \"mHelpImageLocal\": false,\n" +
                        "  \"mIntentCheck\": 8,\n" +
                        "  \"mHelpAnimation\": 0,\n" +
                        "  \"mHelpTech\": 0,\n" +
                        "  \"mNoTrustAll\": true,\n" +
                        "  \"mHelpDoraemonZip\": {\n" +
                        "    \"mDoraemonZipUrl\": \"https://cdn.example/permissions_guide/vivo82421.zip\",\n" +
                        "    \"mDoraemonResList\": [\n" +
                        "      {\n" +
                        "        \"mDoraemonType\": 2,\n" +
                        "        \"mFileList\": [\n" +
                        "          \"vivo82421.json\"\n" +
                        "        ],\n" +
                        "        \"mDoraemonText\": \"打开【自启动】开关\"\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  }\n" +
                        "}",
                30117, 161256L, 3070L, "vivo", "27"
        );
    }
}
