/*
 * Packages an app id, app key, version and a list of ProfileBlob entries, plus an optional format
 * string and string map, for a tagged stream. Tags 0 to 3 are required on read and written with no
 * null check. format starts as "json" and extras as null, and each of these two is written only
 * when non-null.
 */
package talretec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ProfileBatch extends FileEntry {

    public String appId = "";

    public String appKey = "";

    public int version = 0;

    public ArrayList<ProfileBlob> items = null;

    public String format = "json";

    public Map<String, String> extras = null;
    
    /**
     * Static templates for the list and map reads, filled once by the static block and shared by
     * every instance.
     */
    static ArrayList<ProfileBlob> defaultItems = new ArrayList<ProfileBlob>();
    static Map<String, String> defaultMap;

    static {
        defaultItems.add(new ProfileBlob());
        defaultMap = new HashMap<String, String>();
        defaultMap.put("", "");
    }

    public ProfileBatch() {
    }

    @Override
    public FileEntry newInit() {
        return new ProfileBatch();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.readString( 0, true);
        this.appKey = _is.readString( 1, true);
        this.version = _is.read(this.version, 2, true);
        this.items = (ArrayList<ProfileBlob>) _is.read((Object)defaultItems, 3, true);
        this.format = _is.readString( 4, false);
        this.extras = (Map<String, String>) _is.read((Object)defaultMap, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        _os.write(this.appKey, 1);
        _os.write(this.version, 2);
        _os.write(this.items, 3);
        if (null != this.format) {
            _os.write(this.format, 4);
        }
        if (null != this.extras) {
            _os.write(this.extras, 5);
        }
    }

}
