/*
 * Stores a rank at tag 0 and owner and url strings at tags 1 and 2. rank is always written, the
 * strings only when not null, and readFrom reads them in the same tag order.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Endpoint extends FileEntry {

    public int rank = 0;

    public String owner = "";

    public String url = "";

    public Endpoint() {
    }

    @Override
    public FileEntry newInit() {
        return new Endpoint();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.rank = jceinputstream.read(this.rank, 0, true);
        this.owner = jceinputstream.readString(1, false);
        this.url = jceinputstream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.rank, 0);
        // Empty strings pass this check and are written.
        if (this.owner != null) {
            jceoutputstream.write(this.owner, 1);
        }
        if (this.url != null) {
            jceoutputstream.write(this.url, 2);
        }
    }
}
