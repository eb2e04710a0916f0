package com.tencent.xriversdk.accinterface.impl;

import android.app.Application;
import android.net.VpnService;

import com.tencent.xriversdk.accinterface.callbacks.AccRebindCallback;
import com.tencent.xriversdk.accinterface.callbacks.AcceleratingCallback;
import com.tencent.xriversdk.accinterface.callbacks.CommonConfigPullResultCallback;
import com.tencent.xriversdk.accinterface.callbacks.PackageInfoHelper;
import com.tencent.xriversdk.accinterface.callbacks.PackageIntasllAndUninstallCallback;
import com.tencent.xriversdk.accinterface.callbacks.T0PingResultCallback;
import com.tencent.xriversdk.accinterface.callbacks.AccGamesCallback;
import com.tencent.xriversdk.accinterface.callbacks.MemberInfoCallback;
import com.tencent.xriversdk.accinterface.model.AccChannelMode;
import com.tencent.xriversdk.accinterface.model.AccNotificationInfo;
import com.tencent.xriversdk.accinterface.model.ErrorCode;
import com.tencent.xriversdk.accinterface.model.IXRiverVpnService;
import com.tencent.xriversdk.accinterface.model.PackageOprData;
import com.tencent.xriversdk.accinterface.model.MemberInfoResult;
import com.tencent.xriversdk.accinterface.model.MemberType;
import com.tencent.xriversdk.accinterface.model.SupportGameData;
import com.tencent.xriversdk.accroute.AccRouteUtils;
import com.tencent.xriversdk.accroute.impl.AccConfigFacade;
import com.tencent.xriversdk.core.AccMaster;
import com.tencent.xriversdk.core.SignCheckInfo;
import com.tencent.xriversdk.core.power.PackageChangeReceiver;
import com.tencent.xriversdk.data.user.LoginType;
import com.tencent.xriversdk.data.user.UserInfo;
import com.tencent.xriversdk.data.user.UserInfoMgr;
import com.tencent.xriversdk.events.AccRebindNotifyInfoEvent;
import com.tencent.xriversdk.events.CheckSdkParamEvent;
import com.tencent.xriversdk.events.MemberInfoEvent;
import com.tencent.xriversdk.events.UniversalSwitchesUpdateEvent;
import com.tencent.xriversdk.gamelist2.GameListRepository;
import com.tencent.xriversdk.ipc.EventBroadcaster;
import com.tencent.xriversdk.ipc.IpcReceiver;
import com.tencent.xriversdk.protocol.AccelManager;
import com.tencent.xriversdk.report.EventReporter;
import com.tencent.xriversdk.utils.AppUtils;
import com.tencent.xriversdk.utils.LogUtils2;
import com.tencent.xriversdk.utils.MultiProcessConfig;
import com.tencent.xriversdk.utils.SwitchOnlineConfigHelper;
import com.tencent.xriversdk.utils.XlogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * The engine's SDK singleton behind XRiverAccInterface. Written in Java because its callers use
 * every call form: the {@code instance} field, {@code instance()}, {@code getInstance()}, and
 * {@code app}/{@code application}/{@code getApplication()}.
 */
public class AccInterfaceImpl {
    public static final AccInterfaceImpl instance = new AccInterfaceImpl();

    private volatile Application application;
    private volatile boolean vpnProcess;
    private volatile AccMode accMode = AccMode.E_MODE_NULL;
    private volatile AccChannelMode accChannelMode = AccChannelMode.VPN;
    private volatile PackageInfoHelper packageInfoHelper;
    private volatile CommonConfigPullResultCallback commonConfigCallback;
    private volatile AcceleratingCallback acceleratingCallback;
    private volatile PackageIntasllAndUninstallCallback packageCallback;
    private volatile AccRebindCallback rebindCallback;
    private volatile T0PingResultCallback t0PingCallback;
    private volatile MemberInfoCallback memberInfoCallback;
    private volatile boolean checkMemberInfo;
    private volatile boolean protocolDebugMode;
    private final MemberCheckFilter memberCheckFilter = new MemberCheckFilter();
    private final IpcReceiver ipcReceiver = new IpcReceiver();
    private final PackageChangeReceiver packageChangeReceiver = new PackageChangeReceiver();
    private final SwitchOnlineConfigHelper switchOnlineConfig = new SwitchOnlineConfigHelper();

