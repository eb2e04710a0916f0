/*
 * Connects the app's crash reporting to NativeCrashBridge. startCrashReport checks a daily upload
 * limit and the auto-upload setting, then registers the device id, model and version. It starts
 * the bridge with a CrashCallback, and after a 12-second delay it installs a chaining
 * uncaught-exception handler and sets the user id. CrashCallback uses shouldSkip to decide which
 * crashes are reported. It builds each report's extra payload from the build number, uptime and
 * window views, plus memory figures or thread stacks for the two error names it checks. The static
 * counters and flags are shared by the callback and both handlers, so retryCount caps
 * TimeoutException reports across all of them together.
 */
package app.protocol;

import android.app.Application;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.ep.module.mbase.ModuleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class CrashReporter {
    static String TAG = "QqSecureCrash";
    /**
     * Set by startCrashReport; each report's t=(...) value is the number of milliseconds elapsed
     * since this value.
     */
    public static long startTime = 0;
    /**
     * Daily threshold checked at start-up: only a stored count above it, with the last upload on
     * the same day, stops reporting from starting.
     */
    static int maxUploadTimes = 3;
    private static int maxRetryCount = 10;                                      //重试次数设置
    /**
     * Shared by shouldSkip and the installed handler and never reset here, so after ten
     * TimeoutException reports in one process neither of them reports such exceptions itself.
     */
    private static int retryCount = 0;
    /**
     * The default handler in place when installUncaughtHandler runs; exceptions the new handler
     * does not claim are forwarded to it.
     */
    private static Thread.UncaughtExceptionHandler previousHandler;
    static boolean tombEnabled = true;
    /**
     * Threshold for attaching thread stacks to OOM-type reports in buildReport.
     */
    static int maxDailyCount = 3;
    static boolean tombForce = false;
    static boolean eupFlag = false;
    /**
     * Set by onCrashHandled; once it is true, the handler from installBaseHandler still prints but
     * no longer reports.
     */
    static boolean defaultHandlerSkipped = false;
    public static boolean enabled = false;

    /**
     * Returns false without starting anything when the daily limit is hit or auto-upload is off.
     * Returns true once the bridge is started and the delayed handler install is queued. Example:
     * a stored count of 4 with the last upload today gives false; a stored count of 4 with the
     * last upload yesterday resets the count to 0 and continues.
     */
    public static Boolean startCrashReport(Application app, long start) {
        startTime = start;
        CrashSettings configFile = CrashSettings.getInstance();
        int maxUpload = maxUploadTimes;
        int todayUploadedTimes = configFile.getInt("today_crash_upload_times", 0);
        if (todayUploadedTimes > maxUpload) {
            long lastUploadDate = configFile.getLong("last_crash_upload_time", 0L);
            boolean isToday = DateUtils.isSameDay(lastUploadDate, System.currentTimeMillis());
            if (isToday) {
                return false;
            } else {
                configFile.putInt("today_crash_upload_times", 0);
            }
        }
        boolean crashAutoUpload = configFile.isAutoUploadCrash();
        if (!crashAutoUpload) {

            return false;
        }
        NativeCrashBridge.init(false, false);
        // When the stored flag is set, an IMEI that is empty or starts with "0000" is replaced by
        // the Android ID as the device id. The block after this sets the device id again in either
        // case, so its value is the one that ends up set.
        if (ModuleHelper.getStoredFlag(AppContextHolder2.getAppContext())) {
            String imei = DeviceInfo.getImei(AppContextHolder2.getAppContext());
            if (TextUtils.isEmpty(imei) || imei.startsWith("0000")) {
                imei = DeviceInfo.getAndroidId(AppContextHolder2.getAppContext());
                NativeCrashBridge.setDeviceId(ModuleHelper.getContext(), imei);
            }
        }
        NativeCrashBridge.setDeviceModel(ModuleHelper.getContext(), DeviceInfo.getDeviceModel());
        String imei = DeviceInfo.getImei(app);
        if (TextUtils.isEmpty(imei) || imei.startsWith("0000")) {
            imei = DeviceInfo.getAndroidId(app);
            NativeCrashBridge.setDeviceId(ModuleHelper.getContext(), imei);
        } else {
            NativeCrashBridge.setDeviceId(ModuleHelper.getContext(), imei);
        }
        NativeCrashBridge.setEnabled(true);
        CrashListener listener = new CrashCallback();
        CrashConfig config = CrashReporter.createCrashConfig();
        String version = AppVersionInfo.getInstance().getVersionName() + "." + AppVersionInfo.getInstance().getBuildNo();
        NativeCrashBridge.setVersion(ModuleHelper.getContext(), version);
        NativeCrashBridge.start(ModuleHelper.getContext(), listener, null, true, config, 10000);
        // The tombstone directory is the app-private "tomb" dir, enabled here even though the
        // config built below has tombstones off; tombForce is passed through as set.
        if (CrashReporter.tombEnabled) {
            File tombDir = AppContextHolder2.getAppContext().getDir("tomb", 0);
            NativeCrashBridge.setTombDir(ModuleHelper.getContext(), tombDir.getAbsolutePath(), CrashReporter.tombForce);
        }
        TaskScheduler2 taskScheduler = ServiceLocator.getService(TaskScheduler2.class);
        Looper looper = taskScheduler.getLooper("crashReportUtil");
        Handler handler = new Handler(looper);
        // The handler install and the user id are deferred by 12000 ms on the "crashReportUtil"
        // looper; until then, only whatever handler was already the default is active.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CrashReporter.installUncaughtHandler();
                ServiceLocator.getService(TaskScheduler2.class).execute(new Runnable() {
                    @Override
                    public void run() {
                        // The user id is the AppConfig2 name; when the service or the name is
                        // missing, no user id is set here.
                        String uid = null;
                        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
                        if (config != null) {
                            uid = config.getName();
                        }

                        if (uid != null) {
                            NativeCrashBridge.setUserId(AppContextHolder2.getAppContext(), uid);
                        }
                    }
                }, "setid");
            }
        }, 12 * 1000);
        return true;
    }

    /**
     * Callback given to the bridge: it allows upload on any network, supplies no stack text of its
     * own, and decides skipping and payload for each crash.
     */
    static class CrashCallback implements CrashListener {
        @Override
        public boolean shouldUpload(boolean uploadByMobile) {
            return true;
        }

        @Override
        public String getStackTraces(boolean isMainThread, String detail, String exName, String processName, int pid, long crashTime) {
            return null;
        }

        @Override
        public void onCrashHandled(boolean handled) {
            // The handled argument is not consulted; any call marks the default handler as
            // skipped.
            CrashReporter.defaultHandlerSkipped = true;
        }

        @Override
        public boolean shouldSkip(boolean isNative, String processName, String threadName, String detail, int pid, long time, String className, String methodName, String ptype, String pversion) {
            try {
                if (processName == null) {
                    return true;
                }
                if (TimeoutException.class.getName().equals(processName)) {
                    if (retryCount < maxRetryCount) {
                        retryCount++;
                        Throwable t = new Exception(detail);
                        CrashReporter.reportCrash(t, "retryCount=" + retryCount, null);
                        return false;
                    } else {
                        return true;
                    }
                }
                if (processName.contains(SecurityException.class.getName())) {
                    String manufacturer = DeviceInfo.getManufacturer();
                    // This match is case-sensitive, unlike the lowercased check in
                    // installUncaughtHandler; a null manufacturer throws, the exception is caught,
                    // and the crash is skipped.
                    if (manufacturer.contains("vivo")) {
                        CrashReporter.reportCrash(new Exception(detail), null, null);
                        return false;
                    } else {
                        if (detail != null && detail.contains("cannot kill pkg")) {
                            CrashReporter.reportCrash(new Exception(detail), null, null);
                            return false;
                        }
                        return true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public byte[] buildReport(boolean isNativeCrash, String detail, String className, String methodName, int pid, long crashTime) {
            String extInfo = null;
            boolean reportDetail = false;
            boolean isOOM = false;
            boolean reportThreadDetail = false;
            boolean reportMemoryInfo = false;
            if (detail != null) {

                // A NoSuchMethodError name selects thread stacks from the main thread only. An
                // OutOfMemoryError name selects all unfiltered threads plus memory figures. Both
                // set isOOM, which gates the stack dump below.
                if (NoSuchMethodError.class.getName().equals(detail)) {
                    reportDetail = true;
                    reportThreadDetail = true;
                    isOOM = true;
                } else {
                    if (OutOfMemoryError.class.getName().equals(detail)) {
                        isOOM = true;
                        reportMemoryInfo = true;
                    }
                }
                try {
                    // Example: build 456 with a start time 90000 ms ago gives
                    // "buid=456,t=(90000)".
                    extInfo = "buid=" + AppVersionInfo.getInstance().getBuildNo() + ",t=(" + (System.currentTimeMillis() - startTime) + ")";
                    if(reportMemoryInfo){
                        extInfo += CrashReporter.getMemoryInfo();
                    }
                } catch (Throwable t) {

                }
            }
            try {
                AtomicReference<String> rst = new AtomicReference<>();
                // Lists the class names of the current window views, then appends any extra text
                // the helper stored in rst.
                ArrayList<View> arrayList = WindowViews.getWindowViews(AppContextHolder2.getAppContext(), rst);
                if (arrayList != null && arrayList.size() > 0) {
                    extInfo += "\nDesktopViews:\n";
                    for (View view : arrayList) {
                        extInfo += view.getClass().getName() + "\n";
                    }
                } else {
                    extInfo += "\nNo DesktopViews:\n";
                }
                if (rst.get() != null) {
                    extInfo += rst.get();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                extInfo += "getWindowManagerViews error";
            }
            String threads = "";
            if (isOOM) {
                // thread dumps are limited per day once the daily count is exceeded
                CrashSettings configUtils = CrashSettings.getInstance();
                boolean allowReport = true;
                int todayTimes = configUtils.getUploadCount();
                // Example with maxDailyCount 3: counts 0 to 3 always pass. At 4 or more, the first
                // crash on a day number different from the stored one records that day and passes,
                // and later crashes on that same day are refused. The count keeps rising with each
                // pass.
                if (todayTimes > CrashReporter.maxDailyCount) {
                    Date today = new Date();
                    int day = today.getDay();
                    int lastUploadDay = configUtils.getLastUploadDay();
                    if (day != lastUploadDay) {
                        configUtils.setLastUploadDay(day);
                    } else {
                        allowReport = false;
                    }
                }
                if (allowReport) {
                    configUtils.setUploadCount(todayTimes + 1);
                    // The prefix is the count before this upload, for example "2|" for the third
                    // allowed dump.
                    threads = todayTimes + "|" + CrashReporter.getThreadStacks(reportDetail, reportThreadDetail);
                }
            }
            if(extInfo!=null){
                threads += extInfo;
            }
            return threads.length() > 0 ? threads.getBytes() : null;
        }
    }

    /**
     * Requests a GC first so that free memory reflects collected garbage. It then reports the heap
     * figures in megabytes and the Debug.MemoryInfo PSS and dirty-page values as a tab-separated
     * table; any error yields "fetchmemError".
     */
    public static String getMemoryInfo() {
        String result = "";
        try {
            System.gc();
            // Divisor for megabytes: a maxMemory of 268435456 bytes becomes 256.0M.
            float f = 1048576.0f;
            float f2 = ((float) Runtime.getRuntime().maxMemory()) / f;
            float f3 = ((float) Runtime.getRuntime().freeMemory()) / f;
            float f4 = (((float) Runtime.getRuntime().totalMemory()) / f);
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            String mem = "\t\tPss\tSharedDirty\tPrivateDirty\n" +
                    "Native\t" + memoryInfo.nativePss + "\t" + memoryInfo.nativeSharedDirty + "\t" + memoryInfo.nativePrivateDirty + "\n" +
                    "Dalvik\t" + memoryInfo.dalvikPss + "\t" + memoryInfo.dalvikSharedDirty + "\t" + memoryInfo.dalvikPrivateDirty + "\n" +
                    "Other\t" + memoryInfo.otherPss + "\t" + memoryInfo.otherSharedDirty + "\t" + memoryInfo.otherPrivateDirty;
            result = "maxMemory=" + f2 + "M,freeMemory=" + f3 + "M,totalMemory=" + f4 + "M\n" + "memoryInfo=" + mem;
        } catch (Throwable th) {
            th.printStackTrace();
            result = "fetchmemError";
        }
        return result;
    }

    /**
     * reportMain true keeps only the thread named "main"; onlyMainThread true drops non-main
     * threads that are in the RUNNABLE state. Binder threads and the listed daemon names are
     * always dropped. Each kept thread produces a "name(STATE)" line followed by one line per
     * frame.
     */
    public static String getThreadStacks(boolean onlyMainThread, boolean reportMain) {
        StringBuilder builder = new StringBuilder();
        Map<Thread, StackTraceElement[]> stackMaps = Thread.getAllStackTraces();
        if (stackMaps != null && stackMaps.size() > 0) {
            Iterator<Map.Entry<Thread, StackTraceElement[]>> itr = stackMaps.entrySet().iterator();
            String[] filters = {"JDWP",
                    "FinalizerDaemon",
                    "FinalizerWatchdogDaemon",
                    "Compiler",
                    "ReferenceQueueDaemon",
                    "Signal Catcher",
                    "GC",};
            while (itr.hasNext()) {
                Map.Entry<Thread, StackTraceElement[]> thread = itr.next();
                if(reportMain &&!"main".equals(thread.getKey().getName())){
                    continue;
                }
                if (onlyMainThread && !"main".equals(thread.getKey().getName()) && Thread.State.RUNNABLE.equals(thread.getKey().getState())) {
                    continue;
                }
                if (thread.getKey().getName().startsWith("Binder")) {
                    continue;
                }
                boolean show = true;
                for (String name : filters) {
                    if (name.equals(thread.getKey().getName())) {
                        show = false;
                        break;
                    }
                }

                if (show) {
                    builder.append(thread.getKey().getName());
                    builder.append("(");
                    builder.append(thread.getKey().getState().toString());
                    builder.append(")");
                    builder.append("\n");
                    StackTraceElement[] stacks = thread.getValue();
                    // A thread whose second frame is Thread.parkFor keeps its header line, but its
                    // frames are left out.
                    if (stacks.length > 1 && stacks[1].getClassName().equals(Thread.class.getName()) && stacks[1].getMethodName().equals("parkFor")) {
                        continue;
                    }
                    for (StackTraceElement stack : stacks) {
                        builder.append(stack.toString());
                        builder.append("\n");
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Replaces the default handler outright without keeping the earlier one. It prints the stack
     * to stderr and reports unless defaultHandlerSkipped is set. If it is installed before
     * installUncaughtHandler runs, it becomes that handler's fallback.
     */
    public static void installBaseHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                System.err.println("-----------UncaughtException(Base)------------");
                throwable.printStackTrace();
                System.err.println("----------------------------------------");
                if (!CrashReporter.defaultHandlerSkipped) {
                    CrashReporter.reportCrash(throwable, "", null);
                }
            }
        });
    }

    public static void setUserId(Context context, String uid) {
        NativeCrashBridge.setUserId(context, uid);
    }


    /**
     * Returns false without sending when the catch-exception switch is on. Otherwise it passes the
     * throwable to the bridge with a newly created Thread object, not the current thread, and
     * returns the bridge's result.
     */
    public static boolean reportCrash(Throwable throwable, String extraInfo, byte[] attachfile) {
        CrashSettings configFile = CrashSettings.getInstance();
        if (configFile.isCatExpSwitchOn()) {
            return false;
        }
        return NativeCrashBridge.reportException(new Thread(), throwable, extraInfo, attachfile);
    }

    /**
     * Builds a fixed config: reporting and tombstones are off in the config itself, and eupFlag
     * comes from the static field. Limits are 10 uploads, 3 retries, a timeout of 30 and a count
     * of 10, with mode "eup".
     */
    protected static CrashConfig createCrashConfig() {
        CrashConfig config = new CrashConfig();
        config.setEnabled(false);
        config.setEupFlag(eupFlag);
        config.setMaxUploadTimes(10);
        config.setMaxRetry(3);
        config.setTimeout(30);
        config.setMaxCount(10);
        config.setMode("eup");
        config.setTombEnabled(false);
        return config;
    }

    /**
     * Chains in front of the current default handler. A result of true means the exception was
     * reported here and is not forwarded; false forwards it to previousHandler when both the
     * handler and the throwable are non-null.
     */
    private static void installUncaughtHandler() {
        CrashReporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                boolean result = false;
                if (throwable != null) {
                    // A TimeoutException is reported with its retry number, for example
                    // "retryCount=3", until the shared count reaches 10; after that it is
                    // forwarded.
                    if (throwable instanceof TimeoutException) {
                        if (retryCount < maxRetryCount) {
                            retryCount++;
                            CrashReporter.reportCrash(throwable, "retryCount=" + retryCount, null);
                            result = true;
                        } else {
                            result = false;
                        }
                    } else {
                        if (throwable instanceof SecurityException) {

                            String manufacturer = DeviceInfo.getManufacturer();
                            String msg = throwable.getMessage();
                            // Only a SecurityException that meets both conditions is reported and
                            // swallowed: the manufacturer's lowercased name contains the checked
                            // string, and the message contains "cannot kill pkg". Every other
                            // exception falls through to the previous handler.
                            if (manufacturer != null && manufacturer.toLowerCase().contains("vivo")) {
                                if (msg != null && msg.contains("cannot kill pkg")) {
                                    CrashReporter.reportCrash(throwable, "", null);
                                    result = true;
                                } else {
                                    result = false;
                                }
                            }
                        }
                    }
                }
                if (!result) {
                    if (previousHandler != null) {
                        if (throwable != null) {
                            previousHandler.uncaughtException(thread, throwable);
                        }
                    }
                }

            }
        });
    }

}
