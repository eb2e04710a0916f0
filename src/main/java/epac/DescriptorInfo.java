/*
 * Holds a required id and four optional tags. The writer drops null strings and a zero priority,
 * and the reader falls back to the current field values.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class DescriptorInfo extends FileEntry {
    public String id = "";
    public String name = "";
    public String desc = "";
    public String icon = "";
    public int priority = 0;

    public FileEntry newInit() {
        return new DescriptorInfo();
    }

    public void readFrom(JceInputStream jceinputstream) {
        id = jceinputstream.readString(0, true);
        name = jceinputstream.readString(1, false);
        desc = jceinputstream.readString(2, false);
        icon = jceinputstream.readString(3, false);
        priority = jceinputstream.read(priority, 4, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(id, 0);
        // Null strings are skipped, but empty strings (the defaults) are still written.
        if (name != null)
            jceoutputstream.write(name, 1);
        if (desc != null)
            jceoutputstream.write(desc, 2);
        if (icon != null)
            jceoutputstream.write(icon, 3);
        // A priority of 0 matches the default, so omitting it loses nothing on a fresh reader.
        if (priority != 0)
            jceoutputstream.write(priority, 4);
    }
}