    /** Public for AccInterfaceImplFactory; the SDK itself uses the shared instance. */
    public AccInterfaceImpl() {
    }

    public static AccInterfaceImpl instance() {
        return instance;
    }

    public static AccInterfaceImpl getInstance() {
        return instance;
    }

    /** The same singleton under the holder name some callers use. */
    public static final class AccAdapterHolder {
        public static final AccInterfaceImpl instance = AccInterfaceImpl.instance;

        private AccAdapterHolder() {
        }

        public static AccInterfaceImpl getInstance() {
            return instance;
        }
    }

    /**
     * Keeps the application and the process role, then starts the engine's parts: the log, the
     * reports, the user info, AccMaster (with the channel as business id), the receivers of the
     * engine's broadcasts and of package changes, and the subscribers that drive the host callbacks.
     */
    public void init(Application app, String tickCount, String checkCode, boolean isVpnProc) {
        this.application = app;
        this.vpnProcess = isVpnProc;
        XlogManager.getInstance().initXlog(app);
        UserInfoMgr userInfoMgr = userInfoMgr();
        userInfoMgr.initUserInfo();
        EventReporter.INSTANCE.init(app, userInfoMgr);
        accMaster().init(app, AppUtils.INSTANCE.getChannelId(), tickCount, checkCode);
        ipcReceiver.register(app);
        packageChangeReceiver.register(app);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ipcReceiver.unregister(application);
        packageChangeReceiver.unregister(application);
        accMaster().release();
    }

    private static AccMaster accMaster() {
        return KoinJavaComponent.get(AccMaster.class);
    }

    /** Hands the engine's broadcasts to the host; the direct-ping data also to the T0 callback. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIpcData(EventBroadcaster.IpcData data) {
        AcceleratingCallback callback = acceleratingCallback;
        if (callback != null) {
            callback.onAccUpdate(data.getNode(), data.getData());
        }
        T0PingResultCallback t0 = t0PingCallback;
        if (t0 != null && "com.tencent.xriversdk.acc.ACC_DIRECT_PING_DATA".equals(data.getNode())) {
            try {
                JSONObject json = new JSONObject(data.getData());
                t0.onT0PingResult(json.getInt("AVG"), (int) json.getDouble("LOSS"), (int) json.getDouble("STAND"));
            } catch (JSONException e) {
                LogUtils2.Companion.error("AccInterfaceImpl", "direct ping data " + e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackageChanged(PackageOprData data) {
        PackageIntasllAndUninstallCallback callback = packageCallback;
        if (callback != null) {
            callback.onPackageChanged(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRebindNotify(AccRebindNotifyInfoEvent event) {
        AccRebindCallback callback = rebindCallback;
        if (callback != null) {
            callback.onRebind(event.getNotification());
        }
    }

    /**
     * The SDK parameters (posted by AccMaster.prepare at every start and retry) go to the backend's
     * SDK authority check; AccMaster ends the start when the check is refused.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCheckSdkParam(CheckSdkParamEvent event) {
        AccelManager.Companion.getInstance().reportInfo(event);
    }

    /** A common-config pull ends: type 1 updated the switches, 2 failed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchesUpdate(UniversalSwitchesUpdateEvent event) {
        CommonConfigPullResultCallback callback = commonConfigCallback;
        if (callback != null) {
            callback.onPullResult(event.getType() == 1);
        }
    }

    /** Starts acceleration of gameId once the member check lets it through. */
    public ErrorCode startAcc(String gameId, AccNotificationInfo notify) {
        if (application == null) {
            return ErrorCode.NOT_INIT;
        }
        if (!memberCheckFilter.isAllowAccGame(userInfoMgr(), accMaster().getGameInfo(gameId))) {
            return ErrorCode.MEMBER_CHECK_FAIL;
        }
        accMaster().startAcc(gameId, notify);
        return ErrorCode.SUCCESS;
    }

    /** FD mode: the host's VPN service carries the tunnel; the engine prepares gameId for it. */
    public ErrorCode bindFd(String gameId, IXRiverVpnService vpnService, String vpnProcessName) {
        if (application == null) {
            return ErrorCode.NOT_INIT;
        }
        accMaster().setVpnService(vpnService, vpnProcessName);
        accMaster().prepare(gameId);
        accMaster().setReady(true);
        return ErrorCode.SUCCESS;
    }

