/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Preset GUID (a) and vid (b) per environment; a() names the marker that they were applied. */
public abstract class c {
    public String a() {
        return "preset_ids_applied";
    }

    public abstract String a(int env);

    public abstract String b(int env);
}
