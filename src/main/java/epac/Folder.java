/*
 * Holds an int state at tag 0, an optional list of Item entries at tag 1 and an optional nested
 * SignRequest at tag 2. writeTo writes the list and the nested object only when they are non-null.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Folder extends FileEntry {

    public int state = 0;

    public ArrayList<Item> entries = null;

    public SignRequest options = null;

    public Folder() {
    }

    @Override
    public FileEntry newInit() {
        return new Folder();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.state = jceinputstream.read(this.state, 0, true);
        this.entries = (ArrayList) jceinputstream.read((Object) cache_entries, 1, false);
        // cache_options is a static SignRequest instance passed as the argument, and the result is
        // cast back to SignRequest.
        this.options = (SignRequest) jceinputstream.read(cache_options, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.state, 0);
        if (this.entries != null) {
            jceoutputstream.write(this.entries, 1);
        }
        if (this.options != null) {
            jceoutputstream.write(this.options, 2);
        }
    }

    /**
     * Both caches are static, created once in the static block below, and shared by every Folder
     * read.
     */
    static ArrayList<Item> cache_entries = new ArrayList<>();

    static SignRequest cache_options;

    static {
        cache_entries.add(new Item());
        cache_options = new SignRequest();
    }
}
