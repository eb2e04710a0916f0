/*
 * Stores a long value under tag 0 and an int list under tag 1, both optional on read. writeTo
 * omits the value when it is 0 and the list when it is null, so neither a zero value nor a null
 * list reaches the stream.
 */
package talretec;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class NumberList extends FileEntry {

    public long value = 0;

    public ArrayList<Integer> ids = null;

    static ArrayList<Integer> defaultIds = new ArrayList<Integer>();

    static {
        defaultIds.add(0);
    }

    public NumberList() {
    }

    @Override
    public FileEntry newInit() {
        return new NumberList();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.value = _is.read(this.value, 0, false);
        this.ids = (ArrayList<Integer>) _is.read((Object) defaultIds, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (0 != this.value) {
            _os.write(this.value, 0);
        }
        if (null != this.ids) {
            _os.write(this.ids, 1);
        }
    }

}
