/*
 * Holds a required int type and three required strings, plus an optional long expiry at tag 4. The
 * expiry is omitted when it is 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class TokenInfo extends FileEntry {
    public int type = 0;
    public String token = "";
    public String openId = "";
    public String appId = "";
    public long expireTime = 0L;

    public FileEntry newInit() {
        return new TokenInfo();
    }

    public void readFrom(JceInputStream jceinputstream) {
        type = jceinputstream.read(type, 0, true);
        token = jceinputstream.readString(1, true);
        openId = jceinputstream.readString(2, true);
        appId = jceinputstream.readString(3, true);
        // Only the expiry is optional. A reader without tag 4 keeps the 0 it passed in.
        expireTime = jceinputstream.read(expireTime, 4, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(type, 0);
        jceoutputstream.write(token, 1);
        jceoutputstream.write(openId, 2);
        jceoutputstream.write(appId, 3);
        // A zero expiry is not written, matching the default.
        if (expireTime != 0L)
            jceoutputstream.write(expireTime, 4);
    }
}
