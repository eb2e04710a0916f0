/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

/** Process-wide provider of the shark instances. */
public interface SharkProvider {
}
