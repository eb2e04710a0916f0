package app.protocol;

import com.tencent.tmf.shark.api.ServerConfig;

/**
 * The app's shark environment: RegistProvider's registration request, saved ids and hooks. The
 * server is the app's SharkConfig setting, read again each time the client looks up its server
 * list; the app id setting is the product and app code (0 when unset).
 */
public class SharkCallbackAdapter extends RegistProvider {
    private final SharkConfig config;

    public SharkCallbackAdapter(SharkConfig config) {
        super(new app.protocol.ServerConfig(config.getHost(), config.getPort(), appId(config), appId(config)));
        this.config = config;
    }

    private static int appId(SharkConfig config) {
        try {
            return Integer.parseInt(config.getAppId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public ServerConfig getServerConfig() {
        return new ServerConfig(config.getHost(), config.getPort());
    }
}
