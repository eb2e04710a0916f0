/*
 * Tagged record holding an optional code, a message and a map from Long keys to IntStringMap
 * values, at tags 0 to 2. Null fields and a zero code are skipped on write.
 */
package talretec;

import java.util.HashMap;
import java.util.Map;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class LongMapContainer extends FileEntry {

    public int code = 0;
    public String message = "";
    public Map<Long, IntStringMap> entries = null;

    /**
     * Sample map with one 0L key mapped to a new IntStringMap, set up in the static block, giving
     * the reader the key and value types of tag 2.
     */
    static Map<Long, IntStringMap> defaultMap = new HashMap<>();

    @Override
    public FileEntry newInit() {
        return new LongMapContainer();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, false);
        this.message = _is.readString(1, false);
        this.entries = (Map<Long, IntStringMap>) _is.read((Object) defaultMap, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.code != 0) {
            _os.write(this.code, 0);
        }
        if (this.message != null) {
            _os.write(this.message, 1);
        }
        if (this.entries != null) {
            _os.write(this.entries, 2);
        }
    }

    static {
        IntStringMap defaultEntry = new IntStringMap();
        defaultMap.put(0L, defaultEntry);
    }
}