    public void clearFd() {
        accMaster().clearFd();
    }

    public void stopAcc() {
        stopAcc(false);
    }

    public void stopAcc(boolean userCancel) {
        accMaster().stopAcc(userCancel);
    }

    public List<String> getGameAccIps(String gameId) {
        List<String> packages = accMaster().getAllowedPackages(gameId);
        return packages != null ? packages : Collections.<String>emptyList();
    }

    public String getCurrentGameId() {
        return accMaster().getCurrentGameId();
    }

    public SupportGameData getCurrentSupportGameData() {
        return getSupportGameData(getCurrentGameId());
    }

    public String getAccGameInfo(String gameId) {
        return accMaster().getGroupAttributes(gameId);
    }

    public long getAccTime() {
        return accMaster().getAccTime();
    }

    public VpnService getVpnService() {
        return accMaster().getVpnService();
    }

    public void setServerMap(Map<String, SignCheckInfo> map) {
        accMaster().setSignMap(map);
    }

    /** The newest engine log file, or "" when none was written. */
    public String getLogFile() {
        List<File> files = LogUtils2.Companion.getInstance().listXlogFiles("xriver");
        return files == null || files.isEmpty() ? "" : files.get(0).getAbsolutePath();
    }

    /** The device's Wi-Fi address (what XRiverAccInterface.getWifiIp hands out), as the route code reads it. */
    public String getNetworkToken() {
        return AccRouteUtils.INSTANCE.getLocalWifiIp();
    }

    /** The host's own sign-in: its open id and token, under the customized login type. */
    public void setLoginInfo(String openId, String token) {
        UserInfo info = userInfoMgr().getUserInfo();
        info.setBIsLogin(true);
        info.setLoginType(LoginType.CUSTOMIZE);
        info.setStrOpenId(openId);
        info.setStrToken(token);
        userInfoMgr().setUserInfo(info);
    }

    public void setProtocolMode(boolean debugMode) {
        this.protocolDebugMode = debugMode;
    }

    /** Whether the game's config asks for switch-online acceleration (published by AccMaster for every process). */
    public boolean isAccSupportedByConfig() {
        return MultiProcessConfig.INSTANCE.getBoolean("config_is_support_switch_online", false);
    }

    public boolean isSwitchOnlineEnabled() {
        return isAccSupportedByConfig();
    }

    public int getSwitchListenPort() {
        return accMaster().getSwitchListenPort();
    }

    public String getSwitchProxyIp() {
        return accMaster().getSwitchProxyIp();
    }

    public List<String> getSwitchOnlineStunIpList() {
        return switchOnlineConfig.getIpList("switch_online_stun_ip_list");
    }

    public List<String> getSwitchOnlineTcpTunIpList() {
        return switchOnlineConfig.getIpList("switch_online_tcp_tun_ip_list");
    }

    public List<String> getSwitchOnlineMtcpIpList() {
        return switchOnlineConfig.getIpList("switch_online_mtcp_ip_list");
    }

    public List<String> getSwitchOnlineMudpIpList() {
        return switchOnlineConfig.getIpList("switch_online_mudp_ip_list");
    }

    public List<String> getSwitchOnlineTunIpList() {
        return switchOnlineConfig.getIpList("switch_online_tun_ip_list");
    }

    public List<Integer> getSwitchOnlineTunPortList() {
        return switchOnlineConfig.getPortList("switch_online_tun_port_list");
    }

    public List<Integer> getSwitchOnlineTcpTunPortList() {
        return switchOnlineConfig.getPortList("switch_online_tcp_tun_port_list");
    }

    public List<Integer> getSwitchOnlineMtcpPortList() {
        return switchOnlineConfig.getPortList("switch_online_mtcp_port_list");
    }

    public List<Pair<String, Integer>> getSwitchOnlineStunConfigList() {
        return switchOnlineConfig.getSwitchConfigPairList("switch_online_stun_config_list");
    }

    public List<Pair<String, Integer>> getSwitchOnlineMudpConfigList() {
        return switchOnlineConfig.getSwitchConfigPairList("switch_online_mudp_config_list");
    }

