/*
 * Answers a URL lookup with a result code under required tag 0 and an optional map from a string
 * key to a list of URL strings under tag 1. writeTo always writes the code and writes the map only
 * when it is non-null. The static block builds a one-entry template map so readFrom can decode
 * both the key type and the nested list type.
 */
package Protocol.MSoftMgr2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class SCGetHalleyUrls extends FileEntry {
    /**
     * Built in the static block rather than at declaration, because its one entry needs a prepared
     * list.
     */
    static Map<String, ArrayList<String>> cache_mapResultUrls;
    public int retCode;
    public Map<String, ArrayList<String>> mapResultUrls;

    public SCGetHalleyUrls() {
        this.retCode = 0;
        this.mapResultUrls = null;
    }

    @Override
    public FileEntry newInit() {
        return new SCGetHalleyUrls();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.retCode, 0);
        if (this.mapResultUrls != null) {
            output.write(this.mapResultUrls, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.retCode = input.read(this.retCode, 0, true);
        // The reader's result is cast back to the nested generic map, and false lets the map be
        // absent.
        this.mapResultUrls = (Map<String, ArrayList<String>>) input.read((Object) SCGetHalleyUrls.cache_mapResultUrls, 1, false);
    }

    static {
        // The template holds a single entry, "" mapped to [""], which gives the reader String keys
        // and lists of String values.
        SCGetHalleyUrls.cache_mapResultUrls = new HashMap<>();
        final ArrayList<String> urls = new ArrayList<>();
        urls.add("");
        SCGetHalleyUrls.cache_mapResultUrls.put("", urls);
    }
}
