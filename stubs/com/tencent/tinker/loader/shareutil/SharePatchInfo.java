/*
 * Stand-in for Tinker's SharePatchInfo (the maker's hot-patch loader, not served by any
 * registry): the installed patch's old and new version.
 */
package com.tencent.tinker.loader.shareutil;

public class SharePatchInfo {
    public String oldVersion;
    public String newVersion;

    @Override
    public String toString() {
        return "old:" + oldVersion + ", new:" + newVersion;
    }
}
