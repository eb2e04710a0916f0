package com.tencent.xriversdk.accinterface

import android.app.Application
import android.content.pm.PackageInfo

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.accinterface.callbacks.AccGamesCallback
import com.tencent.xriversdk.accinterface.callbacks.AccRebindCallback
import com.tencent.xriversdk.accinterface.callbacks.AcceleratingCallback
import com.tencent.xriversdk.accinterface.callbacks.CommonConfigPullResultCallback
import com.tencent.xriversdk.accinterface.callbacks.MemberInfoCallback
import com.tencent.xriversdk.accinterface.callbacks.PackageInfoHelper
import com.tencent.xriversdk.accinterface.callbacks.PackageIntasllAndUninstallCallback
import com.tencent.xriversdk.accinterface.callbacks.T0PingResultCallback
import com.tencent.xriversdk.accinterface.model.AccChannelMode
import com.tencent.xriversdk.accinterface.model.AccNotificationInfo
import com.tencent.xriversdk.accinterface.model.ErrorCode
import com.tencent.xriversdk.accinterface.model.IXRiverVpnService
import com.tencent.xriversdk.accinterface.model.MemberType
import com.tencent.xriversdk.accinterface.model.SupportGameData
import com.tencent.xriversdk.di.AppModules
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.DeviceEnvUtils

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * @desc XRiver加速
 *
 */
object XRiverAccInterface {

    /**
     * 初始化函数
     *
     * @param app 应用
     * @param tickCount tickCount
     * @param checkCode checkCode
     * @param bVPNProc 是否为VPN进程
     * @return void
     */
    @JvmStatic
    fun initAcc(app: Application,tickCount: String, checkCode: String, bVPNProc: Boolean) {
        AppUtils.init(app)

        // startKoin may run only once per process; a second initAcc call would fail here.
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(app.applicationContext)
            androidFileProperties()
            // This call's result is discarded inside the block, so the modules are not registered
            // by startKoin itself.
            AppModules.getModules()
        }
        // 模块在启动后单独加载
        loadKoinModules(AppModules.getModules())

