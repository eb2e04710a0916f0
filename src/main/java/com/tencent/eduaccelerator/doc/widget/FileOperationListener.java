package com.tencent.eduaccelerator.doc.widget;

import com.tencent.ep.module.mbase.doc.DocModel;

/**
 * 文件操作监听
 */
public interface FileOperationListener {

    /**
     * 文件操作回调
     */
    void onFileOperationResult(int result, DocModel dm);
}
