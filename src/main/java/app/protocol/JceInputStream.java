package app.protocol;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads JCE (TARS) fields by tag. Each read takes a value that gives the type (and, for lists,
 * maps and structs, a sample element). A missing optional number or string gives that value back,
 * a missing struct, list or byte[] gives null and a missing map an empty map; a missing required
 * field throws {@link JceDecodeException}.
 */
public class JceInputStream {

    /** Thrown when the bytes do not hold what a read asks for. */
    public static class JceDecodeException extends RuntimeException {
        public JceDecodeException(String msg) {
            super(msg);
        }
    }

    private final ByteBuffer bs;
    protected String sServerEncoding = "GBK";
    private int headType;
    private int headTag;

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public JceInputStream(byte[] bs, int pos) {
        this(bs);
        this.bs.position(pos);
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public int setEncoding(String encoding) {
        return setServerEncoding(encoding);
    }

    /** Reads a head into headType/headTag; returns its length in bytes. */
    private int readHead(ByteBuffer b) {
        int h = b.get() & 0xFF;
        headType = h & 0x0F;
        headTag = h >> 4;
        if (headTag == 15) {
            headTag = b.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead() {
        readHead(bs);
    }

    /** Moves to the field with this tag inside the current struct; false when there is none. */
    public boolean skipToTag(int tag) {
        try {
            while (bs.hasRemaining()) {
                int len = readHead(bs.duplicate());
                if (headType == JceOutputStream.STRUCT_END || tag <= headTag) {
                    return headType != JceOutputStream.STRUCT_END && tag == headTag;
                }
                bs.position(bs.position() + len);
                skipField(headType);
            }
        } catch (JceDecodeException | BufferUnderflowException e) {
            return false;
        }
        return false;
    }

    public void skipToStructEnd() {
        int type;
        do {
            readHead();
            type = headType;
            skipField(type);
        } while (type != JceOutputStream.STRUCT_END);
    }

    private void skipField() {
        readHead();
        skipField(headType);
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.BYTE: skip(1); break;
            case JceOutputStream.SHORT: skip(2); break;
            case JceOutputStream.INT: case JceOutputStream.FLOAT: skip(4); break;
            case JceOutputStream.LONG: case JceOutputStream.DOUBLE: skip(8); break;
            case JceOutputStream.STRING1: skip(bs.get() & 0xFF); break;
            case JceOutputStream.STRING4: skip(bs.getInt()); break;
            case JceOutputStream.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case JceOutputStream.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            case JceOutputStream.SIMPLE_LIST: {
                readHead();
                if (headType != JceOutputStream.BYTE) {
                    throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + headType);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceOutputStream.STRUCT_END: case JceOutputStream.ZERO_TAG: break;
            default: throw new JceDecodeException("invalid type.");
        }
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            readHead();
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private JceDecodeException typeMismatch() {
        return new JceDecodeException("type mismatch, tag: " + headTag + ", type: " + headType);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return c;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.BYTE: return bs.get();
            default: throw typeMismatch();
        }
    }

    public short read(short n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.BYTE: return bs.get();
            case JceOutputStream.SHORT: return bs.getShort();
            default: throw typeMismatch();
        }
    }

    public int read(int n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.BYTE: return bs.get();
            case JceOutputStream.SHORT: return bs.getShort();
            case JceOutputStream.INT: return bs.getInt();
            default: throw typeMismatch();
        }
    }

    public long read(long n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.BYTE: return bs.get();
            case JceOutputStream.SHORT: return bs.getShort();
            case JceOutputStream.INT: return bs.getInt();
            case JceOutputStream.LONG: return bs.getLong();
            default: throw typeMismatch();
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.FLOAT: return bs.getFloat();
            default: throw typeMismatch();
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.FLOAT: return bs.getFloat();
            case JceOutputStream.DOUBLE: return bs.getDouble();
            default: throw typeMismatch();
        }
    }

    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    public String read(int tag, boolean isRequire) {
        return readString(tag, isRequire);
    }

