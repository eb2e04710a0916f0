/*
 * Carries one request entry as a tagged struct and converts it to and from a stream: writeTo emits
 * tags 0 to 7 and readFrom reads the same tags in the same order into the public fields. Tag 0 is
 * written unconditionally and is the only one read as required. Every other tag is written only
 * when non-zero or non-null. A missing int tag leaves that field at the value it held before the
 * read.
 */
package shark.network;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Item extends FileEntry {
    /**
     * Static samples shared by every instance; readFrom passes them to the reader to mark the type
     * expected at tags 3, 4, 5 and 7.
     */
    static byte[] cacheData = new byte[1];
    static Sequence cacheHeader = new Sequence();
    static byte[] cacheChecksum = new byte[1];
    static Map<String, String> cacheExtras = new HashMap();
    public int protocolVersion = 0;
    public int pageSize = 0;
    public int pageIndex = 0;
    public byte[] data = null;
    public Sequence header = null;
    public byte[] checksum = null;
    public int recordCount = 0;
    public Map<String, String> extras = null;

    @Override
    public FileEntry newInit() {
        return new Item();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // protocolVersion goes out even at 0, because readFrom asks for tag 0 with the required
        // flag set.
        jceOutputStream.write(this.protocolVersion, 0);
        if (this.pageSize != 0) {
            jceOutputStream.write(this.pageSize, 1);
        }
        if (this.pageIndex != 0) {
            jceOutputStream.write(this.pageIndex, 2);
        }
        if (this.data != null) {
            jceOutputStream.write(this.data, 3);
        }
        if (this.header != null) {
            jceOutputStream.write((FileEntry) this.header, 4);
        }
        if (this.checksum != null) {
            jceOutputStream.write(this.checksum, 5);
        }
        if (this.recordCount != 0) {
            jceOutputStream.write(this.recordCount, 6);
        }
        if (this.extras != null) {
            jceOutputStream.write(this.extras, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.protocolVersion = jceInputStream.read(this.protocolVersion, 0, true);
        this.pageSize = jceInputStream.read(this.pageSize, 1, false);
        this.pageIndex = jceInputStream.read(this.pageIndex, 2, false);
        this.data = jceInputStream.read(cacheData, 3, false);
        this.header = (Sequence) jceInputStream.read(cacheHeader, 4, false);
        this.checksum = jceInputStream.read(cacheChecksum, 5, false);
        this.recordCount = jceInputStream.read(this.recordCount, 6, false);
        this.extras = (Map) jceInputStream.read((Object) cacheExtras, 7, false);
    }

    static {
        // The map sample holds one ("", "") entry, so the reader sees a String-to-String map
        // rather than an empty one.
        cacheData[0] = 0;
        cacheChecksum[0] = 0;
        cacheExtras.put("", "");
    }
}
