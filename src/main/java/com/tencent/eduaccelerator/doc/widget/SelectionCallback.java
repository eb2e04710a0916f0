/*
 * Told true when all documents become selected, and false when that ends.
 */
package com.tencent.eduaccelerator.doc.widget;

public interface SelectionCallback {

    void callback(boolean selectAll);
}
