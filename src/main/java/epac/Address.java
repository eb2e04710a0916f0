/*
 * Holds four address strings and converts them to and from a tagged stream. readFrom fills each
 * field from tags 0 to 3, and writeTo writes them back under the same tags, so both methods must
 * keep the same mapping from tag to field.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Address extends FileEntry {

    public String street = "";

    public String city = "";

    public String state = "";

    public String zip = "";

    public Address() {
    }

    @Override
    public FileEntry newInit() {
        return new Address();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // Only street is read with the flag set to true, and it is the only field writeTo writes
        // without a null check.
        this.street = jceinputstream.readString(0, true);
        this.city = jceinputstream.readString(1, false);
        this.state = jceinputstream.readString(2, false);
        this.zip = jceinputstream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.street, 0);
        if (this.city != null) {
            jceoutputstream.write(this.city, 1);
        }
        if (this.state != null) {
            jceoutputstream.write(this.state, 2);
        }
        if (this.zip != null) {
            jceoutputstream.write(this.zip, 3);
        }
    }
}
