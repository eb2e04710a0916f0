/*
 * Runs per-process startup for App.onCreate. It sets up the context holder, the service locator,
 * the startup store, the app context, storage and the TBS environment, and then branches on the
 * process name. Non-main processes run initModules early, while the main process runs it after
 * queuing and flushing its startup stat. Worker and main processes register ModuleInitializer, and
 * the worker process also creates DocDownloadManager. A privacy receiver records startup times
 * once consent is stored. Last, a handler thread is started and initRunnable is posted 500 ms
 * later; it ends in onPostInit.
 */
package com.tencent.ep.baseapp.common;

import app.protocol.SdkInitializer;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.ep.hotpatch.api.HotPatchManager;
import com.tencent.ep.module.account.AccountConfigurator;
import com.tencent.ep.module.mbase.CoreInitializer;
import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.mbase.ModuleHelper;
import com.tencent.ep.module.mbase.ModuleInitializer;
import com.tencent.ep.module.mbase.doc.DocDownloadManager;
import com.tencent.ep.module.update.ui.UpdateUiManager;
import com.tencent.ep.storage.api.StorageFacade;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import monitor.MonitorCore;

import app.protocol.AppConfig2;
import app.protocol.AppContext;
import app.protocol.AppContextHolder2;
import app.protocol.CrashReporter;
import app.protocol.AppEnv;
import app.protocol.ConchBridge;
import app.protocol.DataProcessProvider;
import app.protocol.Environment2;
import app.protocol.ServiceConfig;
import app.protocol.ServiceLocator;
import app.protocol.StartupHelper;
import app.protocol.StartupStore;
import app.protocol.StatReporter;
import app.protocol.TaskScheduler2;
import app.protocol.TbsHelper;

public class AppInitializer {

    /**
     * Set at the start of init and read by initTbsEnvironment, registerPrivacyReceiver and
     * initModules, so none of those may run before init.
     */
    Application application;

    /**
     * Created through TaskScheduler2 in init; workerHandler posts work to this thread's looper.
     */
    HandlerThread        initThread;
    protected Handler workerHandler;

    public AppInitializer() {
        // The lambda captures this, so when initRunnable runs later on the init thread it reaches
        // onPostInit through runPostInit.
        initRunnable = ()->{
            runPostInit();
        };
    }

    Runnable initRunnable;

    private void runPostInit() {
        onPostInit();
    }

    public void init(Application application){
        this.application = application;
        // The context holder must be set before the Environment2 below reads it.
        AppContextHolder2.setAppContext(this.application.getApplicationContext());

        AppEnv appEnv = AppEnv.getInstance();
        // versionCode is fixed at 130 and debug is switched on; initModules later passes
        // ServiceLocator.getConfig().versionCode to the monitor.
        ServiceLocator.init(this.application, new ServiceConfig.Builder()
                .setAppKey(appEnv.getAppKey())
                .setChannel(appEnv.getChannel())
                .setVersionCode(130)
                .setDebug(true)
                .build());
        StartupStore.init();
        // Environment2 returns the context from the holder set above, runs async work through
        // TaskScheduler2 under the given name, and ignores timing reports.
        AppContext.init(new Environment2() {
            @Override
            public Context getContext() {
                return AppContextHolder2.getAppContext();
            }

            @Override
            public void runAsync(Runnable r, String name) {
                ServiceLocator.getService(TaskScheduler2.class).post(r, name);
            }

            @Override
            public void reportTiming(String name, long use) {

            }
        });
        StorageFacade storageFacade = new StorageFacade();
        storageFacade.initWithConfig(new DataProcessProvider(this.application));

        //初始化TBS环境;
        initTbsEnvironment();

        boolean isMainProcess = ProcessUtils.isMainProcess(this.application);
        // Module and TBS init run here in non-main processes; the main process runs initModules below.
        if (!isMainProcess) {
            initModules();
            if(ModuleHelper.shouldInitTbs(this.application)) {
                TbsHelper.init(this.application);
            }
            StartupHelper.init(this.application);
        }

        //Worker进程和主进程都需要初始化;
        if (ProcessUtils.isWorkerProcess(this.application) || ProcessUtils.isMainProcess(this.application)) {
            ModuleInitializer.register(this.application);
        }

        registerPrivacyReceiver();

        //在主进程提交启动统计;
        if (ProcessUtils.isMainProcess(this.application)) {
            // The main process calls initModules only after its stat is queued and flushed, while
            // other processes already called it above. Each process therefore runs initModules
            // exactly once.
            StatReporter.reportFeatureSimple(40899, 4);
            StatReporter.flush();
            initModules();
        }

        if (ProcessUtils.isWorkerProcess(this.application)) {
            // The returned instance is discarded; the call only makes the singleton exist in the
            // worker process.
            DocDownloadManager.getInstance();
        }

        ServiceLocator.getService(AppConfig2.class);
        initThread = ServiceLocator.getService(TaskScheduler2.class).createThread("initappservice");
        initThread.start();
        // HandlerThread.getLooper blocks until the thread just started has prepared its looper, so
        // the handler is bound to a live looper.
        workerHandler = new Handler(initThread.getLooper());

        // onPostInit runs on initThread about 500 ms after init returns, after all the synchronous
        // steps above have finished.
        workerHandler.postDelayed(initRunnable, 500);
    }

