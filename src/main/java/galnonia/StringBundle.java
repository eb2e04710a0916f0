/*
 * Five strings encoded by tag: key 0, value 1, token 2, version 3 and locale 4, an order unlike
 * the field declarations. Writing skips only null fields, so an empty string is still written.
 * Reading calls readString for each tag without passing the field's current value, unlike the
 * numeric reads in the sibling classes.
 */
package galnonia;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class StringBundle extends FileEntry {
    public String key = "";
    public String locale = "";
    public String token = "";
    public String value = "";
    public String version = "";

    @Override
    public FileEntry newInit() {
        return new StringBundle();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.key = jceInputStream.readString(0, false);
        this.value = jceInputStream.readString(1, false);
        this.token = jceInputStream.readString(2, false);
        this.version = jceInputStream.readString(3, false);
        this.locale = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.key != null) {
            jceOutputStream.write(this.key, 0);
        }
        if (this.value != null) {
            jceOutputStream.write(this.value, 1);
        }
        if (this.token != null) {
            jceOutputStream.write(this.token, 2);
        }
        if (this.version != null) {
            jceOutputStream.write(this.version, 3);
        }
        if (this.locale != null) {
            jceOutputStream.write(this.locale, 4);
        }
    }
}
