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
        // Tags 0 through 5 are required; cover, caption, layout and footer may be absent.
        this.id = jceinputstream.a(this.id, 0, true);
        this.title = jceinputstream.a(1, true);
        this.author = jceinputstream.a(2, true);
        this.pages = jceinputstream.a(this.pages, 3, true);
        this.createdAt = jceinputstream.a(this.createdAt, 4, true);
        this.publisher = jceinputstream.a(5, true);
        // The one-byte sample array only marks the type; a missing cover leaves the field null.
        this.cover = jceinputstream.a(cache_cover, 6, false);
        this.caption = jceinputstream.a(7, false);
        this.layout = jceinputstream.a(this.layout, 8, false);
        this.footer = jceinputstream.a(9, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.a(this.id, 0);
        jceoutputstream.a(this.title, 1);
        jceoutputstream.a(this.author, 2);
        jceoutputstream.a(this.pages, 3);
        jceoutputstream.a(this.createdAt, 4);
        jceoutputstream.a(this.publisher, 5);
        // A null cover is skipped and reads back as null, since the field starts as null.
        if (this.cover != null) {
            jceoutputstream.a(this.cover, 6);
        }
        if (this.caption != null) {
            jceoutputstream.a(this.caption, 7);
        }
        // Layout 1 is omitted because the reader starts layout at 1 and restores it from there.
        if (1 != this.layout) {
            jceoutputstream.a(this.layout, 8);
        }
        // A null footer is skipped and reads back as an empty string rather than null.
        if (this.footer != null) {
            jceoutputstream.a(this.footer, 9);
        }
    }

    static byte cache_cover[] = new byte[1];

    static {
        // The sample array is filled once per class load and shared by all reads.
        cache_cover[0] = 0;
    }
}
