/*
 * Holds a result code and a token string. ret at tag 0 is written on every call and read as
 * required, while token at tag 1 is skipped when null and read as optional.
 */
package Protocol.MASToken;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/*
struct SCApplyToken {
    0 : int ret = 0;
    1 : string token = "";
};*/

public final class SCApplyToken extends FileEntry {
    public int ret = 0;
    public String token = "";

    public SCApplyToken() {
    }

    @Override
    public FileEntry newInit() {
        return new SCApplyToken();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.token != null) {
            jceOutputStream.write(this.token, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        // Read as optional to match writeTo, which drops tag 1 when token is null.
        this.token = jceInputStream.readString(1, false);
    }
}
