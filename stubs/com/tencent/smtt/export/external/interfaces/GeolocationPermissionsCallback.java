/*
 * Stand-in for the X5 (TBS) SDK's GeolocationPermissionsCallback (the maker's, not served by any
 * registry).
 */
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
