/*
 * Bootstraps the application as a hot-patch ApplicationLike delegate. onBaseContextAttached runs
 * first: it records the start time, installs MultiDex and the hot-patch manager, and initialises
 * the router outside the patch process. onCreate then hands the application to ModuleHelper and,
 * outside the patch process, runs AppInitializer and registers this object for activity callbacks.
 * The resume and pause callbacks keep CurrentActivityHolder.currentActivity pointing at the
 * foreground activity. Every process that reaches onCreate calls initX5, but the X5 setup only
 * happens in the package's ":task" process.
 */
package com.tencent.ep.baseapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.tencent.ep.baseapp.common.AppInitializer;
import com.tencent.ep.baseapp.common.ProcessUtils;
import com.tencent.ep.hotpatch.api.HotPatchManager;
import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.mbase.ModuleHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderPredownload;
import com.tencent.tinker.entry.ApplicationLike;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.protocol.Router;

@Keep
public class App extends ApplicationLike implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "App";
    /**
     * Assigned in onBaseContextAttached and null until that callback has run.
     */
    public static Application sApplication;

    /**
     * 应用启动的时间戳;
     */
    public static long mAppStartTime;

    /**
     * Passes every launch argument straight to ApplicationLike, which holds the Application that
     * getApplication() later returns.
     */
    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
               long applicationStartElapsedTime, long applicationStartMillisTime,
               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ModuleHelper must hold the application before the steps below, because both
        // AppInitializer.init and initX5 read it back through ModuleHelper.getApplication().
        ModuleHelper.init(sApplication);
        com.tencent.ep.taiji.AppContextHolder.setApplication(getApplication());

        /*
         * 补丁运行的环境里只需要处理上面的内容，其他的初始化均需要放置到下面的if中;
         */
        if(!HotPatchManager.isPatchProcess(ProcessUtils.getCurrentProcessName(getApplication()))){
            AppInitializer appInitializer = new AppInitializer();
            appInitializer.init(ModuleHelper.getApplication());
            // Registration happens only outside the patch process, so the patch process never
            // updates CurrentActivityHolder.
            getApplication().registerActivityLifecycleCallbacks(this);
        }

        // Called in every process, including the patch process; isWebViewProcess narrows the work
        // to the ":task" process.
        initX5();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

        // The holder keeps an activity only between resume and pause, and readers see null outside
        // that window.
        CurrentActivityHolder.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

        CurrentActivityHolder.currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onBaseContextAttached(Context context) {
        super.onBaseContextAttached(context);

        /*
         * 应用启动计时
         */
        mAppStartTime = System.currentTimeMillis();

        /*
         * 调用androidx包里面的兼容方法;
         */
        MultiDex.install(getApplication());
        sApplication = getApplication();

        // The manager is told whether this is the main process and is given the "armeabi" ABI
        // name.
        HotPatchManager.install(getApplication(), this,
                ProcessUtils.isMainProcess(getApplication()),
                "armeabi");

        // The process name is looked up through the raw base context here. The router is skipped
        // in the patch process, which matches the check in onCreate.
        if(!HotPatchManager.isPatchProcess(ProcessUtils.getCurrentProcessName(context))) {
            Router.init(getApplication());
        }
    }

    /**
     * Sets the X5 kernel flags, starts the X5 environment with empty callbacks, and starts every
     * reader predownload, but only when isWebViewProcess is true.
     */
    private void initX5() {
        boolean result = this.isWebViewProcess(ModuleHelper.getApplication());
        if (result) {
            // These are the same two flags that AppInitializer.initTbsEnvironment sets.
            HashMap<String, Object> map = new HashMap();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);

            // Both callbacks are empty, so nothing waits for or checks the outcome of the init.
            QbSdk.PreInitCallback preinitCallback = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {

                }

                @Override
                public void onViewInitFinished(boolean ret) {

                }
            };

            //x5內核初始化接口
            QbSdk.initX5Environment(ModuleHelper.getApplication(), preinitCallback);

            TbsReaderPredownload.ReaderPreDownloadCallback
                    downloadCallback = new TbsReaderPredownload.ReaderPreDownloadCallback() {
                @Override
                public void onEvent(String s, int i, boolean b) {

                }
            };

            // The predownloader is held only in a local variable, so nothing here keeps a
            // reference once initX5 returns.
            TbsReaderPredownload mPreload = new TbsReaderPredownload(downloadCallback);
            mPreload.init(ModuleHelper.getApplication());
            mPreload.startAll();
        }
    }

    /**
     * Returns true when the process found for this pid is named after the package plus ":task",
     * e.g. "com.example:task". A null context throws a RuntimeException.
     */
    public boolean isWebViewProcess(Context context) {
        if(context == null){
            throw new RuntimeException("had not set application context yet！");
        }
        String string = context.getPackageName() + ":task";
        ActivityManager.RunningAppProcessInfo myProcessInfo = getMyProcessInfo(context);
        if (android.os.Process.myPid() != myProcessInfo.pid) {
            return false;
        }

        return myProcessInfo.processName.equals(string)
                ? true
                : false;
    }

    /**
     * Walks the running-process list until it finds the entry whose pid equals this process's pid.
     * It returns null when the list is null or when no entry matches.
     */
    protected static ActivityManager.RunningAppProcessInfo getMyProcessInfo(Context context) {
        int myPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcList = manager.getRunningAppProcesses();
        if (null == appProcList) {
            return null;
        } else {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcList.iterator();

            ActivityManager.RunningAppProcessInfo appProcInfo;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                appProcInfo = iterator.next();
            } while (appProcInfo.pid != myPid);

            return appProcInfo;
        }
    }
}
