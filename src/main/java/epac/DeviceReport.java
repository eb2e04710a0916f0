/*
 * Carries an id, name, source and type, two byte arrays, a remark, a level and flags under tags 0
 * to 8. readFrom flags every field as required except the remark and the level. writeTo skips only
 * those two, when the remark is null or the level is 1; every other field is always written.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class DeviceReport extends FileEntry {
    // Sample values that tell the reader the fields hold byte arrays.
    static byte[] defaultPayload = new byte[1];
    /**
     * Set in the static block below, which runs after defaultPayload's initializer.
     */
    static byte[] defaultSignature;
    public long id = 0;
    public String name = "";
    public String source = "";
    public int type = 0;
    public byte[] payload = null;
    public byte[] signature = null;
    public String remark = "";
    public int level = 1;
    public int flags = 0;

    static {
        defaultPayload[0] = 0;
        defaultSignature = new byte[1];
        defaultSignature[0] = 0;
    }

    @Override
    public FileEntry newInit() {
        return new DeviceReport();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.id = input.read(this.id, 0, true);
        this.name = input.readString(1, true);
        this.source = input.readString(2, true);
        this.type = input.read(this.type, 3, true);
        this.payload = input.read(defaultPayload, 4, true);
        // Each byte-array field has its own sample array, and both fields start as null.
        this.signature = input.read(defaultSignature, 5, true);
        this.remark = input.readString(6, false);
        this.level = input.read(this.level, 7, false);
        // Flags at tag 8 is read as required, even though tag 7 before it is optional.
        this.flags = input.read(this.flags, 8, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.id, 0);
        output.write(this.name, 1);
        output.write(this.source, 2);
        output.write(this.type, 3);
        output.write(this.payload, 4);
        output.write(this.signature, 5);
        if (this.remark != null) {
            output.write(this.remark, 6);
        }
        if (1 != this.level) {
            output.write(this.level, 7);
        }
        output.write(this.flags, 8);
    }
}
