/*
 * Maps a record to stream tags 0 to 9. id, title, author, pages, createdAt and publisher at tags 0
 * to 5 are read with the flag true and always written, while cover, caption, layout and footer at
 * tags 6 to 9 are optional. readFrom and writeTo must keep the same tag for each field, since the
 * number is the only link between a written value and the field it is read into.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Record extends FileEntry {

    public long id = 0L;

    public String title = "";

    public String author = "";

    public int pages = 0;

    public long createdAt = 0L;

    public String publisher = "";

    public byte cover[] = null;

    public String caption = "";

    public int layout = 1;

    public String footer = "";

    public Record() {
    }

    @Override
    public FileEntry newInit() {
        return new Record();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.id = jceinputstream.read(this.id, 0, true);
        this.title = jceinputstream.readString(1, true);
        this.author = jceinputstream.readString(2, true);
        this.pages = jceinputstream.read(this.pages, 3, true);
        this.createdAt = jceinputstream.read(this.createdAt, 4, true);
        this.publisher = jceinputstream.readString(5, true);
        // cache_cover is a one-byte static array whose type selects the byte-array read overload.
        // cover is read with the flag false and written only when non-null.
        this.cover = jceinputstream.read(cache_cover, 6, false);
        this.caption = jceinputstream.readString(7, false);
        this.layout = jceinputstream.read(this.layout, 8, false);
        this.footer = jceinputstream.readString(9, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.id, 0);
        jceoutputstream.write(this.title, 1);
        jceoutputstream.write(this.author, 2);
        jceoutputstream.write(this.pages, 3);
        jceoutputstream.write(this.createdAt, 4);
        jceoutputstream.write(this.publisher, 5);
        if (this.cover != null) {
            jceoutputstream.write(this.cover, 6);
        }
        if (this.caption != null) {
            jceoutputstream.write(this.caption, 7);
        }
        // layout starts at 1, so a default instance writes tags 0 to 5, 7 and 9. It skips tag 6
        // because cover is null and tag 8 because layout is 1.
        if (1 != this.layout) {
            jceoutputstream.write(this.layout, 8);
        }
        if (this.footer != null) {
            jceoutputstream.write(this.footer, 9);
        }
    }

    static byte cache_cover[] = new byte[1];

    static {
        cache_cover[0] = 0;
    }
}
