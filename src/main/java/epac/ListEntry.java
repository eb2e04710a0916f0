/*
 * Describes one list entry with seven fields under tags 0 to 6, every one optional on read.
 * writeTo omits zero numbers and a null label, but always writes the enabled flag. A fresh entry
 * therefore encodes only its empty label at tag 4 and enabled at tag 5.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ListEntry extends FileEntry {
    public int kind = 0;
    public int level = 0;
    public int size = 0;
    public long timestamp = 0;
    public String label = "";
    public boolean enabled = false;
    public short priority = 0;

    @Override
    public FileEntry newInit() {
        return new ListEntry();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.kind = input.read(this.kind, 0, false);
        this.level = input.read(this.level, 1, false);
        this.size = input.read(this.size, 2, false);
        this.timestamp = input.read(this.timestamp, 3, false);
        this.label = input.readString(4, false);
        this.enabled = input.read(this.enabled, 5, false);
        this.priority = input.read(this.priority, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.kind != 0) {
            output.write(this.kind, 0);
        }
        if (this.level != 0) {
            output.write(this.level, 1);
        }
        if (this.size != 0) {
            output.write(this.size, 2);
        }
        if (this.timestamp != 0) {
            output.write(this.timestamp, 3);
        }
        if (this.label != null) {
            output.write(this.label, 4);
        }
        // A boolean has no skip check, so tag 5 appears in every encoded entry, false included,
        // even though readFrom treats it as optional.
        output.write(this.enabled, 5);
        if (this.priority != 0) {
            output.write(this.priority, 6);
        }
    }
}
