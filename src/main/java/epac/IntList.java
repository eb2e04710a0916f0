/*
 * Wraps one optional list of Integer at tag 0. writeTo writes nothing when numbers is null, which
 * is its initial value.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class IntList extends FileEntry {

    public ArrayList<Integer> numbers = null;

    public IntList() {
    }

    @Override
    public FileEntry newInit() {
        return new IntList();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // cache_numbers holds one Integer 0, so the call gets an Integer sample in place of the
        // erased element type. The result is cast to ArrayList.
        this.numbers = (ArrayList) jceinputstream.read((Object) cache_numbers, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (this.numbers != null) {
            jceoutputstream.write(this.numbers, 0);
        }
    }

    static ArrayList<Integer> cache_numbers = new ArrayList<>();

    static {
        cache_numbers.add(Integer.valueOf(0));
    }
}
