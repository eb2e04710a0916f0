package ixderex;

import app.protocol.AppConfig2;
import app.protocol.ServiceLocator;

/**
 * 升级模块的运行环境:设备 guid 取自 shark 服务。
 */
public class UpdateEnv {
    private static final UpdateEnv INSTANCE = new UpdateEnv();

    public static UpdateEnv getInstance() {
        return INSTANCE;
    }

    public String getGuid() {
        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
        return config == null ? null : config.getGuid();
    }
}
