package selbeno;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Head of a profile push (tag 0 of RequestBundle): cmd names the push, 20002 a profile change.
 */
public final class MessageHeader extends FileEntry {
    public int cmd = 0;

    @Override
    public FileEntry newInit() {
        return new MessageHeader();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.cmd, 0);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.cmd = input.read(this.cmd, 0, true);
    }
}
