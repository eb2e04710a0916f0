/*
 * Stand-in for the COS XML SDK's service config (Tencent Cloud object storage, not served):
 * app id and region of the bucket host.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    public final String appid;
    public final String region;
    public final boolean https;

    CosXmlServiceConfig(String appid, String region, boolean https) {
        this.appid = appid;
        this.region = region;
        this.https = https;
    }

    public static class Builder {
        private String appid = "";
        private String region = "";
        private boolean https;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(appid, region, https);
        }
    }
}
