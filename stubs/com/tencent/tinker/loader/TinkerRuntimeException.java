/*
 * Stand-in for Tinker's TinkerRuntimeException (the maker's hot-patch loader): thrown when the
 * patch runtime cannot be installed.
 */
package com.tencent.tinker.loader;

public class TinkerRuntimeException extends RuntimeException {
    public TinkerRuntimeException(String message) {
        super(message);
    }
}
