/*
 * Carries the header of an outgoing packet: sequence numbers, a common header, a list of Item
 * entries and two strings. writeTo and readFrom use the same tags 0 to 6 and all are optional.
 * Zero ints and null references are left out of the stream. randomKey and token start as "" and
 * are non-null, so a fresh instance still writes both.
 */
package shark.network;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Packet head with every field optional; its items list holds Item structs at tag 3.
 */
public final class PacketHead extends FileEntry {
    /**
     * Shared samples that tell the reader which types to expect at tags 2 and 3.
     */
    static Protocol.MCommon.CommonHeader cacheCommon = new Protocol.MCommon.CommonHeader();
    /**
     * Holds exactly one Item, added in the static block, so the reader knows the element type of
     * the list at tag 3.
     */
    static ArrayList<Item> cacheItems = new ArrayList<>();
    public int seqNo = 0;
    public int refSeqNo = 0;
    public Protocol.MCommon.CommonHeader common = null;
    public ArrayList<Item> items = null;
    public String randomKey = "";
    public String token = "";
    public long timestamp = 0;

    @Override
    public FileEntry newInit() {
        return new PacketHead();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.seqNo != 0) {
            jceOutputStream.write(this.seqNo, 0);
        }
        if (this.refSeqNo != 0) {
            jceOutputStream.write(this.refSeqNo, 1);
        }
        if (this.common != null) {
            jceOutputStream.write(this.common, 2);
        }
        if (this.items != null) {
            jceOutputStream.write(this.items, 3);
        }
        if (this.randomKey != null) {
            jceOutputStream.write(this.randomKey, 4);
        }
        if (this.token != null) {
            jceOutputStream.write(this.token, 5);
        }
        if (this.timestamp != 0) {
            jceOutputStream.write(this.timestamp, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.seqNo = jceInputStream.read(this.seqNo, 0, false);
        this.refSeqNo = jceInputStream.read(this.refSeqNo, 1, false);
        this.common = (Protocol.MCommon.CommonHeader) jceInputStream.read(cacheCommon, 2, false);
        // The cast leaves the element type unchecked, so every element of the list is only as
        // typed as the reader makes it.
        this.items = (ArrayList) jceInputStream.read((Object) cacheItems, 3, false);
        this.randomKey = jceInputStream.readString(4, false);
        this.token = jceInputStream.readString(5, false);
        this.timestamp = jceInputStream.read(this.timestamp, 6, false);
    }

    static {
        // Adding one Item gives the sample list an element whose type the reader can follow.
        cacheItems.add(new Item());
    }
}
