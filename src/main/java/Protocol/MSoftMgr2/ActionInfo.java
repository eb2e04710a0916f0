/*
 * Holds one download or install action record and converts it to and from tagged fields. writeTo
 * emits tags 0 through 24 in ascending order, and readFrom asks for them in the same order. Tags 0
 * to 4 are always written and required on read. Every later tag is optional: writeTo skips it when
 * the field still holds its unset value, and readFrom accepts its absence. Three static templates,
 * finished in the static block, tell the reader which nested struct and array types to decode for
 * tags 4, 23 and 24.
 */
package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ActionInfo extends FileEntry {
    /**
     * Templates shared by every instance, which readFrom passes to the reader to identify the
     * struct and byte-array types for tags 4, 23 and 24.
     */
    static SoftKeyV2 cache_softkey = new SoftKeyV2();
    static byte[] cache_backendExtendInfo = new byte[1];
    /**
     * Left null at declaration and allocated by the static block, which runs after the field
     * initializers above and before any readFrom call.
     */
    static byte[] cache_frontendExtendInfo;
    public int downStep;
    public int usedTime;
    public int retryTimes;
    public int downType;
    public SoftKeyV2 softkey;
    public int pos;
    public long downSize;
    public long fileSize;
    public String url;
    public String redirectUrl;
    public String realPkgName;
    public String realChannelId;
    public int installType;
    public int downFrom;
    public int errorCode;
    public String errorMsg;
    public int downnetType;
    public String downNetName;
    public int reportNetType;
    public String reportNetName;
    public int isPkgValid;
    public int silentType;
    public long downloadStartTime;
    public byte[] backendExtendInfo;
    public byte[] frontendExtendInfo;

    /**
     * These defaults are also the unset markers writeTo checks: zero for numbers and -1 for
     * isPkgValid. Strings start as "", which is non-null, so a fresh instance still writes every
     * string tag.
     */
    public ActionInfo() {
        this.downStep = 0;
        this.usedTime = 0;
        this.retryTimes = 0;
        this.downType = 0;
        this.softkey = null;
        this.pos = 0;
        this.downSize = 0L;
        this.fileSize = 0L;
        this.url = "";
        this.redirectUrl = "";
        this.realPkgName = "";
        this.realChannelId = "";
        this.installType = 0;
        this.downFrom = 0;
        this.errorCode = 0;
        this.errorMsg = "";
        this.downnetType = 0;
        this.downNetName = "";
        this.reportNetType = 0;
        this.reportNetName = "";
        // -1 means unset, so writeTo omits tag 20 only for -1; a real 0 is still sent.
        this.isPkgValid = -1;
        this.silentType = 0;
        this.downloadStartTime = 0L;
        this.backendExtendInfo = null;
        this.frontendExtendInfo = null;
    }

    @Override
    public FileEntry newInit() {
        return new ActionInfo();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // The first five tags are written without checks because readFrom treats them as required;
        // dropping one would break decoding.
        output.write(this.downStep, 0);
        output.write(this.usedTime, 1);
        output.write(this.retryTimes, 2);
        output.write(this.downType, 3);
        output.write(this.softkey, 4);
        // Optional tags: numbers are skipped when equal to their constructor default, strings and
        // arrays only when null, so an empty string is still sent. For example, pos 0 writes
        // nothing for tag 5, while pos 3 writes tag 5.
        if (this.pos != 0) {
            output.write(this.pos, 5);
        }
        if (this.downSize != 0L) {
            output.write(this.downSize, 6);
        }
        if (this.fileSize != 0L) {
            output.write(this.fileSize, 7);
        }
        if (this.url != null) {
            output.write(this.url, 8);
        }
        if (this.redirectUrl != null) {
            output.write(this.redirectUrl, 9);
        }
        if (this.realPkgName != null) {
            output.write(this.realPkgName, 10);
        }
        if (this.realChannelId != null) {
            output.write(this.realChannelId, 11);
        }
        if (this.installType != 0) {
            output.write(this.installType, 12);
        }
        if (this.downFrom != 0) {
            output.write(this.downFrom, 13);
        }
        if (this.errorCode != 0) {
            output.write(this.errorCode, 14);
        }
        if (this.errorMsg != null) {
            output.write(this.errorMsg, 15);
        }
        if (this.downnetType != 0) {
            output.write(this.downnetType, 16);
        }
        if (this.downNetName != null) {
            output.write(this.downNetName, 17);
        }
        if (this.reportNetType != 0) {
            output.write(this.reportNetType, 18);
        }
        if (this.reportNetName != null) {
            output.write(this.reportNetName, 19);
        }
        // Compares with -1, not 0, to match the constructor default: isPkgValid 0 writes tag 20,
        // isPkgValid -1 does not.
        if (this.isPkgValid != -1) {
            output.write(this.isPkgValid, 20);
        }
        if (this.silentType != 0) {
            output.write(this.silentType, 21);
        }
        if (this.downloadStartTime != 0L) {
            output.write(this.downloadStartTime, 22);
        }
        // Byte arrays are skipped only when null; an empty array is still written under its tag.
        if (this.backendExtendInfo != null) {
            output.write(this.backendExtendInfo, 23);
        }
        if (this.frontendExtendInfo != null) {
            output.write(this.frontendExtendInfo, 24);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        // The true flag on tags 0 to 4 makes their presence mandatory, mirroring the unconditional
        // writes in writeTo.
        this.downStep = input.read(this.downStep, 0, true);
        this.usedTime = input.read(this.usedTime, 1, true);
        this.retryTimes = input.read(this.retryTimes, 2, true);
        this.downType = input.read(this.downType, 3, true);
        // The reader returns a general result that is cast back to SoftKeyV2; cache_softkey
        // supplies the struct type to build.
        this.softkey = (SoftKeyV2) input.read(ActionInfo.cache_softkey, 4, true);
        // Tags 5 to 24 are read as optional, because writeTo may have skipped any of them.
        this.pos = input.read(this.pos, 5, false);
        this.downSize = input.read(this.downSize, 6, false);
        this.fileSize = input.read(this.fileSize, 7, false);
        this.url = input.read(8, false);
        this.redirectUrl = input.read(9, false);
        this.realPkgName = input.read(10, false);
        this.realChannelId = input.read(11, false);
        this.installType = input.read(this.installType, 12, false);
        this.downFrom = input.read(this.downFrom, 13, false);
        this.errorCode = input.read(this.errorCode, 14, false);
        this.errorMsg = input.read(15, false);
        this.downnetType = input.read(this.downnetType, 16, false);
        this.downNetName = input.read(17, false);
        this.reportNetType = input.read(this.reportNetType, 18, false);
        this.reportNetName = input.read(19, false);
        this.isPkgValid = input.read(this.isPkgValid, 20, false);
        this.silentType = input.read(this.silentType, 21, false);
        this.downloadStartTime = input.read(this.downloadStartTime, 22, false);
        // Both byte-array reads take the one-byte templates filled in the static block.
        this.backendExtendInfo = input.read(ActionInfo.cache_backendExtendInfo, 23, false);
        this.frontendExtendInfo = input.read(ActionInfo.cache_frontendExtendInfo, 24, false);
    }

    static {
        // Sets the backend template's single byte and allocates the frontend template, whose
        // declaration has no initializer.
        ActionInfo.cache_backendExtendInfo[0] = 0;
        (ActionInfo.cache_frontendExtendInfo = new byte[1])[0] = 0;
    }
}
