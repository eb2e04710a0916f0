package com.tencent.xriversdk.core.qos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.xriversdk.accinterface.AccStartStopTest;
import com.tencent.xriversdk.accinterface.AccStartStopTest;
import com.tencent.xriversdk.accinterface.XRiverAccInterface;
import com.tencent.xriversdk.accinterface.callbacks.GameDataResult;
import com.tencent.xriversdk.accinterface.model.AccNotificationInfo;
import com.tencent.xriversdk.core.AccMaster;
import com.tencent.xriversdk.core.network.CellularNetworkCallback;
import com.tencent.xriversdk.core.service.XRiverInnerVpnService;
import com.tencent.xriversdk.utils.DeviceInfo2;
import com.tencent.xriversdk.utils.PrefsUtils;
import com.tencent.xriversdk.utils.ipc.ShadowLocalSocketImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.EngineBackend;

/**
 * Carrier QoS during an acceleration on mobile data (as AccStartStopTest starts it from the host):
 * the QoS pinger probes the acceleration node, and after enough samples QosAccLogic decides whether
 * to ask the carrier for QoS and reports why (EVENT_QOS_ACC_REASON, and the carrier's answer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowLocalSocketImpl.class, AccStartStopTest.ShadowVpnBuilder.class})
public class QosAccTest {
    private final List<String> updates = Collections.synchronizedList(new ArrayList<>());
    private EngineBackend backend;
    private Application app;
    private ServiceController<XRiverInnerVpnService> service;
    /** Reports sent before this test (the analytics stand-in lives as long as the JVM). */
    private int reportsBefore;
    private final AccStartStopTest.PastSdkCheck pastSdkCheck = new AccStartStopTest.PastSdkCheck();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = AccStartStopTest.startHost(app);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        AccStartStopTest.installGame(app, null);
        reportsBefore = BeaconReport.getInstance().getEvents().size();
        XRiverAccInterface.initAcc(app, "0", "", true);
        // One process has one Koin context: the device-info singleton watches the networks through this
        // test's NetworkMonitor, not through the one of the test that first created it.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(DeviceInfo2.class, "instance$delegate"), "_value",
                ReflectionHelpers.callConstructor(DeviceInfo2.class));
        XRiverAccInterface.setupAccUpdateInfoHandle((action, json) -> updates.add(action + " " + json));
        mobileDataOnly();
        EventBus.getDefault().register(pastSdkCheck);
    }

    @After
    public void tearDown() {
        XRiverAccInterface.stopAcc();
        if (service != null) {
            service.destroy();
        }
        XRiverAccInterface.unInitAcc();
        EventBus.getDefault().unregister(pastSdkCheck);
        GlobalContext.INSTANCE.stopKoin();
        backend.stop();
        System.clearProperty("xriver.baseUrl");
    }

    /** The system's part: the device is on mobile data only (LTE, full signal), no Wi-Fi. */
    private void mobileDataOnly() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        Network mobile = ShadowNetwork.newInstance(100);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).addNetwork(mobile, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(mobile, caps);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            if (cb instanceof CellularNetworkCallback) cb.onAvailable(mobile);
        }
        shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(CellSignalStrengthLteBuilder.newBuilder()
                        .setRssi(-60).setRsrp(-80).setRsrq(-8).setRssnr(200).build())).build());
    }

    /** Pulls the games and starts game 1001 at AccMaster, past the SDK check, as AccStartStopTest does, until START.SUCCESS. */
    private void start() throws Exception {
        List<GameDataResult> pulled = new ArrayList<>();
        XRiverAccInterface.getGameDataInfo((result, games) -> pulled.add(result), false);
        for (int i = 0; i < 200 && pulled.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        service = Robolectric.buildService(XRiverInnerVpnService.class).create();
        Intent bind = new Intent(app, XRiverInnerVpnService.class).setAction("com.tencent.xriversdk.SERVICE");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, XRiverInnerVpnService.class), service.get().onBind(bind));
        KoinJavaComponent.<AccMaster>get(AccMaster.class).startAcc("1001", new AccNotificationInfo(7, new Notification()));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        service.withIntent(started).startCommand(0, 1);
        for (int i = 0; i < 1200 && !updates.toString().contains("acc.START.SUCCESS"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(updates.toString(), updates.toString().contains("acc.START.SUCCESS"));
    }

    private List<BeaconEvent> reports() {
        List<BeaconEvent> all = BeaconReport.getInstance().getEvents();
        return all.subList(reportsBefore, all.size());
    }

    /** The first report of the given event, waiting for it up to a minute (three QoS ping rounds take about 25 s). */
    private Map<String, String> awaitReport(String code) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (BeaconEvent e : reports()) {
                if (e.code.equals(code)) return e.params;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + code);
    }

    /** A good link (the node answers every probe within its thresholds) gets no QoS; the decision is reported. */
    @Test
    public void goodMobileLinkIsNotBoosted() throws Exception {
        start();
        Map<String, String> reason = awaitReport("EVENT_QOS_ACC_REASON");
        assertEquals("true", reason.get("REPORT_AT_START"));
        assertEquals("false", reason.get("IS_TRIGGER_QOS"));
        assertEquals("PING_SD_LOSS_TREHSHOLD", reason.get("REASON"));
        assertEquals("80;60;50", reason.get("THRESHOLD"));
        String[] measured = reason.get("CUR_VAL").split(";");   // ping ms; deviation; loss of the node's probes
        assertTrue(reason.get("CUR_VAL"), Integer.parseInt(measured[0]) > 0 && Integer.parseInt(measured[0]) <= 80);
        assertEquals("0.0", measured[2]);
        assertTrue(reports().stream().noneMatch(e -> e.code.equals("EVENT_QOS_ACC_RESULT")));
    }

    /** A link over the server's ping threshold triggers a QoS request to the carrier, which no carrier grants here. */
    @Test
    public void linkOverPingThresholdAsksTheCarrierForQos() throws Exception {
        start();
        // The server's switch, as a config pull stores it: any delay above 0 ms is too slow.
        PrefsUtils.INSTANCE.putString2("qos_acc_ping_threshold", "0");
        Map<String, String> reason = awaitReport("EVENT_QOS_ACC_REASON");
        assertEquals("true", reason.get("IS_TRIGGER_QOS"));
        assertEquals("PING_SD_LOSS_TREHSHOLD", reason.get("REASON"));
        Map<String, String> result = awaitReport("EVENT_QOS_ACC_RESULT");
        assertEquals("127.0.0.1", result.get("DESTIP"));   // the acceleration node's address
        assertEquals("-1", result.get("RETCODE"));
    }
}
