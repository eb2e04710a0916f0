/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Crypto hooks the host hands to the SDK. */
public interface n {
    byte[] a(byte[] data);

    byte[] b(byte[] data);
}
