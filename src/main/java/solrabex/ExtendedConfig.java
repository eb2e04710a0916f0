/*
 * Wide config record of 22 fields at tags 0 to 21 with mixed defaults. id (tag 0) is read as
 * required and always written. Every other numeric field is written only when it differs from its
 * initial value: -1 for parentId, priority, weight, ttl, startIndex, endIndex and limit, 1 for
 * kind, and 0 for the rest. Strings are written whenever they are non-null. Numeric reads pass the
 * current value as the fallback, so an absent tag leaves the initial value in place.
 */
package solrabex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ExtendedConfig extends FileEntry {
    public int batchSize = 0;
    public int delayMs = 0;
    public String description = "";
    /**
     * A field left at -1 is not written, while 0 is; e.g. parentId 0 produces tag 2, and parentId
     * -1 produces nothing.
     */
    public int endIndex = -1;
    public byte flag = (byte) 0;
    public int id = 0;
    /**
     * kind starts at 1, so kind 1 is omitted on write, and kind 0 is written through writeByte at
     * tag 4.
     */
    public byte kind = 1;
    public String label = "";
    public int limit = -1;
    public String name = "";
    public int offset = 0;
    public int parentId = -1;
    public int position = 0;
    public int priority = -1;
    public int rank = 0;
    public String signature = "";
    public int startIndex = -1;
    public String token = "";
    public long timestamp = 0;
    public int ttl = -1;
    public String url = "";
    public int weight = -1;

    @Override
    public FileEntry newInit() {
        return new ExtendedConfig();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.read(this.id, 0, true);
        // Strings use readString, which takes no fallback value, unlike the numeric reads around
        // them.
        this.name = jceInputStream.readString(1, false);
        this.parentId = jceInputStream.read(this.parentId, 2, false);
        this.url = jceInputStream.readString(3, false);
        this.kind = jceInputStream.read(this.kind, 4, false);
        this.priority = jceInputStream.read(this.priority, 5, false);
        this.weight = jceInputStream.read(this.weight, 6, false);
        this.ttl = jceInputStream.read(this.ttl, 7, false);
        // flag and kind are bytes: the byte fallback selects the byte overload of read, and
        // writeTo pairs them with writeByte.
        this.flag = jceInputStream.read(this.flag, 8, false);
        this.delayMs = jceInputStream.read(this.delayMs, 9, false);
        this.batchSize = jceInputStream.read(this.batchSize, 10, false);
        this.label = jceInputStream.readString(11, false);
        this.position = jceInputStream.read(this.position, 12, false);
        this.token = jceInputStream.readString(13, false);
        this.signature = jceInputStream.readString(14, false);
        this.startIndex = jceInputStream.read(this.startIndex, 15, false);
        this.endIndex = jceInputStream.read(this.endIndex, 16, false);
        this.rank = jceInputStream.read(this.rank, 17, false);
        this.description = jceInputStream.readString(18, false);
        this.limit = jceInputStream.read(this.limit, 19, false);
        this.offset = jceInputStream.read(this.offset, 20, false);
        this.timestamp = jceInputStream.read(this.timestamp, 21, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // id is written unconditionally because the reader treats tag 0 as required.
        jceOutputStream.write(this.id, 0);
        // Strings are skipped only when null, and the initial strings are non-null, so a default
        // instance still emits tags 1, 3, 11, 13, 14 and 18.
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        if (this.parentId != -1) {
            jceOutputStream.write(this.parentId, 2);
        }
        if (this.url != null) {
            jceOutputStream.write(this.url, 3);
        }
        if (this.kind != 1) {
            jceOutputStream.writeByte(this.kind, 4);
        }
        if (this.priority != -1) {
            jceOutputStream.write(this.priority, 5);
        }
        if (this.weight != -1) {
            jceOutputStream.write(this.weight, 6);
        }
        if (this.ttl != -1) {
            jceOutputStream.write(this.ttl, 7);
        }
        if (this.flag != (byte) 0) {
            jceOutputStream.writeByte(this.flag, 8);
        }
        if (this.delayMs != 0) {
            jceOutputStream.write(this.delayMs, 9);
        }
        if (this.batchSize != 0) {
            jceOutputStream.write(this.batchSize, 10);
        }
        if (this.label != null) {
            jceOutputStream.write(this.label, 11);
        }
        if (this.position != 0) {
            jceOutputStream.write(this.position, 12);
        }
        if (this.token != null) {
            jceOutputStream.write(this.token, 13);
        }
        if (this.signature != null) {
            jceOutputStream.write(this.signature, 14);
        }
        if (this.startIndex != -1) {
            jceOutputStream.write(this.startIndex, 15);
        }
        if (this.endIndex != -1) {
            jceOutputStream.write(this.endIndex, 16);
        }
        if (this.rank != 0) {
            jceOutputStream.write(this.rank, 17);
        }
        if (this.description != null) {
            jceOutputStream.write(this.description, 18);
        }
        if (this.limit != -1) {
            jceOutputStream.write(this.limit, 19);
        }
        if (this.offset != 0) {
            jceOutputStream.write(this.offset, 20);
        }
        if (this.timestamp != 0) {
            jceOutputStream.write(this.timestamp, 21);
        }
    }
}
