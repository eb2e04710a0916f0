/*
 * Holds one key/value entry plus a value-type code at tags 0 to 2. The two strings are skipped on
 * write when null, and valueType is skipped when 0. PAction and PNode carry lists of these
 * entries.
 */
package Protocol.APuppet;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class PBundleKV extends FileEntry {
    public String aKey = "";
    public int valueType = 0;
    public String aValue = "";

    public PBundleKV() {
    }

    @Override
    public FileEntry newInit() {
        return new PBundleKV();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.aKey = jceInputStream.readString(0, false);
        this.valueType = jceInputStream.read(this.valueType, 1, false);
        this.aValue = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.aKey != null) {
            jceOutputStream.write(this.aKey, 0);
        }
        // A fresh reader passes 0 as valueType's default, so skipping 0 here still round-trips to
        // the same value.
        if (this.valueType != 0) {
            jceOutputStream.write(this.valueType, 1);
        }
        if (this.aValue != null) {
            jceOutputStream.write(this.aValue, 2);
        }
    }

}
