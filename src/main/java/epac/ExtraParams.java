/*
 * Holds an app id (required) plus optional source, channel and string-to-string map tags. A static
 * one-entry map serves as the decode prototype for the map.
 */
package epac;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ExtraParams extends FileEntry {
    /**
     * Shared by all instances and set up once. It is passed to read only so the stream can see the
     * key and value types.
     */
    static Map<String, String> defaultMap;
    public String appId = "";
    public String source = "";
    public String channel = "";
    public Map<String, String> params = null;

    static {
        defaultMap = new HashMap<>();
        // One empty-string entry gives the prototype concrete String keys and values. An empty map
        // would carry no such sample.
        defaultMap.put("", "");
    }

    public FileEntry newInit() {
        return new ExtraParams();
    }

    public void readFrom(JceInputStream jceinputstream) {
        appId = jceinputstream.readString(0, true);
        source = jceinputstream.readString(1, false);
        channel = jceinputstream.readString(2, false);
        // Unchecked cast of the decoded tag 3. It depends on the stream building a Map of Strings.
        params = (Map<String, String>) jceinputstream.read((Object) defaultMap, 3, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(appId, 0);
        if (source != null)
            jceoutputstream.write(source, 1);
        if (channel != null)
            jceoutputstream.write(channel, 2);
        // A null map skips tag 3 entirely. An empty non-null map is still written.
        if (params != null)
            jceoutputstream.write(params, 3);
    }
}
