package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * id is required; message at tag 1 is optional and is not written when null.
 */
public final class MessageInfo extends FileEntry {
    public long id = 0;
    public String message = "";

    public FileEntry newInit() {
        return new MessageInfo();
    }

    public void readFrom(JceInputStream jceinputstream) {
        id = jceinputstream.read(id, 0, true);
        message = jceinputstream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(id, 0);
        if (message != null)
            jceoutputstream.write(message, 1);
    }
}
