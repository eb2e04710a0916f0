/*
 * Wraps a single string that writeTo always sends under tag 0 and readFrom requires under tag 0.
 */
package Protocol.MShark;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class StringValue extends FileEntry {
    public String text;

    public StringValue() {
        this.text = "";
    }

    @Override
    public FileEntry newInit() {
        return new StringValue();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.text, 0);
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Unlike the int read, no prior value is passed here, only the tag and the required flag.
        this.text = input.read(0, true);
    }
}
