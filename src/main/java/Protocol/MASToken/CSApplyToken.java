/*
 * Carries an account id, a login key, an aid and a biz_data string at tags 0 to 3. writeTo writes
 * every field without any null or zero check, and readFrom reads every tag as required, so both
 * sides expect all four tags in the stream.
 */
package Protocol.MASToken;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CSApplyToken extends FileEntry {
    public long accountId = 0;
    public String loginkey = "";
    public String aid = "";
    public String biz_data = "";

    public CSApplyToken() {
    }

    @Override
    public FileEntry newInit() {
        return new CSApplyToken();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.accountId, 0);
        jceOutputStream.write(this.loginkey, 1);
        jceOutputStream.write(this.aid, 2);
        jceOutputStream.write(this.biz_data, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every read is marked required, unlike the optional reads in the APuppet records.
        this.accountId = jceInputStream.read(this.accountId, 0, true);
        this.loginkey = jceInputStream.readString(1, true);
        this.aid = jceInputStream.readString(2, true);
        this.biz_data = jceInputStream.readString(3, true);
    }
}
