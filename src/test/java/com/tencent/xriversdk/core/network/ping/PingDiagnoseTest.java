package com.tencent.xriversdk.core.network.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;

import com.tencent.xriversdk.accinterface.XRiverAccInterface;
import com.tencent.xriversdk.core.nativehelper.NativeHelper;
import com.tencent.xriversdk.core.network.CellularNetworkCallback;
import com.tencent.xriversdk.core.network.NetworkMonitor;
import com.tencent.xriversdk.core.network.WifiNetworkCallback;
import com.tencent.xriversdk.data.AccPingNode;
import com.tencent.xriversdk.events.AutoDiagnoseResultEvent;
import com.tencent.xriversdk.events.NetworkMonitorEvent;
import com.tencent.xriversdk.events.PingReportErrorEvent;
import com.tencent.xriversdk.utils.DeviceInfo2;
import com.tencent.xriversdk.utils.MultiProcessConfig;
import com.tencent.xriversdk.utils.PrefsUtils;
import com.tencent.xriversdk.utils.ipc.MsgTransceiver;
import com.tencent.xriversdk.utils.ipc.ShadowLocalSocketImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.protocol.TcsMessages.AccountInfo;

/**
 * Acceleration pings over loopback: the native local connector stand-in pings an
 * acceleration node (a UDP echo on 127.0.0.1) and the game server behind it; a lost acceleration
 * ping starts the automatic short diagnosis of the node, whose result carries the T0-T2 hops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLocalSocketImpl.class)
public class PingDiagnoseTest {
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private DatagramSocket node;
    private PingHandlerManager pings;
    private NativeHelper nativeHelper;

    @Subscribe
    public void onPing(PingReportErrorEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onDiagnosed(AutoDiagnoseResultEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onShown(NetworkMonitorEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        // As AccStartStopTest: a main-thread post left pending by an earlier test keeps the poster active.
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
        Application app = RuntimeEnvironment.getApplication();
        node = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread echo = new Thread(() -> {
            byte[] buf = new byte[256];
            while (!node.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    node.receive(p);
                    node.send(p);
                } catch (Exception e) {
                    return;
                }
            }
        });
        echo.setDaemon(true);
        echo.start();
        ActivityManager.RunningAppProcessInfo vpn = new ActivityManager.RunningAppProcessInfo();
        vpn.processName = app.getPackageName() + ":vpn";
        vpn.pid = android.os.Process.myPid();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(vpn));
        XRiverAccInterface.initAcc(app, "0", "", true);
        // The ping switches as a server could set them: three probes of at most 300 ms.
        PrefsUtils.INSTANCE.putString2("ping_time_out", "300");
        PrefsUtils.INSTANCE.putString2("ping_count", "3");
        // The device is on Wi-Fi, its gateway at loopback; NetworkMonitor hears of the network.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkMonitor monitor = KoinJavaComponent.get(NetworkMonitor.class);
        monitor.init();
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            if (cb instanceof WifiNetworkCallback) cb.onAvailable(cm.getActiveNetwork());
        }
        nativeHelper = KoinJavaComponent.get(NativeHelper.class);
        nativeHelper.startVpnMsgTransceiver();
        assertEquals(0, nativeHelper.startLocalConnector());
        EventBus.getDefault().register(this);
        pings = KoinJavaComponent.get(PingHandlerManager.class);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        pings.stopPing();
        nativeHelper.stopLocalConnector();
        nativeHelper.stopVpnMsgTransceiver();
        XRiverAccInterface.unInitAcc();
        GlobalContext.INSTANCE.stopKoin();
        node.close();
    }

    /** The node pinged on accPort; the game server behind it (the fake node) on directPort. */
    private List<AccPingNode> nodes(int accPort, int directPort) {
        AccountInfo acc = AccountInfo.newBuilder().setCode(7).setToken("").setNickname("").setPlatform(0)
                .setIpServer("127.0.0.1").setGender(accPort).setStatus(node.getLocalPort()).buildPartial();
        AccountInfo direct = AccountInfo.newBuilder().setCode(8).setToken("").setNickname("").setPlatform(0)
                .setIpServer("127.0.0.1").setAge(directPort).buildPartial();
        // The node of the last acceleration, which the diagnosis report is matched against.
        MultiProcessConfig.INSTANCE.setString("last_acc_game_id", "1001");
        MultiProcessConfig.INSTANCE.setString("last_acc_node_ip", "127.0.0.1");
        MultiProcessConfig.INSTANCE.setString("last_acc_node_port", String.valueOf(node.getLocalPort()));
        List<AccPingNode> list = new ArrayList<>();
        list.add(new AccPingNode(1, false, acc, new ArrayList<>(), direct, null));
        return list;
    }

    private <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Object e : events) {
                if (type.isInstance(e)) return type.cast(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + events);
    }

    @Test
    public void pingRoundOverLoopbackMeasuresBothPaths() throws Exception {
        int port = node.getLocalPort();
        assertTrue(pings.startPing(PingHandlerManager.PingMode.MODE_SINGLE));
        pings.startPingWithNodes("1001", 0, nodes(port, port));

        PingReportErrorEvent round = await(PingReportErrorEvent.class);
        assertEquals("127.0.0.1", round.getIp());
        assertTrue(round.toString(), round.getRecv() > 0 && round.getRecv() < 300);  // acceleration path, ms
        assertEquals(0.0, round.getMinDelay(), 0);                                   // its loss
        assertTrue(round.toString(), round.getSent() > 0 && round.getSent() < 300);  // direct path
    }

    @Test
    public void lostAccelerationPingIsDiagnosed() throws Exception {
        DatagramSocket gone = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        int nobody = gone.getLocalPort();
        gone.close();
        assertTrue(pings.startPing(PingHandlerManager.PingMode.MODE_SINGLE));
        pings.startPingWithNodes("1001", 0, nodes(nobody, node.getLocalPort()));

        assertEquals(1.0, await(PingReportErrorEvent.class).getMinDelay(), 0);      // every probe lost
        AutoDiagnoseResultEvent diagnosis = await(AutoDiagnoseResultEvent.class);
        assertEquals("1001", diagnosis.getGameId());
        assertEquals(1.0, diagnosis.getAccLoss(), 0);
        assertEquals("127.0.0.1", diagnosis.getT2Ip());                             // the node's echo port answers
        assertTrue(diagnosis.toString(), diagnosis.getT2AvgDelay() > 0 && diagnosis.getT2AvgDelay() < 300);
        assertEquals(0.0, diagnosis.getT2Loss(), 0);
    }

    /** A game server that answers no direct probe is shown to the host at 100 % comparison loss. */
    @Test
    public void lostDirectPingIsShownAsFullLoss() throws Exception {
        DatagramSocket gone = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        int nobody = gone.getLocalPort();
        gone.close();
        assertTrue(pings.startPing(PingHandlerManager.PingMode.MODE_SINGLE));
        pings.startPingWithNodes("1001", 0, nodes(node.getLocalPort(), nobody));

        assertEquals(100, await(NetworkMonitorEvent.class).getCompLoss());          // percent, as gameLoss
    }

    /** Mobile-data pinging goes on when Wi-Fi comes up in the foreground and no node is on Wi-Fi. */
    @Test
    public void mobilePingGoesOnWhenWifiComesUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // As QosAccTest: the device-info singleton watches the networks through this test's NetworkMonitor.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(DeviceInfo2.class, "instance$delegate"), "_value",
                ReflectionHelpers.callConstructor(DeviceInfo2.class));
        ActivityManager.RunningAppProcessInfo ui = new ActivityManager.RunningAppProcessInfo();
        ui.processName = app.getPackageName();
        ui.pid = android.os.Process.myPid();
        ui.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager.RunningAppProcessInfo vpn = new ActivityManager.RunningAppProcessInfo();
        vpn.processName = app.getPackageName() + ":vpn";
        vpn.pid = android.os.Process.myPid();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(ui, vpn));
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            if (cb instanceof WifiNetworkCallback) cb.onLost(cm.getActiveNetwork());
            if (cb instanceof CellularNetworkCallback) cb.onAvailable(cm.getActiveNetwork());
        }
        List<AccPingNode> mobile = nodes(node.getLocalPort(), node.getLocalPort());
        mobile.get(0).setNetType(0);
        assertTrue(pings.startPing(PingHandlerManager.PingMode.MODE_SINGLE));
        pings.startPingWithNodes("1001", 0, mobile);
        await(PingReportErrorEvent.class);

        events.clear();
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            if (cb instanceof WifiNetworkCallback) cb.onAvailable(cm.getActiveNetwork());
        }
        assertEquals("127.0.0.1", await(PingReportErrorEvent.class).getIp());
    }

    /**
     * On API 23 the timer's check, on its own thread without a Looper, finds write-settings granted
     * and sets the networks up: uninit releases them again.
     */
    @Test
    public void networksSetUpByTimerCheckAreReleasedAtUninit() throws Exception {
        NetworkMonitor monitor = new NetworkMonitor();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            Thread timer = new Thread(monitor.new RequestTimerTask());
            timer.setDaemon(true);
            timer.start();
            for (int i = 0; i < 100 && monitor.getCellularAvailable() == null; i++) Thread.sleep(20);
            Thread.sleep(200);
            assertNotNull(monitor.getCellularAvailable());
            monitor.uninit();
            assertNull(monitor.getCellularAvailable());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** A transceiver stopped right after it starts listening stays stopped. */
    @Test
    public void transceiverStoppedRightAfterStartStaysStopped() throws Exception {
        File path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stopped_msg");
        MsgTransceiver transceiver = new MsgTransceiver(path.getPath(), Collections.emptyMap());
        assertTrue(transceiver.bindSocket());
        transceiver.startListening();
        transceiver.stopListening();
        Thread.sleep(300);
        assertFalse(transceiver.isRunning());
    }
}
