package com.tencent.ep.module.mbase.doc;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.AppDownloadTask;

/**
 * 文档模型: one document that the user downloads or has opened. The task process hands it to the
 * main process in an intent ("key_doc_model"), so it is Parcelable.
 */
public class DocModel implements Parcelable {
    public String name;             // file name: from the url or the response, then as saved
    public String url;
    public long size;               // size the server announced or the task reports
    public long lastAccessTime;
    public long createTime;         // when the download was asked for
    public AppDownloadTask task;    // the download task, once there is one

    public DocModel() {
    }

    protected DocModel(Parcel in) {
        name = in.readString();
        url = in.readString();
        size = in.readLong();
        lastAccessTime = in.readLong();
        createTime = in.readLong();
        task = in.readParcelable(AppDownloadTask.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeLong(lastAccessTime);
        dest.writeLong(createTime);
        dest.writeParcelable(task, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocModel> CREATOR = new Creator<DocModel>() {
        @Override
        public DocModel createFromParcel(Parcel in) {
            return new DocModel(in);
        }

        @Override
        public DocModel[] newArray(int size) {
            return new DocModel[size];
        }
    };
}
