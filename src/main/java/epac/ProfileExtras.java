/*
 * Wraps one integer-keyed map of strings under tag 0, which readFrom requires and writeTo always
 * writes.
 */
package epac;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ProfileExtras extends FileEntry {
    
    public Map<Integer, String> extras = null;
    
    /**
     * Template map for the tag 0 read; the static block gives it a single entry of 0 mapped to an
     * empty string.
     */
    static Map<Integer, String> defaultMap = new HashMap<Integer, String>();

    static {
        defaultMap.put(0, "");
    }

    public ProfileExtras() {
    }

    @Override
    public FileEntry newInit() {
        return new ProfileExtras();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.extras = (Map<Integer, String>) _is.read((Object)defaultMap, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.extras, 0);
    }

}
