package app.protocol;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.eduaccelerator.AccNotifier;
import com.tencent.eduaccelerator.R;
import com.tencent.xriversdk.accinterface.XRiverAccInterface;
import com.tencent.xriversdk.accinterface.callbacks.AcceleratingCallback;
import com.tencent.xriversdk.accinterface.model.AccFailReason;
import com.tencent.xriversdk.accinterface.model.AccNotificationInfo;
import com.tencent.xriversdk.accinterface.model.ErrorCode;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import uilib.components.ToastHelper;

/**
 * The app's side of acceleration: starts and stops it through the engine's public API
 * (com.tencent.xriversdk.accinterface.XRiverAccInterface), keeps the state the engine reports
 * through its AcceleratingCallback, and hands state changes, speed and errors to the listeners on
 * the main thread. States: 0 accelerating, 1 stopped, 2 starting.
 */
public class AccelManager implements AcceleratingCallback {

    public interface AccelListener {
        void onStateChange(int newState);

        void onSpeedUpdate(int state, float downloadSpeed, float uploadSpeed);

        void onError(int errorCode);
    }

    public static final int STATE_ACCELERATING = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_STARTING = 2;
    /** Request code of the system's VPN consent screen. */
    public static final int REQUEST_VPN = 2222;
    /** Error: the VPN consent was refused. */
    public static final int ERROR_VPN_REFUSED = 101;
    /** Errors from 200 on: the engine refused the start with ErrorCode (200 + its ordinal). */
    public static final int ERROR_START_BASE = 200;

    static final String ACTION_START_SUCCESS = "com.tencent.xriversdk.acc.START.SUCCESS";
    static final String ACTION_START_FAIL = "com.tencent.xriversdk.acc.START.FAIL";
    static final String ACTION_FINISH = "com.tencent.xriversdk.acc.FINISH";
    static final String ACTION_DATA_CHANGED = "com.tencent.xriversdk.acc.DATACHANGED";
    static final String ACTION_EXTRA_DATA = "com.tencent.xriversdk.acc.ACC_EXTRA_DATA_UPDATE";
    /** The notification id AccNotifier keeps updating while accelerating. */
    private static final int NOTIFICATION_ID = 10001;

    private static final AccelManager INSTANCE = new AccelManager();

    private final List<AccelListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = STATE_STOPPED;
    private volatile long startTime;
    private volatile long stopTime;
    private volatile int ping = -1;
    private volatile int loss = -1;
    private volatile int improved = -1;
    private Context appContext;

    public static AccelManager getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    /** SystemClock.elapsedRealtime() when the engine reported the start; 0 before any start. */
    public long getStartTime() {
        return startTime;
    }

    /** Length of the last or current acceleration in milliseconds. */
    public long getDuration() {
        if (startTime == 0) {
            return 0;
        }
        return (state == STATE_ACCELERATING ? SystemClock.elapsedRealtime() : stopTime) - startTime;
    }

    /** The engine's last reported latency in ms, loss and improvement in percent; -1 when none. */
    public int getPing() {
        return ping;
    }

    public int getLoss() {
        return loss;
    }

    public int getImproved() {
        return improved;
    }

    public void addListener(AccelListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccelListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts acceleration. Returns false when the system's VPN consent has to be asked first (the
     * start goes on in onActivityResult); an engine refusal is reported through onError.
     */
    public boolean startAcc(Context context) {
        appContext = context.getApplicationContext();
        Intent consent = VpnService.prepare(context);
        if (consent != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(consent, REQUEST_VPN);
            return false;
        }
        return start();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VPN) {
            if (resultCode == Activity.RESULT_OK) {
                start();
            } else {
                // The caller tells why (reason 101); the listeners see the start end at stopped.
                mainHandler.post(() -> {
                    for (AccelListener l : listeners) {
                        l.onStateChange(STATE_STOPPED);
                    }
                });
            }
        }
    }

    private boolean start() {
        setState(STATE_STARTING);
        XRiverAccInterface.setupAccUpdateInfoHandle(this);
        // The engine looks the game up in its game list, so the list is pulled before the start.
        XRiverAccInterface.getGameDataInfo((result, games) -> mainHandler.post(this::startEngine), false);
        return true;
    }

    private void startEngine() {
        ErrorCode code = XRiverAccInterface.startAcc(System.getProperty("acc.game.id", "5007"),
                new AccNotificationInfo(NOTIFICATION_ID, buildNotification()));
        if (code != ErrorCode.SUCCESS) {
            setState(STATE_STOPPED);
            notifyError(ERROR_START_BASE + code.ordinal());
        }
    }

    public void stopAcc() {
        XRiverAccInterface.stopAcc();
    }

    private Notification buildNotification() {
        return new Notification.Builder(appContext, "fix_nt_channel")
                .setContentTitle(appContext.getString(R.string.edu_acc_noti_title))
                .setSmallIcon(R.drawable.notificationbar_icon_logo_normal)
                .setOngoing(true)
                .build();
    }

    /**
     * The engine's broadcasts: start success or failure (REASON is an AccFailReason ordinal), the
     * end, the latency figures and the download speed.
     */
    @Override
    public void onAccUpdate(String action, String json) {
        JSONObject data;
        try {
            data = new JSONObject(json);
        } catch (Exception e) {
            data = new JSONObject();
        }
        switch (action) {
            case ACTION_START_SUCCESS:
                startTime = SystemClock.elapsedRealtime();
                ping = loss = improved = -1;
                setState(STATE_ACCELERATING);
                break;
            case ACTION_START_FAIL:
                setState(STATE_STOPPED);
                notifyError(data.optInt("REASON", AccFailReason.SYS_UNKNOWN.ordinal()));
                break;
            case ACTION_FINISH:
                stopTime = SystemClock.elapsedRealtime();
                setState(STATE_STOPPED);
                mainHandler.post(() -> {
                    if (AccNotifier.getInstance().isStarted()) {
                        AccNotifier.getInstance().stopTimer();
                    }
                });
                break;
            case ACTION_DATA_CHANGED:
                ping = data.optInt("PING", ping);
                loss = data.optInt("LOSS", loss);
                improved = data.optInt("IMPROVED", improved);
                break;
            case ACTION_EXTRA_DATA:
                if (data.has("downloadSpeed")) {
                    float speed = (float) data.optDouble("downloadSpeed", 0);
                    int current = state;
                    mainHandler.post(() -> {
                        for (AccelListener l : listeners) {
                            l.onSpeedUpdate(current, speed, 0f);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        mainHandler.post(() -> {
            for (AccelListener l : listeners) {
                l.onStateChange(newState);
            }
        });
    }

    private void notifyError(int errorCode) {
        mainHandler.post(() -> {
            for (AccelListener l : listeners) {
                l.onError(errorCode);
            }
        });
    }

    /**
     * Tells the user why acceleration did not start: the refused VPN consent, an engine failure
     * reason, or the engine's refusal code.
     */
    public static void showFailReason(Context context, int errorCode) {
        String text;
        if (errorCode == ERROR_VPN_REFUSED) {
            text = context.getString(R.string.acc_fail_vpn_refused);
        } else {
            AccFailReason reason = AccFailReason.Companion.fromOrdinal(errorCode);
            text = context.getString(R.string.acc_fail_reason,
                    reason != null ? reason.name() : String.valueOf(errorCode));
        }
        ToastHelper.showShortToast(context, text);
    }

    /** Shows where the engine writes its log. */
    public void showLog(Context context) {
        ToastHelper.showShortToast(context,
                context.getString(R.string.acc_log_file, XRiverAccInterface.getLogFile()));
    }
}
