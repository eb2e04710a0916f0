package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Force-bind request of the first account protocol (command 3514): moves a binding held by another account.
 * Tags follow the field order; the first 4 are required.
 */
public final class ForceBindRequest extends FileEntry {
    private static final byte[] EMPTY = new byte[0];
    public long accountId = 0L;
    public String token = "";
    public int authType = 0;
    public byte[] authData = null;
    public long timestamp = 0L;
    public String openId = "";
    public String source = "";
    public String ticket = "";

    public FileEntry newInit() {
        return new ForceBindRequest();
    }

    public void readFrom(JceInputStream input) {
        accountId = input.read(accountId, 0, true);
        token = input.read(token, 1, true);
        authType = input.read(authType, 2, true);
        authData = input.read(EMPTY, 3, true);
        timestamp = input.read(timestamp, 4, false);
        openId = input.read(openId, 5, false);
        source = input.read(source, 6, false);
        ticket = input.read(ticket, 7, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(accountId, 0);
        output.write(token != null ? token : "", 1);
        output.write(authType, 2);
        output.write(authData != null ? authData : EMPTY, 3);
        output.write(timestamp, 4);
        if (openId != null)
            output.write(openId, 5);
        if (source != null)
            output.write(source, 6);
        if (ticket != null)
            output.write(ticket, 7);
    }
}
