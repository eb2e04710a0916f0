/*
 * Stand-in for Tinker's PatchResult (the maker's hot-patch loader): the outcome of one merge.
 */
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {
    public boolean isSuccess;
    public String rawPatchFilePath;
    public long costTime;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", rawPatchFilePath=" + rawPatchFilePath
                + ", costTime=" + costTime + "}";
    }
}
