/*
 * Maps a document record to stream tags 0 to 6. id, title, author, page count and checksum bytes
 * at tags 0 to 4 are read with the flag true and always written. description and revision at tags
 * 5 and 6 are read with the flag false and written conditionally.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Document extends FileEntry {

    public long id = 0L;

    public String title = "";

    public String author = "";

    public int pages = 0;

    public byte checksum[] = null;

    public String description = "";

    public int revision = 1;

    public Document() {
    }

    @Override
    public FileEntry newInit() {
        return new Document();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.id = jceinputstream.read(this.id, 0, true);
        this.title = jceinputstream.readString(1, true);
        this.author = jceinputstream.readString(2, true);
        this.pages = jceinputstream.read(this.pages, 3, true);
        // cache_checksum is a one-byte static array whose static type selects the byte-array read
        // overload. The decoded array replaces checksum.
        this.checksum = jceinputstream.read(cache_checksum, 4, true);
        this.description = jceinputstream.readString(5, false);
        this.revision = jceinputstream.read(this.revision, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.id, 0);
        jceoutputstream.write(this.title, 1);
        jceoutputstream.write(this.author, 2);
        jceoutputstream.write(this.pages, 3);
        jceoutputstream.write(this.checksum, 4);
        if (this.description != null) {
            jceoutputstream.write(this.description, 5);
        }
        // revision starts at 1, so an unchanged instance writes only tags 0 to 5 and omits tag 6.
        // Setting revision to 2 would add tag 6.
        if (1 != this.revision) {
            jceoutputstream.write(this.revision, 6);
        }
    }

    static byte cache_checksum[] = new byte[1];

    static {
        cache_checksum[0] = 0;
    }
}
