package app.protocol;

public class ServiceConfig {
    public boolean debug;
    public boolean enabled;
    public String name;
    public int retryCount;
    public String url;

    private ServiceConfig() {
    }

    public static class Builder {
        private boolean debug;
        private boolean enabled;
        private String name;
        private int retryCount;
        private String url;

        public Builder setRetryCount(int i) {
            this.retryCount = i;
            return this;
        }

        public Builder setUrl(String str) {
            this.url = str;
            return this;
        }

        public Builder setEnabled(boolean z) {
            this.enabled = z;
            return this;
        }

        public ServiceConfig build() {
            ServiceConfig serviceConfig = new ServiceConfig();
            serviceConfig.url = this.url;
            serviceConfig.name = this.name;
            serviceConfig.retryCount = this.retryCount;
            serviceConfig.enabled = this.enabled;
            serviceConfig.debug = this.debug;
            return serviceConfig;
        }

        public Builder setName(String str) {
            this.name = str;
            return this;
        }
    }
}
