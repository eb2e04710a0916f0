package app.protocol;

import com.tencent.tmf.shark.api.ae;

/**
 * The app's shark environment: the server at host:port, the product code the registration sends
 * and the app code of each request header.
 */
public class ServerConfig extends com.tencent.tmf.shark.api.ServerConfig {
    private final int product;
    private final int appCode;

    public ServerConfig(String host, int port, int product, int appCode) {
        super(host, port);
        this.product = product;
        this.appCode = appCode;
    }

    public ae d() {
        return new ae(product);
    }

    public int f() {
        return appCode;
    }
}
