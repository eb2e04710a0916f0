/*
 * Holds a name, a length and data bytes at tags 0 to 2, read with the flag true and always
 * written. Optional comment and encoding fields follow at tags 3 and 4.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Packet extends FileEntry {

    public String name = "";

    public int length = 0;

    public byte data[] = null;

    public String comment = "";

    public int encoding = 1;

    public Packet() {
    }

    @Override
    public FileEntry newInit() {
        return new Packet();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.name = jceinputstream.readString(0, true);
        this.length = jceinputstream.read(this.length, 1, true);
        // cache_data is a one-byte static array whose static type picks the byte-array read
        // overload. The decoded array is stored in data.
        this.data = jceinputstream.read(cache_data, 2, true);
        this.comment = jceinputstream.readString(3, false);
        this.encoding = jceinputstream.read(this.encoding, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.name, 0);
        // length is written as assigned and is not checked against data.length.
        jceoutputstream.write(this.length, 1);
        jceoutputstream.write(this.data, 2);
        if (this.comment != null) {
            jceoutputstream.write(this.comment, 3);
        }
        // encoding starts at 1, so only values other than 1 produce tag 4.
        if (1 != this.encoding) {
            jceoutputstream.write(this.encoding, 4);
        }
    }

    static byte cache_data[] = new byte[1];

    static {
        cache_data[0] = 0;
    }
}
