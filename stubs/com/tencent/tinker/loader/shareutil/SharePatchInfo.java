/*
 * Stand-in for Tinker's SharePatchInfo (the maker's hot-patch loader): the old and new patch
 * versions a version check compares.
 */
package com.tencent.tinker.loader.shareutil;

public class SharePatchInfo {
    public String oldVersion;
    public String newVersion;
}
