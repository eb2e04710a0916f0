/*
 * Stand-in for Beacon's EventType (the maker's analytics SDK, not served).
 */
package com.tencent.beacon.event.open;

public enum EventType {
    NORMAL, REALTIME
}
