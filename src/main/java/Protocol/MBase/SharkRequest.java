/*
 * Serializes a request whose tags 0 to 6 follow the struct listed above. hash, names and count are
 * written on every call and read as required. enabled and mode are also written on every call but
 * read as optional. params and tags are skipped when null and read as optional. Static samples
 * with one empty entry each are passed as the defaults for the list and map reads.
 */
package Protocol.MBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/*
struct SharkRequest
{
    0 : int		  hash = 0;
    1 : vector<string>    names;
    2 : int 	  count = 0;
    3 : bool      enabled = false;
    4 : int       mode = 0;
    5 : map<string,string> params;
    6 : vector<string>    tags;
};
*/

public final class SharkRequest extends FileEntry {
    static ArrayList<String> defaultNames = new ArrayList<String>();
    static {
        defaultNames.add("");
    }

    /**
     * A single empty-key entry, passed as the sample for the tag 5 map read.
     */
    static Map<String,String> defaultParams = new HashMap<>();
    static {
        defaultParams.put("", "");
    }

    static ArrayList<String> defaultTags = new ArrayList<>();
    static {
        defaultTags.add("");
    }

    public int hash = 0;
    public ArrayList<String> names = null;
    public int count = 0;
    public boolean enabled = false;
    public int mode = 0;
    public Map<String, String> params = null;
    public ArrayList<String> tags = null;

    public SharkRequest() {
    }

    public FileEntry newInit() {
        return new SharkRequest();
    }

    public void writeTo(JceOutputStream os) {
        os.write(hash, 0);

        // Tags 1 and 2 are required on read, so writeTo emits them on every call, with no null or
        // zero check.
        os.write(names, 1);

        os.write(count, 2);

        os.write(enabled, 3);

        os.write(mode, 4);

        if (params != null){
            os.write(params, 5);
        }

        if (tags != null) {
            os.write(tags, 6);
        }
    }

    public void readFrom(JceInputStream is) {
        hash =  is.read(hash, 0, true);
        names =  (ArrayList<String>)is.read((Object) defaultNames, 1, true);
        count = is.read(count, 2, true);
        // enabled and mode are read as optional, so a stream may leave them out; the current
        // values, false and 0 on a fresh instance, then remain.
        enabled = is.read(enabled, 3, false);
        mode = is.read(mode, 4, false);
        params = (Map<String, String>)is.read((Object) defaultParams, 5, false);
        tags = (ArrayList<String>)is.read((Object) defaultTags, 6, false);
    }

}
