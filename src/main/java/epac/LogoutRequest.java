package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Logout request of the first account protocol (command 3506).
 * Tags follow the field order; the first 3 are required.
 */
public final class LogoutRequest extends FileEntry {
    public long accountId = 0L;
    public String token = "";
    public int clientType = 0;
    public String reason = "";

    public FileEntry newInit() {
        return new LogoutRequest();
    }

    public void readFrom(JceInputStream input) {
        accountId = input.read(accountId, 0, true);
        token = input.read(token, 1, true);
        clientType = input.read(clientType, 2, true);
        reason = input.read(reason, 3, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(accountId, 0);
        output.write(token != null ? token : "", 1);
        output.write(clientType, 2);
        if (reason != null)
            output.write(reason, 3);
    }
}
