/*
 * Holds a rank, three contact strings and a long score under tags 0 to 4. rank is the only field
 * read with the flag true and written unconditionally. The strings are skipped when null, and the
 * score is skipped when 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Detail extends FileEntry {

    public int rank = 0;

    public String name = "";

    public String email = "";

    public String phone = "";

    public long score = 0L;

    public Detail() {
    }

    @Override
    public FileEntry newInit() {
        return new Detail();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.rank = jceinputstream.read(this.rank, 0, true);
        this.name = jceinputstream.readString(1, false);
        this.email = jceinputstream.readString(2, false);
        this.phone = jceinputstream.readString(3, false);
        this.score = jceinputstream.read(this.score, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.rank, 0);
        // An empty string is not null, so name is still written when it holds "". Of these fields,
        // only the numeric score is dropped at its default.
        if (this.name != null) {
            jceoutputstream.write(this.name, 1);
        }
        if (this.email != null) {
            jceoutputstream.write(this.email, 2);
        }
        if (this.phone != null) {
            jceoutputstream.write(this.phone, 3);
        }
        if (this.score != 0L) {
            jceoutputstream.write(this.score, 4);
        }
    }
}
