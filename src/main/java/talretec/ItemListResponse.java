/*
 * Tagged record with a required code at tag 0, plus an optional message, detail, token and list of
 * IspItem at tags 1 to 4. Null fields are skipped on write.
 */
package talretec;

import java.util.ArrayList;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ItemListResponse extends FileEntry {

    public int code = 0;
    public String message = "";
    public String detail = "";
    public String token = "";
    public ArrayList<IspItem> items = null;

    /**
     * Sample list that the static block fills with one IspItem, giving the reader the element type
     * for tag 4; every instance shares it.
     */
    static ArrayList<IspItem> defaultList = new ArrayList<>();

    @Override
    public FileEntry newInit() {
        return new ItemListResponse();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.message = _is.readString(1, false);
        this.detail = _is.readString(2, false);
        this.token = _is.readString(3, false);
        this.items = (ArrayList<IspItem>) _is.read((Object) defaultList, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Code is always written, matching its required flag in readFrom.
        _os.write(this.code, 0);
        if (this.message != null) {
            _os.write(this.message, 1);
        }
        if (this.detail != null) {
            _os.write(this.detail, 2);
        }
        if (this.token != null) {
            _os.write(this.token, 3);
        }
        if (this.items != null) {
            _os.write(this.items, 4);
        }
    }

    static {
        defaultList.add(new IspItem());
    }
}