        // bVPNProc tells the implementation whether it is running inside the VPN process.
        AccInterfaceImpl.getInstance().init(app, tickCount, checkCode, bVPNProc)
    }

    /**
     * 释放SDK的接口
     *
     * @return void
     */
    @JvmStatic
    fun unInitAcc() {
        // Releases the SDK, but Koin stays started, so calling initAcc again would call startKoin
        // a second time.
        AccInterfaceImpl.getInstance().release()
    }

    /**
     * 设置加载器版本
     *
     * @param loadVersion 加载器版本
     * @return void
     */
    @JvmStatic
    fun setLoaderVersion(loadVersion: String) {
        AccInterfaceImpl.getInstance().setLoadVersion(loadVersion)
    }

    /**
     * 获取公共配置信息接口
     *
     * @param callback 参考CommonConfigPullResultCallback描述
     * @return 始终返回true
     */
    @JvmStatic
    fun getCommonConfigInfo(callback: CommonConfigPullResultCallback): Boolean {
        // Stores the callback and pulls the configuration; the pull's end is reported through it.
        AccInterfaceImpl.getInstance().setCommonConfigCallback(callback)
        return true
    }

    /**
     * 获取游戏列表信息接口
     *
     * @param callback 参考AccGamesCallback描述
     * @param isOverseasUser 是否海外用户
     * @return 始终返回true
     */
    @JvmStatic
    fun getGameDataInfo(callback: AccGamesCallback, isOverseasUser: Boolean = false): Boolean {
        // isOverseasUser defaults to false, but Java callers must pass it explicitly because there
        // is no @JvmOverloads.
        AccInterfaceImpl.getInstance().fetchGameList(callback, isOverseasUser)
        return true
    }

    /**
     * 增量获取游戏列表信息接口
     *
     * @param isOverseasUser 是否海外用户
     * @return 始终返回true
     */
    fun getGameDataInfoIncremental(isOverseasUser: Boolean): Boolean {
        // Unlike most methods here, this has no @JvmStatic, so Java must call it through INSTANCE.
        AccInterfaceImpl.getInstance().fetchGameInfoIncremental(isOverseasUser)
        return true
    }

    /**
     * 根据业务gameId获取本地保存游戏信息
     *
     * @param gameId 业务游戏id
     * @return 对应的游戏信息
     */
    @JvmStatic
    fun getGameDataById(gameId: String): SupportGameData {
        return AccInterfaceImpl.getInstance().getSupportGameData(gameId)
    }

    /**
     * 实时获取业务加速中的gameId的游戏信息
     *
     * @return 业务加速中的游戏信息
     */
    @JvmStatic
    fun getAccGameDataInfo(): SupportGameData {
        return AccInterfaceImpl.getInstance().getCurrentSupportGameData()
    }

    /**
     * 开始加速
     *
     * @param gameId 业务游戏id
     * @param accNotificationInfo 加速通知信息
     * @return 错误码
     */
    @JvmStatic
    fun startAcc(gameId: String, accNotificationInfo: AccNotificationInfo): ErrorCode {
        return AccInterfaceImpl.getInstance().startAcc(gameId, accNotificationInfo)
    }

    /**
     * 获取游戏允许加速的包名列表
     *
     * @param gameId 业务游戏id
     * @return 允许的包名列表
     */
    @JvmStatic
    fun prepareAllowedPkg(gameId: String): List<String> {
        // The name differs from the method called; the value returned here is the package list for
        // gameId.
        return AccInterfaceImpl.getInstance().getGameAccIps(gameId)
    }

    /**
     * 绑定加速的fd
     *
     * @param gameId 业务游戏id
     * @param vpnService VPN服务
     * @param vpnProcessName VPN进程名
     * @return 错误码
     */
    @JvmStatic
    fun bindFd(gameId: String, vpnService: IXRiverVpnService, vpnProcessName: String): ErrorCode {

        // Binds the VPN service's descriptor for gameId; pair this with clearFd to release it.
        return AccInterfaceImpl.getInstance().bindFd(gameId, vpnService, vpnProcessName)
    }

    /**
     * 释放bindFd占用的相关资源
     *
     */
    @JvmStatic
    fun clearFd(): Boolean {
        AccInterfaceImpl.getInstance().clearFd()
        return true
    }

    /**
     * 停止加速接口
     *
     * @return 始终返回true
     */
    @JvmStatic
    fun stopAcc(): Boolean {
        AccInterfaceImpl.getInstance().stopAcc()
        return true
    }

    /**
     * 取消测速加速
     *
     * @return 始终返回true
     */
    @JvmStatic
    fun cancelAcc(): Boolean {
        // Same stop path as stopAcc, with the cancel flag set to true.
        AccInterfaceImpl.getInstance().stopAcc(true)
        return true
    }

    /**
     * 获取业务当前加速的游戏id
     *
     * @return 当前业务加速的游戏id
     */
    @JvmStatic
    fun getAccGameId(): String? {
        return AccInterfaceImpl.getInstance().getCurrentGameId();
    }


    /**
     * 获取业务startAcc加速的开始时间
     *
     * @return 当前加速的游戏开始时间
     */
    @JvmStatic
    fun getStartAccTime(): Long? {
        return AccInterfaceImpl.getInstance().getAccTime()
    }

    /**
     * 设置测速加速的更新回调接口
     *
     * @param callback 参考AcceleratingCallback定义
     * @return 始终返回true
     */
    @JvmStatic
    fun setupAccUpdateInfoHandle(callback: AcceleratingCallback): Boolean {
        AccInterfaceImpl.getInstance().setAcceleratingCallback(callback)
        return true
    }

    /**
     * 设置安装和卸载回调
     *
     * @param callback 参考PackageIntasllAndUninstallCallback定义
     */
    @JvmStatic
    fun setupPackageInstallAndUninstallHandle(callback: PackageIntasllAndUninstallCallback) {
        AccInterfaceImpl.getInstance().setPackageCallback(callback)
    }

    /**
     * 设置重新绑定回调
     *
     * @param callback 参考AccRebindCallback定义
     */
    @JvmStatic
    fun setupAccRebindHandel(callback: AccRebindCallback) {
        AccInterfaceImpl.getInstance().setRebindCallback(callback);
    }

    /**
     * 获取测速SDK使用的日志文件
     *
     * @return 日志文件的完整路径
     */
    @JvmStatic
    fun getLogFile(): String {
        return AccInterfaceImpl.getInstance().getLogFile();
    }

    /**
     * 获取wifi ip
     *
     * @return wifi ip
     */
    @JvmStatic
    fun getWifiIp(): String {
        return AccInterfaceImpl.getInstance().getNetworkToken()
    }

    /**
     * 获取切换代理ip
     *
     * @return 切换代理ip
     */
    fun getSwitchProxyIp(): String {
        // No @JvmStatic, so Java must call it through INSTANCE.
        return AccInterfaceImpl.getInstance().getSwitchProxyIp()
    }

    /**
     * 设置用户登录信息接口
     *
     * @param openId 用户openId
     * @param token 用户token
     */
    @JvmStatic
    fun setLoginInfo(openId: String, token: String) {
        AccInterfaceImpl.getInstance().setLoginInfo(openId, token)
    }

    /**
     * 设置加速模式
     *
     * @param accChannelMode 加速模式
     * @return 是否设置成功
     */
    @JvmStatic
    fun setAccChannelMode(accChannelMode: AccChannelMode): Boolean {
        return AccInterfaceImpl.getInstance().setAccChannelMode(accChannelMode);
    }

    /**
     * 获得测速加速业务设置加速模式
     * @return:返回当前模式
     */
    @JvmStatic
    fun getAccChannelMode(): AccChannelMode {
        return AccInterfaceImpl.getInstance().getAccChannelMode()
    }

    /**
     * 获得用户会员信息接口
     *
     * @return 会员类型
     */
    @JvmStatic
    fun getMemberType(): MemberType {
        // Reads the member type that is stored now; call reqMemberInfo to refresh it from the
        // server.
        return AccInterfaceImpl.getInstance().getMemberType2()
    }

    /**
     * 请求会员信息
     *
     * @param call 结果回调
     */
    @JvmStatic
    fun reqMemberInfo(call: MemberInfoCallback) {
        AccInterfaceImpl.getInstance().reqMemberInfo2(call)
    }

    /**
     * 开启加速游戏的会员信息校验
     *
     */
    @JvmStatic
    fun setCheckMemberInfo() {
        // Turns checking on only; there is no call here to turn it back off.
        AccInterfaceImpl.getInstance().setCheckMemberInfo()
    }

    /**
     * 设置包信息的帮助类
     *
     * @param packageInfoHelper ：PackageInfoHelper
     */
    @JvmStatic
    fun setPackageInfoHelper(packageInfoHelper: PackageInfoHelper) {
        AccInterfaceImpl.getInstance().setPackageInfoHelper(packageInfoHelper)
    }

    /**
     * 设置T0 ping测速结果回调函数
     *
     * @param callback 参考T0PingResultCallback定义
     */
    @JvmStatic
    fun setT0PingResultHandle(callback: T0PingResultCallback) {
        AccInterfaceImpl.getInstance().setT0PingCallback(callback);
    }

    /**
     * 设置协议模式
     *
     * @param debugMode 是否调试模式
     */
    @JvmStatic
    fun setProtocolMode(debugMode :Boolean){
        AccInterfaceImpl.getInstance().setProtocolMode(debugMode)
    }

    /**
     * 业务设置AndroidId和手机型号
     *
     * @param androidId AndroidId
     * @param model 手机型号
     */
    @JvmStatic
    fun setDevicesInfo(androidId: String, model: String) {
        // These values are supplied by the host app rather than read by the SDK.
        DeviceEnvUtils.setAndroidId(androidId)
        DeviceEnvUtils.setModel(model)
    }

    /**
     * 设置设备已安装的软件列表
     * @param list：List<PackageInfo>;
     */
    @JvmStatic
    fun setDeviceInstallPkgList(list: List<PackageInfo>) {
        DeviceEnvUtils.setPackageInfos(list)
    }
}
