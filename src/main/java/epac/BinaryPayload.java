/*
 * Holds required offset, size and byte-array tags, plus an optional message and a mode. Mode is
 * written only when it differs from its default of 1.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class BinaryPayload extends FileEntry {
    /**
     * A one-byte array used only as the prototype for read on tag 2. The static block sets its
     * single byte to 0.
     */
    static byte[] emptyBytes = new byte[1];
    public int offset = 0;
    public int size = 0;
    public byte[] data = null;
    public String message = "";
    public int mode = 1;

    static
    {
        emptyBytes[0] = 0;
    }

    public FileEntry newInit() {
        return new BinaryPayload();
    }
    public void readFrom(JceInputStream jceinputstream)
    {
        offset = jceinputstream.read(offset, 0, true);
        size = jceinputstream.read(size, 1, true);
        // Tag 2 is required, so data comes from the stream and not from this shared prototype
        // array.
        data = jceinputstream.read(emptyBytes, 2, true);
        message = jceinputstream.readString(3, false);
        mode = jceinputstream.read(mode, 4, false);
    }
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(offset, 0);
        jceoutputstream.write(size, 1);
        jceoutputstream.write(data, 2);
        if(message != null)
            jceoutputstream.write(message, 3);
        // Mode defaults to 1 on both sides. A value of 1 is skipped, so a reader without tag 4
        // keeps 1.
        if(1 != mode)
            jceoutputstream.write(mode, 4);
    }
}
