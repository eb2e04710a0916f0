/*
 * Holds a profile record (a type code, a timestamp, a list of AuthInfo2 entries, a title and a
 * summary) and moves it to and from a tagged stream. readFrom and writeTo use the same tags 0 to 4
 * in the same order, so a field's tag has to change in both methods together.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ProfileData extends FileEntry {

    public int type = 0;

    public long timestamp = 0;

    public ArrayList<AuthInfo2> items = null;

    public String title = "";

    public String summary = "";
    
    /**
     * Shared one-element list handed to the tag 2 read as its template; the static block fills it
     * before any instance can read.
     */
    static ArrayList<AuthInfo2> defaultItems = new ArrayList<AuthInfo2>();

    static {
        defaultItems.add(new AuthInfo2());
    }

    public ProfileData() {
    }

    @Override
    public FileEntry newInit() {
        return new ProfileData();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.timestamp = _is.read(this.timestamp, 1, false);
        this.items = (ArrayList<AuthInfo2>) _is.read((Object)defaultItems, 2, false);
        this.title = _is.readString( 3, false);
        this.summary = _is.readString( 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        // A zero timestamp is left out of the stream instead of being written as 0.
        if (0 != this.timestamp) {
            _os.write(this.timestamp, 1);
        }
        if (null != this.items) {
            _os.write(this.items, 2);
        }
        if (null != this.title) {
            _os.write(this.title, 3);
        }
        if (null != this.summary) {
            _os.write(this.summary, 4);
        }
    }

}
