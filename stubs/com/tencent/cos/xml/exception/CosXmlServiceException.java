/*
 * Stand-in for the COS XML SDK server-side error (not served).
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
