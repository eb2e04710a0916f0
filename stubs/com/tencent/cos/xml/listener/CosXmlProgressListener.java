/*
 * Stand-in for the COS XML SDK listener (not served): bytes done of the total.
 */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
