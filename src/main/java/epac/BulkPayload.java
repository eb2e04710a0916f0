/*
 * Describes a payload mapped to stream tags 0 to 8: a sequence number, a tag string, a size, body
 * and digest byte arrays, then flags, origin, version and a retry count. readFrom and writeTo walk
 * the tags in the same ascending order. Tags 0 to 4 are written every time. flags is dropped when
 * 0, origin when null and version when 1, while retries at tag 8 is always written.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class BulkPayload extends FileEntry {

    public long sequence = 0L;

    public String tag = "";

    public int size = 0;

    public byte body[] = null;

    public byte digest[] = null;

    public short flags = 0;

    public String origin = "";

    public int version = 1;

    public int retries = 0;

    public BulkPayload() {
    }

    @Override
    public FileEntry newInit() {
        return new BulkPayload();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.sequence = jceinputstream.read(this.sequence, 0, true);
        this.tag = jceinputstream.readString(1, true);
        this.size = jceinputstream.read(this.size, 2, true);
        // cache_body and cache_digest are one-byte static arrays passed in place of the field, so
        // their byte[] static type selects the byte-array read overload. The returned array is
        // stored.
        this.body = jceinputstream.read(cache_body, 3, true);
        this.digest = jceinputstream.read(cache_digest, 4, true);
        this.flags = jceinputstream.read(this.flags, 5, false);
        this.origin = jceinputstream.readString(6, false);
        this.version = jceinputstream.read(this.version, 7, false);
        this.retries = jceinputstream.read(this.retries, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.sequence, 0);
        jceoutputstream.write(this.tag, 1);
        // size is not derived from body here, and writeTo sends whatever value was assigned. For
        // example, a 10-byte body with size left at 0 still sends 0.
        jceoutputstream.write(this.size, 2);
        jceoutputstream.write(this.body, 3);
        jceoutputstream.write(this.digest, 4);
        if (this.flags != 0) {
            jceoutputstream.write(this.flags, 5);
        }
        if (this.origin != null) {
            jceoutputstream.write(this.origin, 6);
        }
        // version starts at 1, so an instance built with the constructor and never changed writes
        // no tag 7.
        if (1 != this.version) {
            jceoutputstream.write(this.version, 7);
        }
        jceoutputstream.write(this.retries, 8);
    }

    static byte cache_body[] = new byte[1];

    static byte cache_digest[];

    static {
        cache_body[0] = 0;
        cache_digest = new byte[1];
        cache_digest[0] = 0;
    }
}
