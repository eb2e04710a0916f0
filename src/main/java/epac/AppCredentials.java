/*
 * Holds three required string tags, read and written in tag order 0, 1, 2. The read side must
 * consume them in the order the write side emits them.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class AppCredentials extends FileEntry {
    public String appId = "";
    public String appSecret = "";
    public String redirectUrl = "";

    public FileEntry newInit() {
        return new AppCredentials();
    }

    /**
     * Each readString passes true, so all three tags must be present in the incoming data.
     */
    public void readFrom(JceInputStream jceinputstream) {
        appId = jceinputstream.readString(0, true);
        appSecret = jceinputstream.readString(1, true);
        redirectUrl = jceinputstream.readString(2, true);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(appId, 0);
        jceoutputstream.write(appSecret, 1);
        jceoutputstream.write(redirectUrl, 2);
    }
}
