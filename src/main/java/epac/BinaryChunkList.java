/*
 * Describes a list of byte arrays with a version, offset and length under tags 0 to 3, all
 * optional on read. writeTo drops each number left at 0 and a null list. An instance with a null
 * list and zero numbers therefore writes no tags at all.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class BinaryChunkList extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<byte[]> defaultChunks = new ArrayList<>();
    public int version = 0;
    public ArrayList<byte[]> chunks = null;
    public int offset = 0;
    public int length = 0;

    static {
        // The single one-byte element gives the reader a byte[] sample to decode list entries
        // against.
        defaultChunks.add(new byte[] {0});
    }

    @Override
    public FileEntry newInit() {
        return new BinaryChunkList();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.version = input.read(this.version, 0, false);
        this.chunks = (ArrayList<byte[]>) input.read((Object) defaultChunks, 1, false);
        this.offset = input.read(this.offset, 2, false);
        this.length = input.read(this.length, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.version != 0) {
            output.write(this.version, 0);
        }
        // Only a null list is skipped; an empty list is not null and is still written.
        if (this.chunks != null) {
            output.write(this.chunks, 1);
        }
        if (this.offset != 0) {
            output.write(this.offset, 2);
        }
        if (this.length != 0) {
            output.write(this.length, 3);
        }
    }
}
