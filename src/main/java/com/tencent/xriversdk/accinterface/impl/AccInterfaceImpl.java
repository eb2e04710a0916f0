package com.tencent.xriversdk.accinterface.impl;

import android.app.Application;

import com.tencent.xriversdk.accinterface.callbacks.AccRebindCallback;
import com.tencent.xriversdk.accinterface.callbacks.AcceleratingCallback;
import com.tencent.xriversdk.accinterface.callbacks.CommonConfigPullResultCallback;
import com.tencent.xriversdk.accinterface.callbacks.PackageInfoHelper;
import com.tencent.xriversdk.accinterface.callbacks.PackageIntasllAndUninstallCallback;
import com.tencent.xriversdk.accinterface.callbacks.T0PingResultCallback;
import com.tencent.xriversdk.accinterface.callbacks.AccGamesCallback;
import com.tencent.xriversdk.accinterface.callbacks.MemberInfoCallback;
import com.tencent.xriversdk.accinterface.model.AccChannelMode;
import com.tencent.xriversdk.accinterface.model.MemberInfoResult;
import com.tencent.xriversdk.accinterface.model.MemberType;
import com.tencent.xriversdk.accinterface.model.SupportGameData;
import com.tencent.xriversdk.data.user.UserInfoMgr;
import com.tencent.xriversdk.events.MemberInfoEvent;
import com.tencent.xriversdk.gamelist2.GameListRepository;

import org.koin.java.KoinJavaComponent;

/**
 * The engine's SDK singleton behind XRiverAccInterface. Written in Java because its callers use
 * every call form: the {@code instance} field, {@code instance()}, {@code getInstance()}, and
 * {@code app}/{@code application}/{@code getApplication()}.
 */
public class AccInterfaceImpl {
    public static final AccInterfaceImpl instance = new AccInterfaceImpl();

    private volatile Application application;
    private volatile boolean vpnProcess;
    private volatile String loadVersion = "";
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

    /** Keeps the application and the process role; the engine's parts start from here. */
    public void init(Application app, String tickCount, String checkCode, boolean isVpnProc) {
        this.application = app;
        this.vpnProcess = isVpnProc;
    }

    public void release() {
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

    public void setLoadVersion(String loadVersion) {
        this.loadVersion = loadVersion;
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

    public void setCommonConfigCallback(CommonConfigPullResultCallback callback) {
        this.commonConfigCallback = callback;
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
    }

    public boolean isCheckMemberInfo() {
        return checkMemberInfo;
    }
}
