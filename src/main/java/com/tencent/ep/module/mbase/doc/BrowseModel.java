/*
 * Plain holder for one browsing record. It pairs a document model with a bookmark, the time the
 * item was last opened and an integer type. All four fields are set and read through getters and
 * setters with no checks, so any of them may be null or zero.
 */
package com.tencent.ep.module.mbase.doc;

import app.protocol.BookMark;

/**
 * 单条浏览记录模型
 */

public class BrowseModel {
    private DocModel docModel;      //文档
    private BookMark bookMarkModel; //书签
    private long lastAccessTime;    //最后一次打开时间
    private int type;

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DocModel getDocModel() {
        return docModel;
    }

    public void setDocModel(DocModel docModel) {
        this.docModel = docModel;
    }

    public BookMark getBookMarkModel() {
        return bookMarkModel;
    }

    public void setBookMarkModel(BookMark bookMarkModel) {
        this.bookMarkModel = bookMarkModel;
    }

    @Override
    public String toString() {
        // The labels in this output carry an m prefix that the field names lack, so logs show
        // mLastAccessTime rather than lastAccessTime.
        return "BrowseModel{" +
                "mLastAccessTime=" + lastAccessTime +
                ", type=" + type +
                ", mDocModel=" + docModel +
                ", mBookMarkModel=" + bookMarkModel +
                '}';
    }
}
