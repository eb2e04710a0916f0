/*
 * Single-method callback interface that hands a boolean result to its implementer.
 */
package com.tencent.ep.module.mbase.doc;

public interface DocCallback {

    void callback(boolean aBoolean);

}
