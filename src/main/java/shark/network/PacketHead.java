package shark.network;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Packet head with every field optional; its records list holds Item structs at tag 3.
 */
public final class PacketHead extends FileEntry {
    /**
     * This template gives the reader the struct type for tag 2.
     */
    static Protocol.MCommon.CommonData cacheCommon = new Protocol.MCommon.CommonData();
    static ArrayList<Item> cacheRecords = new ArrayList<>();
    public int errorCode = 0;
    public int retryCount = 0;
    public Protocol.MCommon.CommonData common = null;
    public ArrayList<Item> records = null;
    public String nextKey = "";
    public String token = "";
    public long timestamp = 0;

    @Override
    public FileEntry newInit() {
        return new PacketHead();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.errorCode != 0) {
            jceOutputStream.write(this.errorCode, 0);
        }
        if (this.retryCount != 0) {
            jceOutputStream.write(this.retryCount, 1);
        }
        if (this.common != null) {
            jceOutputStream.write(this.common, 2);
        }
        if (this.records != null) {
            jceOutputStream.write(this.records, 3);
        }
        // Strings are written whenever non-null, so empty strings still go out.
        if (this.nextKey != null) {
            jceOutputStream.write(this.nextKey, 4);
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
        this.errorCode = jceInputStream.read(this.errorCode, 0, false);
        this.retryCount = jceInputStream.read(this.retryCount, 1, false);
        this.common = (Protocol.MCommon.CommonData) jceInputStream.read(cacheCommon, 2, false);
        this.records = (ArrayList) jceInputStream.read((Object) cacheRecords, 3, false);
        this.nextKey = jceInputStream.readString(4, false);
        this.token = jceInputStream.readString(5, false);
        this.timestamp = jceInputStream.read(this.timestamp, 6, false);
    }

    static {
        // The one element tells the reader that list entries are Item structs.
        cacheRecords.add(new Item());
    }
}
