/*
 * Holds three string fields under tags 0, 1 and 2. writeTo skips a field only when it is null, so
 * the "" defaults from the constructor are still sent. readFrom reads all three tags as optional,
 * so any of them may be absent.
 */
package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class FrontendExtendInfo extends FileEntry {
    public String systemInstallResultCode;
    public String installType;
    public String businessSourceId;

    public FrontendExtendInfo() {
        this.systemInstallResultCode = "";
        this.installType = "";
        this.businessSourceId = "";
    }

    @Override
    public FileEntry newInit() {
        return new FrontendExtendInfo();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Each string is guarded by a null check only, so a fresh instance writes all three tags
        // with empty values.
        if (this.systemInstallResultCode != null) {
            output.write(this.systemInstallResultCode, 0);
        }
        if (this.installType != null) {
            output.write(this.installType, 1);
        }
        if (this.businessSourceId != null) {
            output.write(this.businessSourceId, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        // All three reads pass false, so a message carrying none of tags 0 to 2 still decodes.
        this.systemInstallResultCode = input.read(0, false);
        this.installType = input.read(1, false);
        this.businessSourceId = input.read(2, false);
    }
}
