/*
 * Carries a required timestamp, app id and token, plus an optional extra string and mode, under
 * tags 0 to 4. The required fields are always written, and extra is skipped only when it is null.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class VersionInfo extends FileEntry {
    public long timestamp = 0;
    public String appId = "";
    public String token = "";
    public String extra = "";
    public int mode = 1;

    @Override
    public FileEntry newInit() {
        return new VersionInfo();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.timestamp = input.read(this.timestamp, 0, true);
        this.appId = input.readString(1, true);
        this.token = input.readString(2, true);
        this.extra = input.readString(3, false);
        this.mode = input.read(this.mode, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.timestamp, 0);
        output.write(this.appId, 1);
        output.write(this.token, 2);
        if (this.extra != null) {
            output.write(this.extra, 3);
        }
        // Mode starts at 1, so only other values are written; a mode of 0 is sent explicitly.
        if (1 != this.mode) {
            output.write(this.mode, 4);
        }
    }
}
