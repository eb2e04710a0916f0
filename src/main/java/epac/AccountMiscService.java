/*
 * Keeps a pending mobile value in preferences "267" and sends it to a remote service once per
 * value. It tries again when the network connects or the SIM state changes. init builds the
 * singleton, whose constructor saves the current value as pending and starts a handler thread;
 * init then registers a network listener and a SIM receiver. If the network is connected, init
 * also queues both reports and resets the login service. Reports run as messages 101 and 102 on
 * that thread. The mobileReporting flag keeps only one number report in flight during the
 * asynchronous send, and preferences record which value was last reported successfully.
 */
package epac;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import com.tencent.ep.storage.api.StorageApi;

import app.protocol.AppConfig2;
import app.protocol.FileEntry;
import app.protocol.MessageCenter;
import app.protocol.NetStateHolder;
import app.protocol.ReportCallback;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

public class AccountMiscService {
    /**
     * Set once by init; because init is synchronized, two threads cannot both create an instance.
     */
    private static AccountMiscService sInstance;
    /**
     * Bound to the looper of the thread started in the constructor, so report work runs off the
     * caller's thread, one message at a time in posting order.
     */
    private final Handler reportHandler;
    private final SafeReceiver simCardReceiver;
    private final MessageCenter.MessageReceiver networkListener;
    private final AppConfig2 serviceProxy;
    /**
     * True while a number report is being prepared or is waiting for its send callback; it is
     * cleared on each early return of doReportMobileNumber and inside that callback.
     */
    private final AtomicBoolean mobileReporting;

