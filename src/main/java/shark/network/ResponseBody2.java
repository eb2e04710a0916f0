/*
 * Carries a response body with two counters, a list of ResponseItem entries and a string. writeTo
 * and readFrom use the same tags 0 to 3, and each tag is optional on both sides.
 */
package shark.network;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Response body with ResponseItem items at tag 2 and a cursor string at tag 3.
 */
public final class ResponseBody2 extends FileEntry {
    /**
     * One-element sample list shared by all instances; the static block puts a ResponseItem in it
     * so the reader knows the element type for tag 2.
     */
    static ArrayList<ResponseItem> cacheItems = new ArrayList<>();
    public int seqNo = 0;
    public int retryCount = 0;
    public ArrayList<ResponseItem> items = null;
    public String token = "";

    @Override
    public FileEntry newInit() {
        return new ResponseBody2();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.seqNo != 0) {
            jceOutputStream.write(this.seqNo, 0);
        }
        if (this.retryCount != 0) {
            jceOutputStream.write(this.retryCount, 1);
        }
        if (this.items != null) {
            jceOutputStream.write(this.items, 2);
        }
        // token is sent whenever non-null, including empty.
        if (this.token != null) {
            jceOutputStream.write(this.token, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.seqNo = jceInputStream.read(this.seqNo, 0, false);
        this.retryCount = jceInputStream.read(this.retryCount, 1, false);
        // The result is cast to a raw ArrayList, so the element type rests on the sample list's
        // single ResponseItem.
        this.items = (ArrayList) jceInputStream.read((Object) cacheItems, 2, false);
        this.token = jceInputStream.readString(3, false);
    }

    static {
        // Runs once per class load, so the sample list always holds exactly one element.
        cacheItems.add(new ResponseItem());
    }
}
