package app.protocol;

import com.tencent.tmf.shark.api.ServerConfig;

/**
 * The app's shark environment (saved ids and hooks of the shark SDK). The server is the app's
 * SharkConfig setting, read again each time the client looks up its server list.
 */
public class SharkCallbackAdapter extends com.tencent.tmf.shark.api.o {
    private final SharkConfig config;

    public SharkCallbackAdapter(SharkConfig config) {
        super(null);
        this.config = config;
    }

    @Override
    public ServerConfig getServerConfig() {
        return new ServerConfig(config.getHost(), config.getPort());
    }
}
