/*
 * Stand-in for the X5 (TBS) SDK's ConsoleMessage (the maker's, not served by any registry).
 */
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    int lineNumber();

    String sourceId();
}
