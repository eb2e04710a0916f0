/*
 * Holds a required app id plus optional name, url and int type. The writer omits nulls and a zero
 * type.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ServiceConfig extends FileEntry {
    public String appId = "";
    public String name = "";
    public String url = "";
    public int type = 0;

    public FileEntry newInit() {
        return new ServiceConfig();
    }

    /**
     * Only appId passes true. The other tags may be absent.
     */
    public void readFrom(JceInputStream jceinputstream) {
        appId = jceinputstream.readString(0, true);
        name = jceinputstream.readString(1, false);
        url = jceinputstream.readString(2, false);
        type = jceinputstream.read(type, 3, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(appId, 0);
        if (name != null)
            jceoutputstream.write(name, 1);
        if (url != null)
            jceoutputstream.write(url, 2);
        // A zero type matches the default and is not written.
        if (type != 0)
            jceoutputstream.write(type, 3);
    }
}
