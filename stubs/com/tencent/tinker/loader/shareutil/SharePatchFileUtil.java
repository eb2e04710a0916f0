/*
 * Stand-in for Tinker's SharePatchFileUtil (the maker's hot-patch loader, not served by any
 * registry): file helpers of the patch loader.
 */
package com.tencent.tinker.loader.shareutil;

import java.io.IOException;
import java.util.zip.ZipFile;

public class SharePatchFileUtil {
    public static void closeZip(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException ignored) {
            }
        }
    }
}
