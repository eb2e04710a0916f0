/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Builds the channel and the provider. */
public class SharkFactory {
    public SharkChannel createChannel() {
        return new SharkChannel() {
        };
    }

    public SharkProvider createProvider() {
        return new SharkProvider() {
        };
    }
}
