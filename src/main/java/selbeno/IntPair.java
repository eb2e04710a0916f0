package selbeno;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/** Two ints; ProfileRegistry answers a profile change push with (1001 or 1002, profile id). */
public final class IntPair extends FileEntry {
    public int first = 0;
    public int second = 0;

    @Override
    public FileEntry newInit() {
        return new IntPair();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(first, 0);
        out.write(second, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        first = in.read(first, 0, true);
        second = in.read(second, 1, true);
    }
}
