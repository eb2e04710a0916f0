/*
 * Carries one record with code, name, key, payload, token, flag and tag as required fields under
 * tags 0 to 6, and an optional format and string map under tags 7 and 8. writeTo emits the seven
 * required fields with no null check and skips format or extras only when null. Reading and
 * writing use matching tags in the same order, so any reordering has to touch both methods.
 */
package talretec;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ProfileEnvelope extends FileEntry {

    public int code = 0;

    public String name = "";

    public String key = "";

    public byte payload[] = null;

    public String token = "";

    public int flag = 0;
    
    /**
     * Template for the required payload read at tag 3, set up in the static block along with
     * defaultMap.
     */
    static byte defaultPayload[];

    public String tag = "";

    public String format = "json";

    public Map<String, String> extras = null;

    static Map<String, String> defaultMap;

    static {
        defaultPayload = new byte[1];
        defaultPayload[0] = (byte)0;
        defaultMap = new HashMap<String, String>();
        defaultMap.put("", "");
    }

    public ProfileEnvelope() {
    }

    @Override
    public FileEntry newInit() {
        return new ProfileEnvelope();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.name = _is.readString( 1, true);
        this.key = _is.readString( 2, true);
        this.payload = _is.read(defaultPayload, 3, true);
        this.token = _is.readString( 4, true);
        this.flag = _is.read(this.flag, 5, true);
        this.tag = _is.readString( 6, true);
        this.format = _is.readString( 7, false);
        this.extras = (Map<String, String>) _is.read((Object)defaultMap, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        _os.write(this.name, 1);
        _os.write(this.key, 2);
        _os.write(this.payload, 3);
        _os.write(this.token, 4);
        _os.write(this.flag, 5);
        _os.write(this.tag, 6);
        if (null != this.format) {
            _os.write(this.format, 7);
        }
        if (null != this.extras) {
            _os.write(this.extras, 8);
        }
    }

}
