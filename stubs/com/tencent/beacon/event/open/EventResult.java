/*
 * Stand-in for Beacon's EventResult (the maker's analytics SDK, not served).
 */
package com.tencent.beacon.event.open;

public final class EventResult {
    public final int errorCode;
    public final String errMsg;

    EventResult(int errorCode, String errMsg) {
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
