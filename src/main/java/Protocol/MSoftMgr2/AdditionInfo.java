/*
 * Holds extra context for a report, such as session, search, channel and timing values, as sixteen
 * tagged fields, 0 through 15, all optional. writeTo skips a long or int field when it is 0 and a
 * string field only when it is null, so empty strings are still sent. readFrom asks for every tag
 * in the same ascending order with the required flag false, so a record with any subset of fields
 * decodes. BackendExtendInfo embeds this struct as its tag 0.
 */
package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class AdditionInfo extends FileEntry {
    public long sessionId;
    public String searchKeyWord;
    public String rmdRelatedPkgName;
    public long sourceCategoryId;
    public long ddsId;
    public String channelId;
    public int jumpSource;
    public String itemEventReportContext;
    public String fileMd5;
    public long startTimeStamp;
    public long categoryId;
    public String yybInterfaceName;
    public String yybLastInterfaceName;
    public int transPartnerId;
    public String reportType;
    public String extraData;

    /**
     * Numbers default to 0, which writeTo treats as unset. Strings default to "", which writeTo
     * still sends because it only tests for null.
     */
    public AdditionInfo() {
        this.sessionId = 0L;
        this.searchKeyWord = "";
        this.rmdRelatedPkgName = "";
        this.sourceCategoryId = 0L;
        this.ddsId = 0L;
        this.channelId = "";
        this.jumpSource = 0;
        this.itemEventReportContext = "";
        this.fileMd5 = "";
        this.startTimeStamp = 0L;
        this.categoryId = 0L;
        this.yybInterfaceName = "";
        this.yybLastInterfaceName = "";
        this.transPartnerId = 0;
        this.reportType = "";
        this.extraData = "";
    }

    @Override
    public FileEntry newInit() {
        return new AdditionInfo();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Each field is guarded by its own unset test, so a fresh instance writes only the eleven
        // string tags, all empty, and no numeric ones.
        if (this.sessionId != 0L) {
            output.write(this.sessionId, 0);
        }
        if (this.searchKeyWord != null) {
            output.write(this.searchKeyWord, 1);
        }
        if (this.rmdRelatedPkgName != null) {
            output.write(this.rmdRelatedPkgName, 2);
        }
        // Any non-zero long is written, including negative values; only exactly 0 is skipped.
        if (this.sourceCategoryId != 0L) {
            output.write(this.sourceCategoryId, 3);
        }
        if (this.ddsId != 0L) {
            output.write(this.ddsId, 4);
        }
        if (this.channelId != null) {
            output.write(this.channelId, 5);
        }
        // An int guard works the same way: jumpSource 0 omits tag 6, and jumpSource 2 writes it.
        if (this.jumpSource != 0) {
            output.write(this.jumpSource, 6);
        }
        if (this.itemEventReportContext != null) {
            output.write(this.itemEventReportContext, 7);
        }
        if (this.fileMd5 != null) {
            output.write(this.fileMd5, 8);
        }
        if (this.startTimeStamp != 0L) {
            output.write(this.startTimeStamp, 9);
        }
        if (this.categoryId != 0L) {
            output.write(this.categoryId, 10);
        }
        if (this.yybInterfaceName != null) {
            output.write(this.yybInterfaceName, 11);
        }
        if (this.yybLastInterfaceName != null) {
            output.write(this.yybLastInterfaceName, 12);
        }
        if (this.transPartnerId != 0) {
            output.write(this.transPartnerId, 13);
        }
        if (this.reportType != null) {
            output.write(this.reportType, 14);
        }
        if (this.extraData != null) {
            output.write(this.extraData, 15);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Every read passes false as the required flag because writeTo can omit any tag. Tags are
        // requested in the same ascending order they are written.
        this.sessionId = input.read(this.sessionId, 0, false);
        // String reads pass only the tag and the flag, with no prior value, unlike the numeric
        // reads around them.
        this.searchKeyWord = input.read(1, false);
        this.rmdRelatedPkgName = input.read(2, false);
        this.sourceCategoryId = input.read(this.sourceCategoryId, 3, false);
        this.ddsId = input.read(this.ddsId, 4, false);
        this.channelId = input.read(5, false);
        this.jumpSource = input.read(this.jumpSource, 6, false);
        this.itemEventReportContext = input.read(7, false);
        this.fileMd5 = input.read(8, false);
        this.startTimeStamp = input.read(this.startTimeStamp, 9, false);
        this.categoryId = input.read(this.categoryId, 10, false);
        this.yybInterfaceName = input.read(11, false);
        this.yybLastInterfaceName = input.read(12, false);
        this.transPartnerId = input.read(this.transPartnerId, 13, false);
        this.reportType = input.read(14, false);
        this.extraData = input.read(15, false);
    }
}
