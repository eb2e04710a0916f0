package Protocol.MCommon;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * One typed extra value of the common header.
 */
public final class CommonExtra extends FileEntry {
    public int type = 0;
    public String value = "";

    @Override
    public FileEntry newInit() {
        return new CommonExtra();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.type, 0);
        output.write(this.value == null ? "" : this.value, 1);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.type = input.read(this.type, 0, false);
        this.value = input.readString(1, false);
    }
}