    /**
     * Reports device info, starts ConchBridge and configures accounts in every process. It then
     * sets the X5 flags and starts the X5 environment with no callback, but only when ModuleHelper
     * allows TBS in this process. It always returns true.
     */
    public boolean initTbsEnvironment() {
        //初始化核心库;
        CoreInitializer.reportDeviceInfo();
        ConchBridge conchBridge = new ConchBridge();
        conchBridge.init();

        //配置账号登录信息;
        AccountConfigurator.configure();

        //初始化TBS内核加载信息;
        if (ModuleHelper.shouldInitTbs(application)) {
            HashMap<String, Object> map = new HashMap();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);

            QbSdk.initTbsSettings(map);
            QbSdk.initX5Environment(application, null);
        }

        return true;
    }

    /**
     * Kept in a field so the receiver can unregister itself after its first broadcast.
     */
    private BroadcastReceiver privacyReceiver;

    /**
     * If the stored flag is already set, startup times are recorded at once. Otherwise the method
     * waits for "action.agree.privacy" from senders that hold the app's inner-broadcaster
     * permission. On that broadcast it sets the flag, records the times and unregisters, so the
     * receiver acts only once.
     */
    private void registerPrivacyReceiver() {
        if (ModuleHelper.getStoredFlag(application)) {
            recordStartupTimes();
        } else {
            privacyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ModuleHelper.setStoredFlag(true);
                    recordStartupTimes();
                    ServiceLocator.getContext().unregisterReceiver(privacyReceiver);
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("action.agree.privacy");
            ServiceLocator.getContext().registerReceiver(privacyReceiver, filter,
                    "com.tencent.eduaccelerator.INNER_BROADCASTER", null);
        }
    }

    /**
     * Stores the current time under the application key, and the holder's time info under
     * ModuleHelper's storage key.
     */
    private void recordStartupTimes() {
        long startupTime = System.currentTimeMillis();
        StartupStore.put(ModuleHelper.getApplication(), startupTime);
        CurrentActivityHolder currentActivityHolder = CurrentActivityHolder.getInstance();
        StartupStore.put(ModuleHelper.getStorageKey(), currentActivityHolder.getTimeInfo());
    }

    /**
     * 初始化各个业务模块
     */
    public boolean initModules() {
        // Hot patch init runs only in the main process.
        if(ProcessUtils.isMainProcess(application)){
            HotPatchManager.init();
        }

        CrashReporter.startCrashReport(application, System.currentTimeMillis());
        ReportHelper.registerReportListener();
        ReportHelper.reportData();
        // The monitor receives the package name and the configured version code as a string, e.g.
        // "130".
        MonitorCore.getInstance().init(application, application.getPackageName(),
                String.valueOf(ServiceLocator.getConfig().versionCode));

        //更新弹框初始化
        UpdateUiManager.getInstance().init();

        //worker进程接收主进程广播;
        WorkerProcessBridge.registerWorkerReceiver();

        // The acceleration engine (nothing else starts it); it skips the task process itself.
        SdkInitializer.initAccelerator(application);

        // Always returns true, and neither call in init uses the result.
        return true;
    }

    /**
     * Empty; the runnable posted 500 ms after init ends here.
     */
    private void onPostInit() {
    }
}