    public String getSwitchOnlineUnknownIp() {
        return accMaster().getExtraInfoVal("switch_online_unknown_ip");
    }

    public Application getApplication() {
        return application;
    }

    public Application getApp() {
        return application;
    }

    /** The local proxy address of switch-online acceleration, as AccMaster publishes it for every process. */
    public String getProxyAddress() {
        return com.tencent.xriversdk.utils.MultiProcessConfig.INSTANCE.getString("config_switch_local_proxy_ip",
                System.getProperty("xriver.switch.proxy.ip", "10.10.10.10"));
    }

    public String getAppName() {
        return application.getPackageName();
    }

    public boolean isVpnProcess() {
        return vpnProcess;
    }

    /** The host's loader version goes into every report's head (APPVS). */
    public void setLoadVersion(String loadVersion) {
        EventReporter.INSTANCE.setLoaderVersion(loadVersion);
    }

    public AccMode getAccMode() {
        return accMode;
    }

    public void setAccMode(AccMode accMode) {
        this.accMode = accMode;
    }

    public boolean setAccChannelMode(AccChannelMode mode) {
        this.accChannelMode = mode;
        return true;
    }

    public AccChannelMode getAccChannelMode() {
        return accChannelMode;
    }

    public PackageInfoHelper getPackageInfoHelper() {
        return packageInfoHelper;
    }

    public void setPackageInfoHelper(PackageInfoHelper helper) {
        this.packageInfoHelper = helper;
    }

    /** Keeps the callback and pulls the common config (AccConfigFacade.stopAcc), whose end reaches it. */
    public void setCommonConfigCallback(CommonConfigPullResultCallback callback) {
        this.commonConfigCallback = callback;
        AccConfigFacade configFacade = KoinJavaComponent.get(AccConfigFacade.class);
        configFacade.stopAcc();
    }

    public void setAcceleratingCallback(AcceleratingCallback callback) {
        this.acceleratingCallback = callback;
    }

    public void setPackageCallback(PackageIntasllAndUninstallCallback callback) {
        this.packageCallback = callback;
    }

    public void setRebindCallback(AccRebindCallback callback) {
        this.rebindCallback = callback;
    }

    public void setT0PingCallback(T0PingResultCallback callback) {
        this.t0PingCallback = callback;
    }

    private static UserInfoMgr userInfoMgr() {
        return KoinJavaComponent.get(UserInfoMgr.class);
    }

    private static GameListRepository gameListRepository() {
        return KoinJavaComponent.get(GameListRepository.class);
    }

    /** Pulls the game list; overseas users' pulls are marked with request type 1. */
    public void fetchGameList(AccGamesCallback callback, boolean overseas) {
        gameListRepository().pullGameList(callback, overseas ? 1 : 0);
    }

    public void fetchGameInfoIncremental(boolean overseas) {
        gameListRepository().pullGameList(null, overseas ? 1 : 0);
    }

    /** The stored game, or an empty SupportGameData when the id is unknown. */
    public SupportGameData getSupportGameData(String gameId) {
        SupportGameData data = gameListRepository().getGame(gameId);
        return data != null ? data : new SupportGameData();
    }

    public MemberType getMemberType2() {
        return userInfoMgr().getMemberType();
    }

    public MemberInfoEvent getMemberInfo2() {
        return userInfoMgr().getMemberInfo();
    }

    public void reqMemberInfo2(MemberInfoCallback callback) {
        this.memberInfoCallback = callback;
        userInfoMgr().reqMemberInfo();
    }

    /** Hands a member-info result to the host's callback. */
    public void setMemberInfo(MemberInfoEvent info) {
        MemberInfoCallback callback = memberInfoCallback;
        if (callback != null) {
            callback.onMemberInfo(new MemberInfoResult(info.getMemberType(), info.getFinishTime(), info.getResult(),
                    info.getSvipMemberType(), info.getSvipFinishTime()));
        }
    }

    /** Turns on the member check that gates startAcc. */
    public void setCheckMemberInfo() {
        this.checkMemberInfo = true;
        memberCheckFilter.setCheckMemberInfo();
    }

    public boolean isCheckMemberInfo() {
        return checkMemberInfo;
    }
}
