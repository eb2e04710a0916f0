/*
 * Stand-in for the COS XML SDK result model (not served): where the object now is.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public final String accessUrl;

    public CosXmlResult(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
