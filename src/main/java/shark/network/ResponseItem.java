/*
 * Carries one response entry with eleven tags, 0 to 10, written by writeTo and read back in the
 * same order by readFrom. Tags 0 and 3 are written unconditionally, but only tag 0 is read with
 * the required flag set. The rest are skipped when zero or null. cursor starts as "" and so is
 * written by a fresh instance. Static samples shared by all instances tell the reader the types
 * expected for the byte arrays, the Sequence struct and the map.
 */
package shark.network;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ResponseItem extends FileEntry {
    /**
     * Type samples for tags 5, 6, 7 and 10. The map gets one ("", "") entry in the static block so
     * that its key and value types are visible to the reader.
     */
    static byte[] cacheData = new byte[1];
    static Sequence cacheHeader = new Sequence();
    static byte[] cacheChecksum = new byte[1];
    static Map<String, String> cacheExtras = new HashMap();
    public int protocolVersion = 0;
    public int pageSize = 0;
    public int pageIndex = 0;
    public int flags = 0;
    public int total = 0;
    public byte[] data = null;
    public Sequence header = null;
    public byte[] checksum = null;
    public int recordCount = 0;
    public String cursor = "";
    public Map<String, String> extras = null;

    @Override
    public FileEntry newInit() {
        return new ResponseItem();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // protocolVersion is always written, because readFrom requires tag 0.
        jceOutputStream.write(this.protocolVersion, 0);
        if (this.pageSize != 0) {
            jceOutputStream.write(this.pageSize, 1);
        }
        if (this.pageIndex != 0) {
            jceOutputStream.write(this.pageIndex, 2);
        }
        // flags is always written, even at 0, but readFrom treats tag 3 as optional.
        jceOutputStream.write(this.flags, 3);
        if (this.total != 0) {
            jceOutputStream.write(this.total, 4);
        }
        if (this.data != null) {
            jceOutputStream.write(this.data, 5);
        }
        if (this.header != null) {
            // Unlike Item, the header at tag 6 is a Sequence struct.
            jceOutputStream.write((FileEntry) this.header, 6);
        }
        if (this.checksum != null) {
            jceOutputStream.write(this.checksum, 7);
        }
        if (this.recordCount != 0) {
            jceOutputStream.write(this.recordCount, 8);
        }
        if (this.cursor != null) {
            jceOutputStream.write(this.cursor, 9);
        }
        if (this.extras != null) {
            jceOutputStream.write(this.extras, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Only tag 0 is required here; a stream without it fails on read instead of falling back
        // to a default.
        this.protocolVersion = jceInputStream.read(this.protocolVersion, 0, true);
        this.pageSize = jceInputStream.read(this.pageSize, 1, false);
        this.pageIndex = jceInputStream.read(this.pageIndex, 2, false);
        this.flags = jceInputStream.read(this.flags, 3, false);
        this.total = jceInputStream.read(this.total, 4, false);
        this.data = jceInputStream.read(cacheData, 5, false);
        this.header = (Sequence) jceInputStream.read(cacheHeader, 6, false);
        this.checksum = jceInputStream.read(cacheChecksum, 7, false);
        this.recordCount = jceInputStream.read(this.recordCount, 8, false);
        // cursor is read as a plain string at tag 9, matching the non-null write in writeTo.
        this.cursor = jceInputStream.readString(9, false);
        this.extras = (Map) jceInputStream.read((Object) cacheExtras, 10, false);
    }

    static {
        // Fills the samples once per class load; they are never changed afterwards.
        cacheData[0] = 0;
        cacheChecksum[0] = 0;
        cacheExtras.put("", "");
    }
}
