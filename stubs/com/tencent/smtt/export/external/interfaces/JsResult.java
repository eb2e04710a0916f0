/*
 * Stand-in for the X5 (TBS) SDK's JsResult (the maker's, not served by any registry).
 */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
