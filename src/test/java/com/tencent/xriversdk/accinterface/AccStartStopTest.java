package com.tencent.xriversdk.accinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.xriversdk.accinterface.callbacks.GameDataResult;
import com.tencent.xriversdk.accinterface.model.AccFailReason;
import com.tencent.xriversdk.accinterface.model.AccNotificationInfo;
import com.tencent.xriversdk.accinterface.model.IXRiverVpnService;
import com.tencent.xriversdk.core.AccDataRecorder;
import com.tencent.xriversdk.core.AccMaster;
import com.tencent.xriversdk.core.service.XRiverInnerVpnService;
import com.tencent.xriversdk.events.CheckSdkParamEvent;
import com.tencent.xriversdk.model.AccUpdateData;
import com.tencent.xriversdk.utils.PrefsUtils;
import com.tencent.xriversdk.utils.ipc.ShadowLocalSocketImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.protocol.TcsMessages;
import backend.EngineBackend;

/** Acceleration starts and stops through XRiverAccInterface, against the stand-in backend and native library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowLocalSocketImpl.class, AccStartStopTest.ShadowVpnBuilder.class})
public class AccStartStopTest {
    /** The host's VPN: the builder records its configuration and establish hands out a descriptor. */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        static final List<String> config = Collections.synchronizedList(new ArrayList<>());
        @RealObject
        private VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefix) {
            config.add("address " + address + "/" + prefix);
            return real;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefix) {
            config.add("route " + address + "/" + prefix);
            return real;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            config.add("dns " + address);
            return real;
        }

        @Implementation
        protected VpnService.Builder addAllowedApplication(String pkg) {
            config.add("app " + pkg);
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            File tun = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tun");
            tun.createNewFile();
            return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    /**
     * Engine tests that need an acceleration begin past the SDK authority check, which the stand-in
     * refuses: registered, this holds back the check's parameters that AccMaster.prepare posts.
     */
    public static class PastSdkCheck {
        @Subscribe(priority = 1)
        public void onCheckSdkParam(CheckSdkParamEvent event) {
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    private final List<String> updates = Collections.synchronizedList(new ArrayList<>());
    private final PastSdkCheck pastSdkCheck = new PastSdkCheck();
    private EngineBackend backend;
    private Application app;
    private ServiceController<XRiverInnerVpnService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = startHost(app);
        installGame(app, null);
        XRiverAccInterface.initAcc(app, "0", "", true);
        XRiverAccInterface.setupAccUpdateInfoHandle((action, json) -> updates.add(action + " " + json));
        EventBus.getDefault().register(pastSdkCheck);
    }

    /**
     * The engine's host as each engine test needs it: the stand-in backend at xriver.baseUrl, the
     * ":vpn" process, the device's telephony and a fixed install id.
     */
    public static EngineBackend startHost(Application app) throws Exception {
        // The host empties the main looper between tests: a main-thread EventBus post pending then
        // leaves its poster marked active, and later posts from other threads would wait forever.
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
        EngineBackend backend = new EngineBackend().start(0);
        System.setProperty("xriver.baseUrl", backend.baseUrl());
        // One JVM is both the app process and its ":vpn" process here.
        ActivityManager.RunningAppProcessInfo vpn = new ActivityManager.RunningAppProcessInfo();
        vpn.processName = app.getPackageName() + ":vpn";
        vpn.pid = android.os.Process.myPid();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(vpn));
        // The device's telephony for the default data subscription (the request header's operator).
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm);
        shadowOf(tm).setSimOperatorName("Test Mobile");
        shadowOf(tm).setNetworkOperator("46000");
        // This install's id (the key of the backend's answers) as a device keeps it across the tests' fresh data.
        app.getSharedPreferences("com.tencent.xriversdk", 0).edit().putString("xriver_guid", "engine-test-install").commit();
        return backend;
    }

    @After
    public void tearDown() {
        // The system ends the service, which clears the engine's tunnel and local connector.
        XRiverAccInterface.stopAcc();
        if (service != null) {
            service.destroy();
        }
        XRiverAccInterface.unInitAcc();
        if (EventBus.getDefault().isRegistered(pastSdkCheck)) {
            EventBus.getDefault().unregister(pastSdkCheck);
        }
        GlobalContext.INSTANCE.stopKoin();
        backend.stop();
        System.clearProperty("xriver.baseUrl");
    }

    /** The server's switches: any delay needs a diagnosis; three probes of at most 300 ms. The Wi-Fi gateway is at loopback. */
    private void diagnoseEveryRound() {
        PrefsUtils.INSTANCE.putString2("ping_diagnose_average_threshold", "0");
        PrefsUtils.INSTANCE.putString2("ping_time_out", "300");
        PrefsUtils.INSTANCE.putString2("ping_count", "3");
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** The node diagnoses reported since the report log had this many events. */
    private List<Map<String, String>> diagnoses(int since) {
        List<Map<String, String>> found = new ArrayList<>();
        List<BeaconEvent> events = BeaconReport.getInstance().getEvents();
        for (BeaconEvent e : events.subList(since, events.size())) {
            if (e.code.equals("EVENT_ACC_NETINFO_NODE_DIAGNOSE")) found.add(e.params);
        }
        return found;
    }

    private List<Map<String, String>> awaitDiagnoses(int since) throws InterruptedException {
        for (int i = 0; i < 200 && diagnoses(since).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(diagnoses(since).size() > 0);
        return diagnoses(since);
    }

    /** Installs the game's package, signed by the certificate with these hex bytes if given. */
    public static void installGame(Application app, String certificate) {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.kart";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        if (certificate != null) {
            game.signingInfo = new SigningInfo();
            Shadow.<ShadowSigningInfo>extract(game.signingInfo).setSignatures(new Signature[] {new Signature(certificate)});
        }
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    private void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private boolean await(String action) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (updates) {
                for (String u : updates) {
                    if (u.startsWith(action)) {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Pulls the stand-in's games, as the host does before a start. */
    private void pullGames() throws Exception {
        List<GameDataResult> pulled = new ArrayList<>();
        XRiverAccInterface.getGameDataInfo((result, games) -> pulled.add(result), false);
        for (int i = 0; i < 200 && pulled.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList(GameDataResult.RESULT_SUCCESS), pulled);
    }

    /**
     * Pulls the stand-in's games, then starts gameId at AccMaster, past the SDK authority check that
     * the service's prepare posts (held back by pastSdkCheck), playing the system's part for the service.
     */
    private void start(String gameId, boolean withNetwork) throws Exception {
        pullGames();
        if (!withNetwork) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        }
        service = Robolectric.buildService(XRiverInnerVpnService.class).create();
        Intent bind = new Intent(app, XRiverInnerVpnService.class).setAction("com.tencent.xriversdk.SERVICE");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, XRiverInnerVpnService.class), service.get().onBind(bind));
        KoinJavaComponent.<AccMaster>get(AccMaster.class).startAcc(gameId, new AccNotificationInfo(7, new Notification()));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        service.withIntent(started).startCommand(0, 1);
    }

    @Test
    public void startAcceleratesGameAndStopEndsIt() throws Exception {
        start("1001", true);
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.START.SUCCESS"));
        assertEquals("1001", XRiverAccInterface.getAccGameId());
        // The tunnel carries the game's package at the native stand-in's virtual IP.
        assertTrue(ShadowVpnBuilder.config.toString(), ShadowVpnBuilder.config.containsAll(
                java.util.Arrays.asList("address 172.16.0.2/32", "app com.example.kart")));

        XRiverAccInterface.stopAcc();
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.FINISH"));
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    /**
     * During acceleration each ping round of the node and the game server reaches the host; a round above
     * the server's diagnosis threshold diagnoses the node (T0 gateway, T1 node, T2 game server through the
     * node), and the diagnosis of the accelerated node is reported.
     */
    @Test
    public void pingRoundDuringAccelerationDiagnosesTheNode() throws Exception {
        diagnoseEveryRound();
        int reported = BeaconReport.getInstance().getEvents().size();
        start("1001", true);
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.DATACHANGED {\"GAMEID\":\"1001\""));

        Map<String, String> diagnosis = awaitDiagnoses(reported).get(0);
        assertEquals("1001", diagnosis.get("GEID"));
        assertEquals("127.0.0.1", diagnosis.get("T0IP"));
        assertEquals("127.0.0.1", diagnosis.get("T2IP"));
        assertEquals("0.0", diagnosis.get("T2LOSS"));
        assertTrue(diagnosis.toString(), Integer.parseInt(diagnosis.get("T2AVGDELAY")) > 0);
    }

    /** The node diagnoser ends with its acceleration: the next acceleration reports each diagnosis once. */
    @Test
    public void nextAccelerationReportsEachDiagnosisOnce() throws Exception {
        diagnoseEveryRound();
        int reported = BeaconReport.getInstance().getEvents().size();
        start("1001", true);
        awaitDiagnoses(reported);
        XRiverAccInterface.stopAcc();
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.FINISH"));
        service.destroy();

        reported = BeaconReport.getInstance().getEvents().size();
        start("1001", true);
        awaitDiagnoses(reported);
        idleFor(1000);
        assertEquals(1, diagnoses(reported).size());
    }

    /**
     * The periodic package signature check: the backend accepts the package signature the game's config
     * request carries, and a package whose signature changes during acceleration is reported to the host
     * at the check's next tick.
     */
    @Test
    public void changedPackageSignatureDuringAccelerationReachesTheHost() throws Exception {
        // Game 1001 as an external game (type 0): the engine checks its packages' signatures.
        backend.setGames(Collections.singletonList(new EngineBackend.Game("1001", "Racing Kart", 0, "com.example.kart", 1, 1)));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(new Signature("0a0b0c").toByteArray());
        String sign = String.format("%032x", new BigInteger(1, md5));
        backend.setPackageSign("com.example.kart", sign);
        installGame(app, "0a0b0c");
        ShadowVpnBuilder.config.clear();
        start("1001", true);
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.START.SUCCESS"));
        assertTrue(backend.received.stream().anyMatch(r -> r.getProtectInfo().getPkgSignList().stream()
                .anyMatch(p -> p.getPkgName().equals("com.example.kart") && p.getSign().equals(sign))));
        assertTrue(ShadowVpnBuilder.config.toString(), ShadowVpnBuilder.config.contains("app com.example.kart"));
        updates.clear();

        // The check runs every five minutes on its timer; its ticks run here.
        Object check = ReflectionHelpers.getField(KoinJavaComponent.get(AccMaster.class), "accSession");
        assertNotNull(ReflectionHelpers.getField(check, "timer"));
        ReflectionHelpers.callInstanceMethod(check, "runCheck");
        idleFor(1000);
        assertTrue(updates.toString(), updates.stream().noneMatch(u -> u.contains("ACC_CHECK_SIGN_FAIL")));
        installGame(app, "0d0e0f");
        ReflectionHelpers.callInstanceMethod(check, "runCheck");
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.ACC_CHECK_SIGN_FAIL {\"GAMEID\":\"1001\"}"));
    }

    /**
     * FD mode (begun at AccMaster as bindFd begins it; its prepare posts the SDK check, held back
     * here): the host's own VPN service carries the game.
     */
    @Test
    public void boundFdAcceleratesThroughTheHostServiceAndClearFdEndsIt() throws Exception {
        pullGames();
        List<String> established = Collections.synchronizedList(new ArrayList<>());
        List<ParcelFileDescriptor> tunnels = new ArrayList<>();
        IXRiverVpnService host = (gameId, allowedApps, mtu, dns, virtualIp, routeOverVpn) -> {
            established.add(gameId + " " + allowedApps + " " + virtualIp);
            try {
                File tun = new File(app.getCacheDir(), "host-tun");
                tun.createNewFile();
                tunnels.add(ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE));
                return tunnels.get(tunnels.size() - 1).getFd();
            } catch (java.io.IOException e) {
                return -1;
            }
        };
        AccMaster master = KoinJavaComponent.get(AccMaster.class);
        master.setVpnService(host, app.getPackageName() + ":vpn");
        master.prepare("1001");
        master.setReady(true);
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.START.SUCCESS"));
        assertEquals(Collections.singletonList("1001 [com.example.kart] 172.16.0.2"), established);

        XRiverAccInterface.clearFd();
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.FINISH"));
    }

    /**
     * The VPN service's own start (as the system may start it, with no call to the SDK's API) sends
     * the SDK authority check; the stand-in refuses it, which ends the start.
     */
    @Test
    public void serviceOwnStartEndsAtTheRefusedSdkCheck() throws Exception {
        EventBus.getDefault().unregister(pastSdkCheck);
        pullGames();
        service = Robolectric.buildService(XRiverInnerVpnService.class,
                new Intent(app, XRiverInnerVpnService.class).putExtra(XRiverInnerVpnService.GAMEID, "1001"));
        service.create().startCommand(0, 1);
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.FINISH"));
        assertTrue(updates.toString(), updates.stream().anyMatch(u -> u.startsWith("com.tencent.xriversdk.acc.START.FAIL")
                && u.endsWith("\"REASON\":" + AccFailReason.SDK_SIGN_CHECK_FAIL.ordinal() + "}")));
        assertTrue(backend.received.stream().anyMatch(r -> r.getType() == TcsMessages.ErrorCode3.E_TYPE_CHECK_AUTHORITY));
    }

    /** Without a network no route can be selected: the start fails with the selection's reason. */
    @Test
    public void startWithoutNetworkFailsWithSelectReason() throws Exception {
        start("1001", false);
        assertTrue(updates.toString(), await("com.tencent.xriversdk.acc.START.FAIL"));
        assertTrue(updates.toString(), updates.contains("com.tencent.xriversdk.acc.START.FAIL {\"GAMEID\":\"1001\",\"REASON\":"
                + AccFailReason.ACC_SELECT.ordinal() + "}"));
    }

    /** A new record of the game after a finished one reports only its own sampled points. */
    @Test
    public void newRecordOfSameGameReportsOnlyItsOwnPoints() throws Exception {
        AccDataRecorder recorder = new AccDataRecorder();
        recorder.startRecord("1001");
        recorder.updateAccData("1001", new AccUpdateData(30, 0, 20, 60, 0));
        recorder.finishRecord("1001");
        recorder.startRecord("1001");
        recorder.updateAccData("1001", new AccUpdateData(30, 0, 20, 60, 0));
        int reported = BeaconReport.getInstance().getEvents().size();
        recorder.finishRecord("1001");
        List<Map<String, String>> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<BeaconEvent> events = BeaconReport.getInstance().getEvents();
            for (BeaconEvent e : events.subList(reported, events.size())) {
                if (e.code.equals("EVENT_REPORT_ACC_RECORD_INFO")) found.add(e.params);
            }
            Thread.sleep(20);
        }
        assertEquals("1", found.get(0).get("KEY_ACC_INFO_SIZE"));
    }
}
