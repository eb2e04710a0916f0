/*
 * Holds a required timestamp, name and source, plus an optional mode, under tags 0 to 3, in the
 * same order for reading and writing.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ClientInfo extends FileEntry {
    public long timestamp = 0;
    public String name = "";
    public String source = "";
    public int mode = 1;

    @Override
    public FileEntry newInit() {
        return new ClientInfo();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.timestamp = input.read(this.timestamp, 0, true);
        this.name = input.readString(1, true);
        this.source = input.readString(2, true);
        this.mode = input.read(this.mode, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.timestamp, 0);
        output.write(this.name, 1);
        output.write(this.source, 2);
        // Mode starts at 1, so only a mode other than 1 is written; a mode of 0 does reach the
        // wire.
        if (1 != this.mode) {
            output.write(this.mode, 3);
        }
    }
}
