/*
 * Wire record that pairs a report id (tag 0) with a list of ReportRecord maps (tag 1). Both tags
 * are required on read and written unconditionally, unlike the optional fields in FeatureInfo.
 */
package com.tencent.ep.featurereport.Protocol.MMGRReport;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CSReportInfo extends FileEntry {
    public int reportID = 0;

    /**
     * Holds one empty ReportRecord that serves as the element-type sample for tag 1.
     */
    static ArrayList<ReportRecord> defaultReportRecords = new ArrayList<ReportRecord>();

    public ArrayList<ReportRecord> vecReportInfo = null;

    static{
        ReportRecord reportRecord;
        reportRecord = new ReportRecord();
        defaultReportRecords.add(reportRecord);
    }

    @Override
    public FileEntry newInit() {
        return new CSReportInfo();
    }
    @Override
    public void readFrom(JceInputStream inputStream) {
        // Reads go in tag order, 0 then 1, the same order writeTo uses.
        reportID = inputStream.read(reportID, 0, true);
        vecReportInfo = (ArrayList<ReportRecord>)inputStream.read((Object) defaultReportRecords, 1, true);
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(reportID, 0);
        jceOutputStream.write(vecReportInfo,1);
    }
}
