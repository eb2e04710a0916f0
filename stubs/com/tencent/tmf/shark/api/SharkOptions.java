/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import android.content.Context;

import java.util.Map;

/** Options of one shark instance. */
public class SharkOptions {
    public static class Config {
        public Context context;
        public String name = "shark";
        public String namespace = "";
        public SharkFactory factory = new SharkFactory();
        public o environment;
        public Map<String, String> settings;
        public c presetIdProvider;
        public h hooks;
        public HostListConfig hostListConfig = new HostListConfig();
        public String processName = "";
        public String instanceId = "";
        public String bizId = "";
        public String appId = "";
        public String appKey = "";
        public int appCode = 0;
        public int serverGroup = 0;
        public int envId = 0;
        public int packetFlag = 0;
        public int maxResponseSize = 4 * 1024 * 1024;
        public int maxRequestSize = 0;
        public long minConnectInterval = 1000L;
        public boolean autoReconnect = true;
        public boolean autoConnectEnabled = true;
        public boolean autoStart = true;
        public boolean dispatchEnabled = false;
        public boolean batchSend = false;
        public boolean channelOwner = true;
        public boolean inSharkProcess = true;
    }

    /** Where a host list would be pulled from; the stand-in has none to pull. */
    public static class HostListConfig {
        public Map<String, String> getFetchParams() {
            return null;
        }
    }
}
