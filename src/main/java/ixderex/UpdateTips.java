/*
 * Holds the tip data of an order under tags 0 to 4: download URL, MD5, start and end times, and a
 * title. readFrom reads all five with false as the last argument.
 */
package ixderex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * 消息提示
 */
public final class UpdateTips
        extends
        FileEntry {

    public FileEntry newInit() {
        return new UpdateTips();
    }

    public UpdateTips() {
    }

    /**
     * 下载地址
     */
    public String downloadUrl = "";

    /**
     * MD5
     */
    public String md5 = "";

    /**
     * 开始时间
     */
    public int startTime = 0;

    /**
     * 结束时间
     */
    public int endTime = 0;

    /**
     * 显示的标题
     */
    public String title = "";


    public void readFrom(JceInputStream _ins) {
        downloadUrl = _ins.readString(0, false);
        md5 = _ins.readString(1, false);
        startTime = _ins.read(startTime, 2, false);
        endTime = _ins.read(endTime, 3, false);
        title = _ins.readString(4, false);
    }

    /**
     * Strings are skipped only when null and times only when zero, so an empty URL is still
     * written while a start time of 0 is left out.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != downloadUrl) {
            _os.write(downloadUrl, 0);
        }
        if (null != md5) {
            _os.write(md5, 1);
        }
        if (0 != startTime) {
            _os.write(startTime, 2);
        }
        if (0 != endTime) {
            _os.write(endTime, 3);
        }
        if (null != title) {
            _os.write(title, 4);
        }
    }

}
