/*
 * Config file entry. version, payload and checksum at tags 0 to 2 are read as required and always
 * written. offset, size and flags at tags 3 to 5 are optional and written only when non-zero.
 */
package solrabex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ConfigInfo extends FileEntry {
    /**
     * One-byte template array passed to read so that tag 1 decodes as a byte array; its single
     * byte is set to 0 in the static block.
     */
    static byte[] defaultPayload = new byte[1];
    public int checksum = 0;
    public int flags = 0;
    public int offset = 0;
    public byte[] payload = null;
    public int size = 0;
    public int version = 0;
    /** The 16-byte key of a config file's header (ConfigFileReader); not on the wire. */
    public byte[] key = null;

    static {
        defaultPayload[0] = (byte) 0;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.version = jceInputStream.read(this.version, 0, true);
        // defaultPayload only supplies the type here; payload receives the array that read returns
        // for tag 1.
        this.payload = jceInputStream.read(defaultPayload, 1, true);
        this.checksum = jceInputStream.read(this.checksum, 2, true);
        this.offset = jceInputStream.read(this.offset, 3, false);
        this.size = jceInputStream.read(this.size, 4, false);
        this.flags = jceInputStream.read(this.flags, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.version, 0);
        jceOutputStream.write(this.payload, 1);
        jceOutputStream.write(this.checksum, 2);
        // E.g. offset 0 and size 128 write tag 4 but not tag 3; reading then leaves offset at its
        // current value.
        if (this.offset != 0) {
            jceOutputStream.write(this.offset, 3);
        }
        if (this.size != 0) {
            jceOutputStream.write(this.size, 4);
        }
        if (this.flags != 0) {
            jceOutputStream.write(this.flags, 5);
        }
    }
}
