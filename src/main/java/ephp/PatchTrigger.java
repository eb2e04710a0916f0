/*
 * Turns screen-off and WiFi broadcasts into TriggerListener calls, and answers whether a task type
 * may run now. Both detectors are created as fields and registered in the constructor, so building
 * a PatchTrigger starts listening.
 */
package ephp;

import android.content.Context;

public class PatchTrigger {
    private final Context context;
    private final TriggerListener listener;
    private final ScreenOffDetector screenDetector = new ScreenOffDetector();
    private final WifiDetector wifiDetector = new WifiDetector();

    public PatchTrigger(Context context, TriggerListener listener) {
        this.listener = listener;
        this.context = context;
        setupDetectors();
    }

    private void setupDetectors() {
        screenDetector.register(context, new OnChanceListener() {
            @Override
            public void onChance() {
                // One screen-off chance fires two callbacks in this order: screen off, then
                // background.
                listener.onScreenOffStart();
                listener.onBackgroundChance();
            }
        });
        wifiDetector.register(context, new OnChanceListener() {
            @Override
            public void onChance() {
                listener.onWifiConnected();
            }
        });
    }

    /**
     * 将要执行任务前验证
     *
     * @param taskType 任务类型
     * @return 是否可以执行该任务：true，代表可以执行；false，代表不可执行
     */
    public boolean canTrigger(int taskType) {
        // Task type 2 is allowed only while the screen detector reports background; every other
        // type is allowed.
        switch (taskType) {
            case 2: { // 要求在后台
                return screenDetector.isBackgroundNow();
            }

            default: {
                return true;
            }
        }
    }

    public interface TriggerListener {
        /**
         * WiFi连通
         */
        void onWifiConnected();

        /**
         * 息屏
         */
        void onScreenOffStart();

        /**
         * 进入后台
         */
        void onBackgroundChance();
    }
}
