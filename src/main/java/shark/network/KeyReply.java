/*
 * Maps four optional tags onto the fields of a key reply, with writeTo and readFrom using the same
 * tag numbers 0 to 3.
 */
package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class KeyReply extends FileEntry {
    /**
     * One-byte sample passed to the reader so that tag 1 is decoded as a byte array.
     */
    static byte[] cacheSecret = new byte[1];
    public int mode = 0;
    public byte[] secret = null;
    public String keyId = "";
    public int flags = 0;

    @Override
    public FileEntry newInit() {
        return new KeyReply();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.mode != 0) {
            jceOutputStream.write(this.mode, 0);
        }
        if (this.secret != null) {
            jceOutputStream.write(this.secret, 1);
        }
        // keyId starts as "" and is written whenever non-null, so a fresh instance still emits tag
        // 2 as an empty string.
        if (this.keyId != null) {
            jceOutputStream.write(this.keyId, 2);
        }
        if (this.flags != 0) {
            jceOutputStream.write(this.flags, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.mode = jceInputStream.read(this.mode, 0, false);
        this.secret = jceInputStream.read(cacheSecret, 1, false);
        this.keyId = jceInputStream.readString(2, false);
        this.flags = jceInputStream.read(this.flags, 3, false);
    }

    static {
        cacheSecret[0] = 0;
    }
}
