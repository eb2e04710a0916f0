/*
 * Singleton that turns an upgrade stage number into a status code and a type code, logs the raw
 * stage, and passes both codes to the update manager's cloud report. The two mappings are
 * independent switches over the same stages 1 to 10.
 */
package app.protocol;

import android.util.Log;

import ixderex.ConchUpdateManager;

/**
 * 升级阶段汇报器(单例),把升级阶段映射为上报用的两个整数后交给
 * {@link ConchUpdateManager#reportCloudInfo(int, int)}。
 */
public class UpgradeStageReporter {

    /**
     * 单例持有者。
     */
    private static class InstanceHolder {
        private static UpgradeStageReporter INSTANCE = new UpgradeStageReporter();
    }

    /** 单例入口。 */
    public static UpgradeStageReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UpgradeStageReporter() {
    }

    /**
     * 上报升级阶段。
     *
     * @param action 阶段取值
     */
    public void reportUpgradeStage(int action) {
        Log.i("CheckManager", "reportUpgradeStage:" + action);
        // Both mappings run on the same action; an unknown stage such as 11 is still reported, as
        // status -1 and type -1.
        ConchUpdateManager.getInstance().reportCloudInfo(mapStageToStatus(action), mapStageToType(action));
    }

    /**
     * 把阶段映射为上报的状态值,未知阶段返回 -1。
     */
    private int mapStageToStatus(int status) {
        // Several stages share a status: stages 3 and 5 both give 6, and mapStageToType tells them
        // apart by returning 1 and 2.
        switch (status) {
            case 1:
                return 4;
            case 2:
                return 5;
            case 3:
            case 5:
                return 6;
            case 4:
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
            case 9:
                return 3;
            case 10:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * 把阶段映射为上报的类型值(1 或 2),未知阶段返回 -1。
     */
    private int mapStageToType(int stage) {
        switch (stage) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 10:
                return 1;
            case 5:
            case 6:
            case 9:
                return 2;
            default:
                return -1;
        }
    }
}
