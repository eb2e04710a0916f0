/*
 * Holds a priority, a sender, a list of string tags, an alias, a summary and an expiry at stream
 * tags 0 to 5. Only priority is read with the flag true and written every time. The strings and
 * the list are skipped when null and expiry when 0, and readFrom reads the tags in the same order
 * writeTo writes them.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class LabelList extends FileEntry {

    public int priority = 0;

    public String sender = "";

    public ArrayList<String> tags = null;

    public String alias = "";

    public String summary = "";

    public long expiry = 0L;

    public LabelList() {
    }

    @Override
    public FileEntry newInit() {
        return new LabelList();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.priority = jceinputstream.read(this.priority, 0, true);
        this.sender = jceinputstream.readString(1, false);
        // The static cache_tags list, holding one String, is passed because the element type is
        // erased at runtime. The result is cast to ArrayList.
        this.tags = (ArrayList) jceinputstream.read((Object) cache_tags, 2, false);
        this.alias = jceinputstream.readString(3, false);
        this.summary = jceinputstream.readString(4, false);
        this.expiry = jceinputstream.read(this.expiry, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.priority, 0);
        if (this.sender != null) {
            jceoutputstream.write(this.sender, 1);
        }
        if (this.tags != null) {
            jceoutputstream.write(this.tags, 2);
        }
        if (this.alias != null) {
            jceoutputstream.write(this.alias, 3);
        }
        if (this.summary != null) {
            jceoutputstream.write(this.summary, 4);
        }
        // expiry is a long, so the test uses 0L, and an expiry of 0 produces no tag 5.
        if (this.expiry != 0L) {
            jceoutputstream.write(this.expiry, 5);
        }
    }

    static ArrayList<String> cache_tags = new ArrayList<>();

    static {
        cache_tags.add("");
    }
}
