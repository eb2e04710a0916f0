/*
 * Wraps one required int code at tag 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ResultCode extends FileEntry {
    public int code = 0;

    public FileEntry newInit() {
        return new ResultCode();
    }

    /**
     * Tag 0 must be present, so a stream without it cannot decode.
     */
    public void readFrom(JceInputStream jceinputstream) {
        code = jceinputstream.read(code, 0, true);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(code, 0);
    }
}