    public String read(String s, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return s;
        }
        int len;
        switch (headType) {
            case JceOutputStream.STRING1: len = bs.get() & 0xFF; break;
            case JceOutputStream.STRING4:
                len = bs.getInt();
                if (len < 0 || len > bs.remaining()) {
                    throw new JceDecodeException("String too long: " + len);
                }
                break;
            default: throw typeMismatch();
        }
        byte[] b = new byte[len];
        bs.get(b);
        try {
            return new String(b, sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    public byte[] read(byte[] l, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        switch (headType) {
            case JceOutputStream.SIMPLE_LIST: {
                readHead();
                if (headType != JceOutputStream.BYTE) {
                    throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + headType);
                }
                int size = read(0, 0, true);
                if (size < 0 || size > bs.remaining()) {
                    throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
                }
                byte[] out = new byte[size];
                bs.get(out);
                return out;
            }
            case JceOutputStream.LIST: {
                int size = readSize(tag);
                if (size > bs.remaining()) {
                    throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
                }
                byte[] out = new byte[size];
                for (int i = 0; i < size; i++) {
                    out[i] = read(out[0], 0, true);
                }
                return out;
            }
            default: throw typeMismatch();
        }
    }

    private int readSize(int tag) {
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size + ", tag: " + tag);
        }
        return size;
    }

    public FileEntry read(FileEntry o, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.STRUCT_BEGIN) {
            throw typeMismatch();
        }
        FileEntry ref = o.newInit();
        if (ref == null) {
            ref = o;
        }
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /**
     * Reads a list, map, array or boxed value; the template's run-time class (and its first
     * element or entry) says what to read.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return (T) Byte.valueOf(read((byte) 0, tag, isRequire));
        } else if (o instanceof Boolean) {
            return (T) Boolean.valueOf(read(false, tag, isRequire));
        } else if (o instanceof Short) {
            return (T) Short.valueOf(read((short) 0, tag, isRequire));
        } else if (o instanceof Integer) {
            return (T) Integer.valueOf(read(0, tag, isRequire));
        } else if (o instanceof Long) {
            return (T) Long.valueOf(read(0L, tag, isRequire));
        } else if (o instanceof Float) {
            return (T) Float.valueOf(read(0f, tag, isRequire));
        } else if (o instanceof Double) {
            return (T) Double.valueOf(read(0d, tag, isRequire));
        } else if (o instanceof String) {
            return (T) readString(tag, isRequire);
        } else if (o instanceof Map) {
            return (T) readMap((Map<Object, Object>) o, tag, isRequire);
        } else if (o instanceof List) {
            return (T) readList((List<Object>) o, tag, isRequire);
        } else if (o instanceof FileEntry) {
            return (T) read((FileEntry) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            return (T) read((byte[]) o, tag, isRequire);
        } else if (o != null && o.getClass().isArray()) {
            return (T) readArray(o, tag, isRequire);
        }
        throw new JceDecodeException("read object error: unsupport type.");
    }

    private Map<Object, Object> readMap(Map<Object, Object> m, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return new HashMap<>();
        }
        if (headType != JceOutputStream.MAP) {
            throw typeMismatch();
        }
        HashMap<Object, Object> out = new HashMap<>();
        int size = readSize(tag);
        if (size == 0) {
            return out;
        }
        Iterator<Map.Entry<Object, Object>> it = m.entrySet().iterator();
        if (!it.hasNext()) {
            throw new JceDecodeException("map template has no entry, tag: " + tag);
        }
        Map.Entry<Object, Object> sample = it.next();
        for (int i = 0; i < size; i++) {
            Object k = read(sample.getKey(), 0, true);
            Object v = read(sample.getValue(), 1, true);
            out.put(k, v);
        }
        return out;
    }

    private List<Object> readList(List<Object> l, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.LIST) {
            throw typeMismatch();
        }
        int size = readSize(tag);
        ArrayList<Object> out = new ArrayList<>(Math.min(size, bs.remaining()));
        if (size > 0 && l.isEmpty()) {
            throw new JceDecodeException("list template has no element, tag: " + tag);
        }
        for (int i = 0; i < size; i++) {
            out.add(read(l.get(0), 0, true));
        }
        return out;
    }

    private Object readArray(Object a, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.LIST) {
            throw typeMismatch();
        }
        int size = readSize(tag);
        if (size > bs.remaining()) {
            throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
        }
        Object out = Array.newInstance(a.getClass().getComponentType(), size);
        if (size > 0 && Array.getLength(a) == 0) {
            throw new JceDecodeException("array template has no element, tag: " + tag);
        }
        for (int i = 0; i < size; i++) {
            Array.set(out, i, read(Array.get(a, 0), 0, true));
        }
        return out;
    }
}
