/*
 * Holds a required long id and string name, plus an optional int type at tag 2. The type is
 * written only when it is nonzero.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class UserInfo2 extends FileEntry {
    public long id = 0;
    public String name = "";
    public int type = 0;

    public FileEntry newInit() {
        return new UserInfo2();
    }

    public void readFrom(JceInputStream jceinputstream) {
        id = jceinputstream.read(id, 0, true);
        name = jceinputstream.readString(1, true);
        // Type may be absent. The current value, 0 on a fresh instance, is what read gets as the
        // fallback.
        type = jceinputstream.read(type, 2, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(id, 0);
        jceoutputstream.write(name, 1);
        if (type != 0)
            jceoutputstream.write(type, 2);
    }
}
