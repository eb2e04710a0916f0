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
        // Only rank is required; name, email, phone and score are optional.
        this.rank = jceinputstream.a(this.rank, 0, true);
        this.name = jceinputstream.a(1, false);
        this.email = jceinputstream.a(2, false);
        this.phone = jceinputstream.a(3, false);
        this.score = jceinputstream.a(this.score, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.a(this.rank, 0);
        // Null strings are omitted and come back as empty strings on read.
        if (this.name != null) {
            jceoutputstream.a(this.name, 1);
        }
        if (this.email != null) {
            jceoutputstream.a(this.email, 2);
        }
        if (this.phone != null) {
            jceoutputstream.a(this.phone, 3);
        }
        // A score of 0 is not written, and the reader's default of 0 restores it.
        if (this.score != 0L) {
            jceoutputstream.a(this.score, 4);
        }
    }
}
