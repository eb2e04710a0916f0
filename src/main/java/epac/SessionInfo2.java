package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Tags 0 to 3 are required, including token. Only note is optional.
 */
public final class SessionInfo2 extends FileEntry {
    public long id = 0;
    public String name = "";
    public String source = "";
    public String token = "";
    public String note = "";

    @Override
    public FileEntry newInit() {
        return new SessionInfo2();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.id = input.a(this.id, 0, true);
        this.name = input.a(1, true);
        this.source = input.a(2, true);
        // token is required here, unlike in VersionInfo, where it sits under tag 2.
        this.token = input.a(3, true);
        this.note = input.a(4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.a(this.id, 0);
        output.a(this.name, 1);
        output.a(this.source, 2);
        output.a(this.token, 3);
        // A null note is left out.
        if (this.note != null) {
            output.a(this.note, 4);
        }
    }
}
