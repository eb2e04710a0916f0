/*
 * Tagged record with the same field layout as IntStringMap, except that the code at tag 0 is
 * required on read and always written.
 */
package talretec;

import java.util.HashMap;
import java.util.Map;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class StringMapResult extends FileEntry {

    public int code = 0;
    public String message = "";
    public Map<Integer, String> extras = null;

    /**
     * One-entry sample map, filled in the static block, that gives the reader the Integer and
     * String types of tag 2.
     */
    static Map<Integer, String> defaultMap = new HashMap<>();

    @Override
    public FileEntry newInit() {
        return new StringMapResult();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.message = _is.readString(1, false);
        this.extras = (Map<Integer, String>) _is.read((Object) defaultMap, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        if (this.message != null) {
            _os.write(this.message, 1);
        }
        if (this.extras != null) {
            _os.write(this.extras, 2);
        }
    }

    static {
        defaultMap.put(0, "");
    }
}
