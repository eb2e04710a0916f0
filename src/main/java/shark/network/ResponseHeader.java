/*
 * Holds four int fields of a response header. writeTo leaves out zero values at tags 0, 2 and 3
 * but always writes tag 1, and readFrom reads all four as optional.
 */
package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ResponseHeader extends FileEntry {
    /**
     * Every field starts at 0, which is also the value an omitted tag reads back as on a fresh
     * instance.
     */
    public int retCode = 0;
    public int refSeqNo = 0;
    public int cipherType = 0;
    public int retries = 0;

    @Override
    public FileEntry newInit() {
        return new ResponseHeader();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.retCode != 0) {
            jceOutputStream.write(this.retCode, 0);
        }
        // refSeqNo is always written. The others are omitted at 0 and read back as 0 on a fresh
        // instance.
        jceOutputStream.write(this.refSeqNo, 1);
        if (this.cipherType != 0) {
            jceOutputStream.write(this.cipherType, 2);
        }
        if (this.retries != 0) {
            jceOutputStream.write(this.retries, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the field's current value, so on a reused instance a missing tag keeps
        // the old value rather than resetting it to 0.
        this.retCode = jceInputStream.read(this.retCode, 0, false);
        this.refSeqNo = jceInputStream.read(this.refSeqNo, 1, false);
        this.cipherType = jceInputStream.read(this.cipherType, 2, false);
        this.retries = jceInputStream.read(this.retries, 3, false);
    }
}
