package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * WeChat credential of the first account protocol: open id, nickname, token and code.
 * Tags follow the field order; the first 1 are required.
 */
public final class WxTokenInfo extends FileEntry {
    public String openId = "";
    public String nickname = "";
    public String token = "";
    public String code = "";

    public FileEntry newInit() {
        return new WxTokenInfo();
    }

    public void readFrom(JceInputStream input) {
        openId = input.read(openId, 0, true);
        nickname = input.read(nickname, 1, false);
        token = input.read(token, 2, false);
        code = input.read(code, 3, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(openId != null ? openId : "", 0);
        if (nickname != null)
            output.write(nickname, 1);
        if (token != null)
            output.write(token, 2);
        if (code != null)
            output.write(code, 3);
    }
}
