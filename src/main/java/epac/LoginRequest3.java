/*
 * Carries four required strings (name, source, type and token) and a required int code, plus an
 * optional timestamp, under tags 0 to 5. readFrom and writeTo keep the same tag order, starting
 * with the strings at tag 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class LoginRequest3 extends FileEntry {
    public String name = "";
    public String source = "";
    public String type = "";
    public String token = "";
    public int code = 0;
    public long timestamp = 0;

    @Override
    public FileEntry newInit() {
        return new LoginRequest3();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.name = input.readString(0, true);
        this.source = input.readString(1, true);
        this.type = input.readString(2, true);
        this.token = input.readString(3, true);
        this.code = input.read(this.code, 4, true);
        this.timestamp = input.read(this.timestamp, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.name, 0);
        output.write(this.source, 1);
        output.write(this.type, 2);
        output.write(this.token, 3);
        output.write(this.code, 4);
        // A zero timestamp is omitted, so on the wire a value of 0 and a missing tag look the
        // same.
        if (this.timestamp != 0) {
            output.write(this.timestamp, 5);
        }
    }
}
