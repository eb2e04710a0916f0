package shark.network;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stream reads.
 */
public final class StreamUtil {
    private StreamUtil() {
    }

    /** Reads exactly size bytes into a new array at offset (or into buffer when given). */
    public static byte[] readFully(DataInputStream in, int offset, int size, byte[] buffer) throws IOException {
        byte[] data = buffer != null ? buffer : new byte[offset + size];
        in.readFully(data, offset, size);
        return data;
    }
}
