/*
 * Config item with id (tag 0), timestamp (1), name (2) and level (3). id is read as required and
 * the others fall back to their current values when absent. On write, id and level are always
 * emitted, timestamp only when non-zero and name only when non-null.
 */
package solrabex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public class ConfigEntry extends FileEntry {
    public int id = 0;
    public int level = 0;
    public String name = "";
    public long timestamp = 0;

    @Override
    public FileEntry newInit() {
        return new ConfigEntry();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.read(this.id, 0, true);
        this.timestamp = jceInputStream.read(this.timestamp, 1, false);
        this.name = jceInputStream.readString(2, false);
        this.level = jceInputStream.read(this.level, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        if (this.timestamp != 0) {
            jceOutputStream.write(this.timestamp, 1);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 2);
        }
        jceOutputStream.write(this.level, 3);
    }
}
