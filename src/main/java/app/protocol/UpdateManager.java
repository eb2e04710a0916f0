package app.protocol;

import android.text.TextUtils;

import ixderex.ConchUpdateManager;
import ixderex.UpdateCheckManager;
import ixderex.UpdateEnv;

/**
 * 升级管理器的单例包装,把 ixderex 模块的调用集中到一处,并带上当前渠道 ID。
 */
public class UpdateManager {

    /** 当前实例绑定的升级渠道 ID。 */
    public int channelId = 0;

    /**
     * 单例持有者。
     */
    private static class InstanceHolder {
        /**
         * The holder-class idiom creates the instance lazily on first getInstance(). Class-loading
         * guarantees make this thread safe without locking.
         */
        private static final UpdateManager INSTANCE = new UpdateManager();
    }

    /** 单例入口。 */
    public static UpdateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UpdateManager() {
    }

    /**
     * 指定后续升级操作所属的渠道 ID。
     *
     * @param channelId 渠道 ID
     */
    public void setChannelId(int channelId) {
        // This is not synchronized. The register and query methods check tickets against the
        // installed build number, not against channelId.
        this.channelId = channelId;
    }

    /** The installed build number, which a ticket's build must exceed; not the channel id. */
    private static int buildNumber() {
        return Integer.parseInt(AppVersionInfo.getInstance().getBuildNo());
    }

    /**
     * 注册升级检测事件监听。
     *
     * @param listener 升级检测监听器
     */
    public void registerCheckListener(UpdateCheckListener listener) {
        UpdateCheckManager.getInstance().registerCallback(listener, buildNumber());
    }

    /**
     * 注册下载事件监听。
     *
     * @param listener 升级下载监听器
     */
    public void registerDownloadListener(DownloadListener2 listener) {
        UpdateCheckManager.getInstance().registerDownloadListener(listener);
    }

    /**
     * 注销下载事件监听。
     */
    public void unregisterDownloadListener(DownloadListener2 listener) {
        UpdateCheckManager.getInstance().unregisterDownloadListener(listener, this.channelId);
    }

    /**
     * 手动检查升级:有已存升级单时直接确认,否则等云指令下发后回调。
     */
    public void checkUpdateManual(DownloadListener2 listener) {
        UpdateCheckManager.getInstance().checkManually(listener, buildNumber());
    }

    /**
     * 自动检查:向后台确认已存升级单(cmd 3150)。
     */
    public void checkUpdateAuto(DownloadListener2 listener) {
        ConchUpdateManager.getInstance().confirmUpdate(listener);
    }

    /**
     * 当前渠道是否有升级。
     *
     * @return true 代表有升级
     */
    public boolean hasUpdate() {
        return ConchUpdateManager.getInstance().checkStoreInfo(buildNumber());
    }

    /**
     * 获取当前的升级信息,可能为 null。
     * 先进行 {@link #isUpgradeAllowed} 校验,guid 为空时也返回 null。
     */
    public UpdateInfo getUpdateInfo() {
        // Return null early when the current channel has no update. This avoids querying the guid.
        if (!isUpgradeAllowed(channelId)) {
            return null;
        }

        String guid = UpdateEnv.getInstance().getGuid();
        // An empty or null guid also yields null. Callers must handle null either way.
        if (TextUtils.isEmpty(guid)) {
            return null;
        }

        // The first argument is passed as false on every call.
        return ConchUpdateManager.getInstance().buildStatusInfo(false, guid);
    }

    /**
     * 校验给定渠道是否允许升级。
     */
    private boolean isUpgradeAllowed(int channelId) {
        return ConchUpdateManager.getInstance().checkStoreInfo(buildNumber());
    }
}
