package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes JCE (TARS) fields: each value is a head (tag and type) followed by its body, big-endian.
 */
public class JceOutputStream {
    static final byte BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
            STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO_TAG = 12,
            SIMPLE_LIST = 13;

    private final ByteArrayOutputStream bs;
    protected String sServerEncoding = "GBK";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        bs = new ByteArrayOutputStream(capacity);
    }

    public int setEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return bs.toByteArray();
    }

    private void raw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            bs.write((int) (v >>> (8 * i)));
        }
    }

    public void writeHead(byte type, int tag) {
        if (tag < 15) {
            bs.write((tag << 4) | type);
        } else if (tag < 256) {
            bs.write(0xF0 | type);
            bs.write(tag);
        } else {
            throw new JceInputStream.JceDecodeException("tag is too large: " + tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(ZERO_TAG, tag);
        } else {
            writeHead(BYTE, tag);
            bs.write(b);
        }
    }

    public void writeByte(byte b, int tag) {
        write(b, tag);
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(SHORT, tag);
            raw(n, 2);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(INT, tag);
            raw(n, 4);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(LONG, tag);
            raw(n, 8);
        }
    }

    public void write(float n, int tag) {
        writeHead(FLOAT, tag);
        raw(Float.floatToIntBits(n), 4);
    }

    public void write(double n, int tag) {
        writeHead(DOUBLE, tag);
        raw(Double.doubleToLongBits(n), 8);
    }

    public void write(String s, int tag) {
        byte[] b;
        try {
            b = s.getBytes(sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            b = s.getBytes();
        }
        if (b.length > 255) {
            writeHead(STRING4, tag);
            raw(b.length, 4);
        } else {
            writeHead(STRING1, tag);
            bs.write(b.length);
        }
        bs.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(b.length, 0);
        bs.write(b, 0, b.length);
    }

    public void write(FileEntry o, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> en : m.entrySet()) {
                write(en.getKey(), 0);
                write(en.getValue(), 1);
            }
        }
    }

    public <T> void write(Collection<T> l, int tag) {
        writeHead(LIST, tag);
        write(l == null ? 0 : l.size(), 0);
        if (l != null) {
            for (T o : l) {
                write(o, 0);
            }
        }
    }

    /** Writes any value that the typed overloads take, chosen by its run-time class. */
    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof FileEntry) {
            write((FileEntry) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o != null && o.getClass().isArray()) {
            int n = Array.getLength(o);
            writeHead(LIST, tag);
            write(n, 0);
            for (int i = 0; i < n; i++) {
                write(Array.get(o, i), 0);
            }
        } else {
            throw new JceInputStream.JceDecodeException("write object error: unsupport type "
                    + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
