package selbeno;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/** The answer to a profile change push: one IntPair per changed profile. */
public final class IntPairList extends FileEntry {
    static ArrayList<IntPair> defaultItems = new ArrayList<>();
    public ArrayList<IntPair> items = null;

    static {
        defaultItems.add(new IntPair());
    }

    @Override
    public FileEntry newInit() {
        return new IntPairList();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(items, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        items = (ArrayList<IntPair>) in.read((Object) defaultItems, 0, true);
    }
}
