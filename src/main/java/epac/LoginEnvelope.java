package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Login request of the first account protocol (command 3503): client type, auth type and its credential bytes.
 * Tags follow the field order; the first 3 are required.
 */
public final class LoginEnvelope extends FileEntry {
    private static final byte[] EMPTY = new byte[0];
    public int clientType = 0;
    public int authType = 0;
    public byte[] authData = null;
    public String source = "";

    public FileEntry newInit() {
        return new LoginEnvelope();
    }

    public void readFrom(JceInputStream input) {
        clientType = input.read(clientType, 0, true);
        authType = input.read(authType, 1, true);
        authData = input.read(EMPTY, 2, true);
        source = input.read(source, 3, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(clientType, 0);
        output.write(authType, 1);
        output.write(authData != null ? authData : EMPTY, 2);
        if (source != null)
            output.write(source, 3);
    }
}
