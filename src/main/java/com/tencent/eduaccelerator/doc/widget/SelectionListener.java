/*
 * Receives the DocModel of a row that a click selects or deselects.
 */
package com.tencent.eduaccelerator.doc.widget;

import com.tencent.ep.module.mbase.doc.DocModel;

public interface SelectionListener {

    /**
     * 选择监听
     */
    void onItemSelected(DocModel dm);

    /**
     * 取消选择
     */
    void onItemDeselected(DocModel dm);
}
