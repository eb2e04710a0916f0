/*
 * Wraps one int code under tag 0, read as required and always written, so a code of 0 is still
 * sent.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CodeHolder extends FileEntry {
    public int code = 0;

    @Override
    public FileEntry newInit() {
        return new CodeHolder();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.code = input.read(this.code, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.code, 0);
    }
}
