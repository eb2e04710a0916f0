package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * WeChat credential of the account protocol: open id (phone), union id (password), access token
 * (code) and refresh token (type). Only phone is required.
 */
public final class Account2 extends FileEntry {
    public String phone = "";
    public String password = "";
    public String code = "";
    public String type = "";

    public FileEntry newInit() {
        return new Account2();
    }

    public void readFrom(JceInputStream input) {
        phone = input.readString(0, true);
        password = input.read(password, 1, false);
        code = input.read(code, 2, false);
        type = input.read(type, 3, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(phone, 0);
        if (password != null)
            output.write(password, 1);
        if (code != null)
            output.write(code, 2);
        if (type != null)
            output.write(type, 3);
    }
}
