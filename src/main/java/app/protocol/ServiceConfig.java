/*
 * Holds the settings passed to ServiceLocator.init and read back through getConfig. Instances come
 * only from Builder.build, since the constructor is private, but the public fields can still be
 * changed afterwards.
 */
package app.protocol;

public class ServiceConfig {
    public String appKey;
    public String channel;
    public int versionCode;
    public boolean debug;
    public boolean enabled;
    public String name;
    public int retryCount;
    public String url;

    private ServiceConfig() {
    }

    /**
     * Each setter stores one value and returns this builder, so calls chain; any field never set
     * stays null, 0 or false in the built config.
     */
    public static class Builder {
        private String appKey;
        private String channel;
        private int versionCode;
        private boolean debug;
        private boolean enabled;
        private String name;
        private int retryCount;
        private String url;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Copies all eight fields into a new ServiceConfig, so each call returns a separate
         * object, and setter calls made later leave configs already built unchanged.
         */
        public ServiceConfig build() {
            ServiceConfig serviceConfig = new ServiceConfig();
            serviceConfig.url = this.url;
            serviceConfig.name = this.name;
            serviceConfig.retryCount = this.retryCount;
            serviceConfig.enabled = this.enabled;
            serviceConfig.debug = this.debug;
            serviceConfig.appKey = this.appKey;
            serviceConfig.channel = this.channel;
            serviceConfig.versionCode = this.versionCode;
            return serviceConfig;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
