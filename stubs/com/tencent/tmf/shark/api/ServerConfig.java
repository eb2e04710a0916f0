/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses ("host:port") of one environment. Every list kind is the one configured
 * address; the network state and group do not change it.
 */
public class ServerConfig {
    private final List<String> servers = new ArrayList<>();

    public ServerConfig(String host, int port) {
        servers.add(host + ":" + port);
    }

    private List<String> list() {
        return new ArrayList<>(servers);
    }

    public List<String> primaryServers(int group, int state) {
        return list();
    }

    public List<String> secondaryServers(int group, int state) {
        return list();
    }

    public List<String> fallbackServers(int group, int state) {
        return list();
    }

    public List<String> mergedServers(int group, int state) {
        return list();
    }

    public List<String> customServers(int group, int state) {
        return list();
    }

    public List<String> defaultServers(int group, int state) {
        return list();
    }

    public List<String> tertiaryServers(int group, int state) {
        return list();
    }

    public List<String> lastServers(int group, int state) {
        return list();
    }

    public List<String> finalServers(int group, int state) {
        return list();
    }

    public boolean allowsFallback() {
        return true;
    }

    public int pendingCount() {
        return 0;
    }
}
