package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Bind and unbind request of the first account protocol (commands 3504 and 3505): the session, auth type and credential bytes.
 * Tags follow the field order; the first 5 are required.
 */
public final class BindSession extends FileEntry {
    private static final byte[] EMPTY = new byte[0];
    public long accountId = 0L;
    public String token = "";
    public int clientType = 0;
    public int authType = 0;
    public byte[] authData = null;
    public String source = "";

    public FileEntry newInit() {
        return new BindSession();
    }

    public void readFrom(JceInputStream input) {
        accountId = input.read(accountId, 0, true);
        token = input.read(token, 1, true);
        clientType = input.read(clientType, 2, true);
        authType = input.read(authType, 3, true);
        authData = input.read(EMPTY, 4, true);
        source = input.read(source, 5, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(accountId, 0);
        output.write(token != null ? token : "", 1);
        output.write(clientType, 2);
        output.write(authType, 3);
        output.write(authData != null ? authData : EMPTY, 4);
        if (source != null)
            output.write(source, 5);
    }
}