    private AccountMiscService() {
        mobileReporting = new AtomicBoolean(false);
        // Registered under message id 32 by registerNetworkListener; every notification goes to
        // onNetworkChanged, which checks connectivity itself.
        networkListener = new MessageCenter.MessageReceiver() {
            @Override
            public void onResult(int messageId, Intent intent) {
                onNetworkChanged();
            }
        };
        // On a SIM state broadcast, the newly read value replaces the pending one, so the next
        // report sends it; the report is queued at once only while connected.
        simCardReceiver = new SafeReceiver() {
            @Override
            public void handleReceive(Context context, Intent intent) {
                String emptyString = MiscUtils.getEmptyString(context);
                EpLogger.debug("AccountMiscService", "[simCardChanged] fired, mobile" + emptyString);
                savePendingMobile(emptyString);
                if (NetStateHolder.isConnected()) {
                    postReportMobile();
                }
            }
        };
        serviceProxy = ServiceLocator.getService(AppConfig2.class);
        // Saves the startup value as pending; doReportMobileNumber later compares it with the last
        // reported value, so a value that was already sent is not sent again.
        String emptyString = MiscUtils.getEmptyString(ServiceLocator.getContext());
        EpLogger.debug("AccountMiscService", "[init] mobile " + emptyString);
        savePendingMobile(emptyString);
        // getLooper returns null until the thread is running, so start must come before the
        // Handler is built.
        HandlerThread thread = ServiceLocator.getService(TaskScheduler2.class).createThread("AccountMiscService");
        thread.start();
        reportHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 101 is posted by postReportMobile and 102 by postReportMobileIsp; any other code
                // is ignored.
                switch (msg.what) {
                    case 101:
                        doReportMobileNumber();
                        return;
                    case 102:
                        doReportMobileIsp();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    private void doReportMobileIsp() {

    }

    public static synchronized void init() {
        // A repeated call only logs, so listeners and receivers are never registered twice.
        if (sInstance != null) {
            EpLogger.error("AccountMiscService", "You have already called init!!!");
        } else {
            sInstance = new AccountMiscService();
            sInstance.registerNetworkListener();
            sInstance.registerSimCardReceiver();
            // If offline at init, the reports wait for the network listener, and
            // migrateAccountIfNeeded is never run, since only this connected path calls it.
            if (NetStateHolder.isConnected()) {
                sInstance.postReportMobile();
                sInstance.postReportMobileIsp();
                sInstance.migrateAccountIfNeeded();
            }
        }
    }

    /**
     * Holds the value saved by the last successful report; it is used to skip a value that was
     * already sent.
     */
    private String getReportedMobile() {
        return ServiceLocator.getService(StorageApi.class)
                .getPreferences("267")
                .getString("reported_mobile_number");

    }

    private boolean isMobileReported() {
        return ServiceLocator.getService(StorageApi.class)
                .getPreferences("267")
                .getBoolean("mobile_number_reported", false);

    }

    private void registerNetworkListener() {
        ServiceLocator.getService(MessageCenter.class).register(32, networkListener);
    }

    private void registerSimCardReceiver() {
        EpLogger.debug("AccountMiscService", "[registerSimCardChangedObserver]");
        IntentFilter filter = new IntentFilter();
        // Stays null if the reflective lookup fails; NoSuchFieldException is dropped silently,
        // while other failures are logged.
        String action = null;

        // The SIM state action is not public API, so it is read by reflection.
        try {
            Class<?> clazz = Class.forName("com.android.internal.telephony.TelephonyIntents");
            action = (String) clazz.getField("ACTION_SIM_STATE_CHANGED").get(null);
        } catch (NoSuchFieldException ignored) {
        } catch (Throwable throwable) {
            EpLogger.errorWithThrowable("AccountMiscService", "registerSimCardChangedObserver (Throwable)", throwable);
        }

        // With no action found, no receiver is registered and SIM changes are not observed.
        if (!TextUtils.isEmpty(action)) {
            EpLogger.debug("AccountMiscService", "[registerSimCardChangedObserver] action " + action);
            filter.addAction(action);

            // A registration failure is logged instead of thrown, so init still finishes.
            try {
                ServiceLocator.getContext().registerReceiver(simCardReceiver, filter);
            } catch (Throwable throwable) {
                EpLogger.errorWithThrowable("AccountMiscService", "registerReceiver (Throwable)", throwable);
            }
        }
    }

    private void postReportMobile() {
        EpLogger.debug("AccountMiscService", "[reportMobileNumber] fired");
        // Repeated posts are not merged here; doReportMobileNumber filters duplicates through the
        // mobileReporting flag and the stored reported value.
        Message.obtain(reportHandler, 101).sendToTarget();
    }

    private void postReportMobileIsp() {
        EpLogger.debug("AccountMiscService", "[reportMobileIsp] fired");
        Message.obtain(reportHandler, 102).sendToTarget();
    }

    private void migrateAccountIfNeeded() {
        EpLogger.debug("AccountMiscService", "[migrateAccountIfNeeded] fired");
        LoginService.getInstance().reset();
    }

    /**
     * Queues both reports on every connect notification; values already reported stop early in
     * doReportMobileNumber.
     */
    private void onNetworkChanged() {
        if (!NetStateHolder.isConnected()) {
            EpLogger.debug("AccountMiscService", "[handleNetworkChanged] network is not connected");
            return;
        }
        EpLogger.debug("AccountMiscService", "[handleNetworkChanged] fired");
        postReportMobile();
        postReportMobileIsp();
    }

    private void doReportMobileNumber() {
        // compareAndSet lets only one report go ahead; a 101 message that arrives while a send is
        // waiting for its callback is dropped, not queued.
        if (!mobileReporting.compareAndSet(false, true)) {
            EpLogger.debug("AccountMiscService", "[doReportMobileNumber] already fired, ignore");
            return;
        }
        final String pendingMobile = getPendingMobile();
        if (TextUtils.isEmpty(pendingMobile)) {
            EpLogger.debug("AccountMiscService", "[doReportMobileNumber] no pending mobile");
            mobileReporting.set(false);
            return;
        }
        // Only an 11-character value starting with "1" is sent; a 10-character value starting with
        // "1" falls through to the bad mobile branch.
        if (pendingMobile.startsWith("1") && pendingMobile.length() == 11) {
            String reportedMobile = getReportedMobile();
            boolean isMobileReported = isMobileReported();
            EpLogger.debug("AccountMiscService", "[doReportMobileNumber] mobile " + pendingMobile);
            EpLogger.debug("AccountMiscService", "[doReportMobileNumber] reportedMobile " + reportedMobile);
            EpLogger.debug("AccountMiscService", "[doReportMobileNumber] mobileReported " + isMobileReported);
            // The send is skipped only when the saved value matches and the reported flag is true;
            // either one alone is not enough.
            if (pendingMobile.equals(reportedMobile) && isMobileReported) {
                EpLogger.debug("AccountMiscService", "[doReportMobileNumber] already reported");
                mobileReporting.set(false);
                return;
            }
            // The request carries the value in the color field of a single ShortLabel item, with
            // flags set to 2 and weight set to -1.
            ListWrapper request = new ListWrapper();
            request.flags = 2;
            request.items = new ArrayList<>();
            ShortLabel text = new ShortLabel();
            text.color = pendingMobile;
            text.weight = -1;
            request.items.add(text);
            final ErrorCode2 response = new ErrorCode2();
            FeatureReporter.reportFlag(261225, 4);
            serviceProxy.send(3508, request, response, 0, new ReportCallback() {
                @Override
                public void onFinish(int errorCode, int command, int reportId, int result, FileEntry entry) {
                    EpLogger.debug("AccountMiscService", "[doReportMobileNumber] " + command + "," + reportId + "," + result);
                    // A reply with any command other than 13508 is treated as a missing entry, so
                    // it is logged as a bad response and the flag is released.
                    if (command != 13508) {
                        entry = null;
                    }
                    if (entry == null || !(entry instanceof ErrorCode2)) {
                        EpLogger.error("AccountMiscService", "[doReportMobileNumber] bad resp");
                        mobileReporting.set(false);
                        return;
                    }
                    final int code = ((ErrorCode2) entry).code;
                    EpLogger.debug("AccountMiscService", "[doReportMobileNumber] result " + code);
                    // On code 0 the value is stored as reported and the pending value is cleared
                    // to "", so later triggers stop at the empty check; any other code keeps it
                    // pending for the next trigger.
                    if (code == 0) {
                        saveMobileReported(true);
                        saveReportedMobile(pendingMobile);
                        savePendingMobile("");
                        FeatureReporter.reportFlag(261226, 4);
                        EpLogger.debug("AccountMiscService", "[doReportMobileNumber] report succeed");
                    }
                    mobileReporting.set(false);
                }
            });
            // The flag stays set on this path because the callback clears it.
            return;
        }
        EpLogger.debug("AccountMiscService", "[doReportMobileNumber] bad mobile");
        mobileReporting.set(false);
    }

    private String getPendingMobile() {
        return ServiceLocator.getService(StorageApi.class)
                .getPreferences("267")
                .getString("pending_mobile_number");
    }

    private void saveReportedMobile(String reportedMobile) {
        ServiceLocator.getService(StorageApi.class)
                .getPreferences("267")
                .putString("reported_mobile_number", reportedMobile);
    }

    /**
     * Called from the constructor, from the SIM receiver, and after a successful report, where ""
     * clears the pending value.
     */
    private void savePendingMobile(String pendingMobile) {
        ServiceLocator.getService(StorageApi.class)
                .getPreferences("267")
                .putString("pending_mobile_number", pendingMobile);
    }

    private void saveMobileReported(boolean reported) {
        ServiceLocator.getService(StorageApi.class)
                .getPreferences("267")
                .putBoolean("mobile_number_reported", reported);
    }

}
