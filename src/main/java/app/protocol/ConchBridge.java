package app.protocol;

/**
 * Conch 能力的业务侧封装,持有 Conch API 实例和一个事件监听器。
 */
public class ConchBridge {

    /** Conch API 实例,通过 ServiceLocator 获取。 */
    private com.tencent.ep.conch.api.ConchService conchApi;

    /**
     * 事件监听器:事件为空或其 params 为空时忽略,否则交回 Conch API 处理。
     */
    private final com.tencent.ep.conch.api.ConchApi.PushListener eventListener = new com.tencent.ep.conch.api.ConchApi.PushListener() {
        @Override
        public void onReceivePush(com.tencent.ep.conch.api.ConchPushInfo accessEvent) {
            // Both null checks guard the forwarding call, so conchApi only receives events whose
            // params are set.
            if (accessEvent == null) {
                return;
            }

            if (accessEvent.params == null) {
                return;
            }

            conchApi.reportConchResult(accessEvent, 3, 1);
        }
    };

    public ConchBridge() {
        // conchApi is resolved once in the constructor. Register ConchBridge with ServiceLocator
        // before constructing this class.
        conchApi = ServiceLocator.getService(com.tencent.ep.conch.api.ConchService.class);
    }

    public void init() {

    }
}
