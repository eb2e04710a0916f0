package shark.network;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Response body with ResponseItem pages at tag 2 and a cursor string at tag 3.
 */
public final class ResponseBody2 extends FileEntry {
    static ArrayList<ResponseItem> cachePages = new ArrayList<>();
    public int errorCode = 0;
    public int retryCount = 0;
    public ArrayList<ResponseItem> pages = null;
    public String nextCursor = "";

    @Override
    public FileEntry newInit() {
        return new ResponseBody2();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.errorCode != 0) {
            jceOutputStream.write(this.errorCode, 0);
        }
        if (this.retryCount != 0) {
            jceOutputStream.write(this.retryCount, 1);
        }
        if (this.pages != null) {
            jceOutputStream.write(this.pages, 2);
        }
        // nextCursor is sent whenever non-null, including empty.
        if (this.nextCursor != null) {
            jceOutputStream.write(this.nextCursor, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.errorCode = jceInputStream.read(this.errorCode, 0, false);
        this.retryCount = jceInputStream.read(this.retryCount, 1, false);
        this.pages = (ArrayList) jceInputStream.read((Object) cachePages, 2, false);
        this.nextCursor = jceInputStream.readString(3, false);
    }

    static {
        // The one element tells the reader that page entries are ResponseItem structs.
        cachePages.add(new ResponseItem());
    }
}
