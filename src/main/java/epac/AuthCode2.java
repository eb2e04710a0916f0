package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * QQ credential of the account protocol: open id (appId), union id (secret), access token (code)
 * and nickname (token). Only appId is required.
 */
public final class AuthCode2 extends FileEntry {
    public String appId = "";
    public String secret = "";
    public String code = "";
    public String token = "";

    public FileEntry newInit() {
        return new AuthCode2();
    }

    public void readFrom(JceInputStream input) {
        appId = input.readString(0, true);
        secret = input.read(secret, 1, false);
        code = input.read(code, 2, false);
        token = input.read(token, 3, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(appId, 0);
        if (secret != null)
            output.write(secret, 1);
        if (code != null)
            output.write(code, 2);
        if (token != null)
            output.write(token, 3);
    }
}
