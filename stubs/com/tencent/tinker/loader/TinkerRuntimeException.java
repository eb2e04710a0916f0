/*
 * Stand-in for Tinker's TinkerRuntimeException (the maker's hot-patch loader, not served by any
 * registry): thrown when the patch runtime cannot be set up.
 */
package com.tencent.tinker.loader;

public class TinkerRuntimeException extends RuntimeException {
    public TinkerRuntimeException(String message) {
        super(message);
    }
}
