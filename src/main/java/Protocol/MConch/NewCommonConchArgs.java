package Protocol.MConch;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Parameters of a generic conch command: a list of strings at tag 0.
 */
public final class NewCommonConchArgs extends FileEntry {
    static ArrayList<String> cache_newParam = new ArrayList<>();

    static {
        cache_newParam.add("");
    }

    public ArrayList<String> newParam = new ArrayList<>();

    @Override
    public FileEntry newInit() {
        return new NewCommonConchArgs();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (newParam != null) {
            output.write(newParam, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        newParam = (ArrayList<String>) input.read((Object) cache_newParam, 0, false);
    }
}
