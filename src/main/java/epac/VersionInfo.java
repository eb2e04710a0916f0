package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Timestamp, app id and token are always written. extra and mode are optional.
 */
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
        this.timestamp = input.a(this.timestamp, 0, true);
        this.appId = input.a(1, true);
        this.token = input.a(2, true);
        this.extra = input.a(3, false);
        // mode defaults to 1, not 0. An absent tag 4 therefore reads back as 1.
        this.mode = input.a(this.mode, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.a(this.timestamp, 0);
        output.a(this.appId, 1);
        output.a(this.token, 2);
        if (this.extra != null) {
            output.a(this.extra, 3);
        }
        // Only values other than 1 are written, matching the default of 1 in readFrom. Changing
        // either default alone would silently alter decoded values.
        if (1 != this.mode) {
            output.a(this.mode, 4);
        }
    }
}
