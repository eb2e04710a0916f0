/*
 * Stand-in for the maker's commonbase QQPIM JCE struct CommList (the maker's SDK, not served): a
 * cloud list of one type, its elements in vctCommList (tag 0).
 */
package com.tencent.ep.commonbase.QQPIM;

import java.util.ArrayList;
import java.util.Collections;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CommList extends FileEntry {
    public ArrayList<CommElementInfo> vctCommList = null;

    @Override
    public FileEntry newInit() {
        return new CommList();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (vctCommList != null) {
            out.write(vctCommList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        vctCommList = in.read(new ArrayList<>(Collections.singletonList(new CommElementInfo())), 0, false);
    }
}
