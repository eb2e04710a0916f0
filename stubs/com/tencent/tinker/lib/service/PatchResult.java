/*
 * Stand-in for Tinker's PatchResult (the maker's hot-patch loader, not served by any registry):
 * the outcome of merging one patch file.
 */
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;
    public String rawPatchFilePath;
    public long costTime;
    public Throwable e;

    @Override
    public String toString() {
        return "PatchResult{success=" + isSuccess + ", path=" + rawPatchFilePath + ", cost="
                + costTime + (e == null ? "" : ", error=" + e) + "}";
    }
}
