/*
 * Carries a session's id, name, source and token, all required, plus an optional note, under tags
 * 0 to 4. The four required fields are written every time. The note is written only when it is not
 * null, so an empty note still appears.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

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
        this.id = input.read(this.id, 0, true);
        this.name = input.readString(1, true);
        this.source = input.readString(2, true);
        this.token = input.readString(3, true);
        this.note = input.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.id, 0);
        output.write(this.name, 1);
        output.write(this.source, 2);
        output.write(this.token, 3);
        if (this.note != null) {
            output.write(this.note, 4);
        }
    }
}
