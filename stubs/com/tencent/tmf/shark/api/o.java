/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.Socket;
import java.util.Map;

import Protocol.MShark.CSRegist;

/**
 * App info and environment of a shark instance: ids saved in the "shark_ids" preferences (GUID s,
 * last sent GUID t, vid ticket u, last sent ticket v), build facts, the server config, and hooks
 * for connection events. Subclasses fill in what the app knows.
 */
public class o {
    private ServerConfig serverConfig;
    private Map<String, String> settings;
    private int appCode;
    /** The product code of the app (CSRegist.product). */
    protected ae b = new ae(0);

    public o(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public o(ae product, ServerConfig serverConfig, int appCode) {
        this(serverConfig);
        this.b = product;
        this.appCode = appCode;
    }

    private SharedPreferences prefs() {
        return z.d().getSharedPreferences("shark_ids", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, "");
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    public String s() {
        return get("guid");
    }

    public String t() {
        return get("guid_sent");
    }

    public String u() {
        return get("ticket");
    }

    public String v() {
        return get("ticket_sent");
    }

    /** Saves the GUID (the user id of this install). */
    public void a(String guid, boolean fromServer) {
        put("guid", guid);
    }

    public void b(String guid, boolean fromServer) {
        put("guid_sent", guid);
    }

    public void c(String ticket, boolean fromServer) {
        put("ticket", ticket);
    }

    public void d(String ticket, boolean fromServer) {
        put("ticket_sent", ticket);
    }

    public void b(String guid) {
        a(guid, false);
    }

    public void c(String guid) {
        b(guid, false);
    }

    /** Whether the marker named key is set. */
    public boolean d(String key) {
        return prefs().getBoolean(key, false);
    }

    public void e(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Build number. */
    public int b() {
        return 0;
    }

    /** License channel. */
    public String d() {
        return "";
    }

    /** App code. */
    public int j() {
        return appCode;
    }

    /** Whether an extra id is sent (m). */
    public boolean l() {
        return false;
    }

    public int m() {
        return -1;
    }

    public int n() {
        return 0;
    }

    public String o() {
        return "";
    }

    /** The GUID registration request. */
    public CSRegist e() {
        CSRegist regist = new CSRegist();
        regist.pkgname = z.d().getPackageName();
        regist.buildno = b();
        regist.lc = d();
        return regist;
    }

    /** Device token. */
    public String f() {
        return "";
    }

    /** Session code of a registration. */
    public void a(int type, int sessionId) {
        a.c(sessionId);
    }

    /** A socket was opened to the server. */
    public void a(Socket socket) {
    }

    /** An exception in a shark thread. */
    public void a(Thread thread, Throwable e, String message, Object extra) {
        android.util.Log.w("shark", message, e);
    }

    /** The link is up. */
    public void p() {
    }

    /** The link was closed. */
    public void q() {
    }

    public void setServer(String host, int port) {
        serverConfig = new ServerConfig(host, port);
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public String getServerHost() {
        return getServerAddress().split(":")[0];
    }

    public String getServerAddress() {
        return getServerConfig().primaryServers(0, 0).get(0);
    }

    public void applySettings(Map<String, String> settings) {
        this.settings = settings;
    }
}
