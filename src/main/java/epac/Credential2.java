package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Mobile credential of the account protocol: the phone number, the SMS code (or other secret)
 * and the caller's current account. Only id is required.
 */
public final class Credential2 extends FileEntry {
    public String id = "";
    public String secret = "";
    public String token = "";

    public FileEntry newInit() {
        return new Credential2();
    }

    public void readFrom(JceInputStream input) {
        id = input.readString(0, true);
        secret = input.read(secret, 1, false);
        token = input.read(token, 2, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(id, 0);
        if (secret != null)
            output.write(secret, 1);
        if (token != null)
            output.write(token, 2);
    }
}
