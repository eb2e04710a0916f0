/*
 * Wraps a single int that writeTo always sends under tag 0 and readFrom requires under tag 0.
 */
package Protocol.MShark;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class IntValue extends FileEntry {
    public int value;

    public IntValue() {
        this.value = 0;
    }

    @Override
    public FileEntry newInit() {
        return new IntValue();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.value, 0);
    }

    @Override
    public void readFrom(JceInputStream input) {
        // The current value is passed so the reader knows an int is expected, and true makes tag 0
        // mandatory.
        this.value = input.read(this.value, 0, true);
    }
}
