/*
 * Describes a query with a code, a name and a count, all required under tags 0 to 2, followed by
 * an optional format and string map under tags 3 and 4. format defaults to "json" on a new
 * instance and extras to null; writeTo always writes the first three fields and leaves out format
 * or extras when null.
 */
package talretec;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ProfileQuery extends FileEntry {

    public int code = 0;

    public String name = "";

    public int count = 0;

    public String format = "json";

    public Map<String, String> extras = null;
    
    /**
     * Map template for the tag 4 read, given one empty-key entry by the static block.
     */
    static Map<String, String> defaultMap = new HashMap<String, String>();

    static {
        defaultMap.put("", "");
    }

    public ProfileQuery() {
    }

    @Override
    public FileEntry newInit() {
        return new ProfileQuery();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.name = _is.readString( 1, true);
        this.count = _is.read(this.count, 2, true);
        this.format = _is.readString( 3, false);
        this.extras = (Map<String, String>) _is.read((Object)defaultMap, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        _os.write(this.name, 1);
        _os.write(this.count, 2);
        if (null != this.format) {
            _os.write(this.format, 3);
        }
        if (null != this.extras) {
            _os.write(this.extras, 4);
        }
    }

}
