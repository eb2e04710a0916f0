/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** A channel of one shark instance. */
public interface SharkChannel {
}
