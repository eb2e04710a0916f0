/*
 * Wire record that wraps a single Integer-to-String map under required tag 0; CSReportInfo uses it
 * as its list element type.
 */
package com.tencent.ep.featurereport.Protocol.MMGRReport;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ReportRecord extends FileEntry {
    public Map<Integer, String> mapRecord = null;

    /**
     * Sample map holding one entry, 0 mapped to an empty string, which gives read the key and
     * value types for tag 0.
     */
    static Map<Integer, String> defaultRecordMap = new HashMap<Integer, String>();

    static{
        Integer keys = 0;
        String values = "";

        defaultRecordMap.put(keys, values);
    }

    @Override
    public FileEntry newInit() {
        return new ReportRecord();
    }
    @Override
    public void readFrom(JceInputStream inputStream) {
        mapRecord = (Map<Integer, String>)inputStream.read((Object) defaultRecordMap,0,true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(mapRecord,0);
    }
}
