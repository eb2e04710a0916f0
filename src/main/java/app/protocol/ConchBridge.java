package app.protocol;

/**
 * Conch 能力的业务侧封装,持有 Conch API 实例和一个事件监听器。
 */
public class ConchBridge {

    /** Conch API 实例,通过 ServiceLocator 获取。 */
    private com.tencent.ep.conch.api.b conchApi;

    /**
     * 事件监听器:事件为空或其 a_4 为空时忽略,否则交回 Conch API 处理。
     */
    private final com.tencent.ep.conch.api.b.a eventListener = new com.tencent.ep.conch.api.b.a() {
        @Override
        public void a(com.tencent.ep.conch.api.a accessEvent) {
            // Both null checks guard the forwarding call, so conchApi only receives events whose
            // a_4 is set.
            if (accessEvent == null) {
                return;
            }

            if (accessEvent.a_4 == null) {
                return;
            }

            conchApi.a(accessEvent, 3, 1);
        }
    };

    public ConchBridge() {
        // conchApi is resolved once in the constructor. Register ConchBridge with ServiceLocator
        // before constructing this class.
        conchApi = ServiceLocator.getService(com.tencent.ep.conch.api.b.class);
    }

    public void init() {

    }
}
