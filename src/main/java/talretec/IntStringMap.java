/*
 * Tagged record holding a code, a message and an Integer-to-String map at tags 0 to 2, all read as
 * optional. LongMapContainer uses it as its map value type.
 */
package talretec;

import java.util.HashMap;
import java.util.Map;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class IntStringMap extends FileEntry {

    public int code = 0;
    public String message = "";
    public Map<Integer, String> extras = null;

    /**
     * One-entry sample map, filled in the static block, that tells the reader the key and value
     * types of tag 2; every instance shares it.
     */
    static Map<Integer, String> defaultMap = new HashMap<>();

    @Override
    public FileEntry newInit() {
        return new IntStringMap();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, false);
        this.message = _is.readString(1, false);
        this.extras = (Map<Integer, String>) _is.read((Object) defaultMap, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A zero code is not written. Reading into a new instance passes its current value, 0, as
        // the default for tag 0.
        if (this.code != 0) {
            _os.write(this.code, 0);
        }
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
