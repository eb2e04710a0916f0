/*
 * Carries a session id string at tag 0 and an int at tag 1, both optional on write and read.
 */
package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class SessionRequest extends FileEntry {
    public String sessionId = "";
    public int index = 0;

    @Override
    public FileEntry newInit() {
        return new SessionRequest();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // sessionId starts as "" and is therefore written by a fresh instance, even when empty.
        if (this.sessionId != null) {
            jceOutputStream.write(this.sessionId, 0);
        }
        if (this.index != 0) {
            jceOutputStream.write(this.index, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The string is read without a sample because readString names the type directly.
        this.sessionId = jceInputStream.readString(0, false);
        this.index = jceInputStream.read(this.index, 1, false);
    }
}
