/*
 * Stand-in for the maker's commonbase QQPIM JCE struct CommElementInfo (the maker's SDK, not
 * served): one element of a cloud list, its fields as strings data1..data8 (tags 0..7).
 */
package com.tencent.ep.commonbase.QQPIM;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CommElementInfo extends FileEntry {
    public String data1 = "";
    public String data2 = "";
    public String data3 = "";
    public String data4 = "";
    public String data5 = "";
    public String data6 = "";
    public String data7 = "";
    public String data8 = "";

    @Override
    public FileEntry newInit() {
        return new CommElementInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        String[] d = {data1, data2, data3, data4, data5, data6, data7, data8};
        for (int i = 0; i < d.length; i++) {
            if (d[i] != null) {
                out.write(d[i], i);
            }
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        data1 = in.readString(0, false);
        data2 = in.readString(1, false);
        data3 = in.readString(2, false);
        data4 = in.readString(3, false);
        data5 = in.readString(4, false);
        data6 = in.readString(5, false);
        data7 = in.readString(6, false);
        data8 = in.readString(7, false);
    }
}
