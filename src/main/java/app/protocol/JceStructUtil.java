package app.protocol;

/**
 * Whole-struct JCE helpers: a struct's fields as bytes (UTF-8 strings) and back.
 */
public final class JceStructUtil {

    private JceStructUtil() {
    }

    public static byte[] toJceBytes(FileEntry struct) {
        if (struct == null) {
            return null;
        }
        JceOutputStream out = new JceOutputStream();
        out.setEncoding("UTF-8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /**
     * Reads the fields in data into template (or into a new instance of it when newInstance is
     * set); null when data is empty or does not decode.
     */
    @SuppressWarnings("unchecked")
    public static <T extends FileEntry> T readJceStruct(byte[] data, T template, boolean newInstance) {
        if (data == null || data.length == 0 || template == null) {
            return null;
        }
        try {
            T struct = newInstance ? (T) template.newInit() : template;
            JceInputStream in = new JceInputStream(data);
            in.setServerEncoding("UTF-8");
            struct.readFrom(in);
            return struct;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T extends FileEntry> T copyJce(byte[] data, T template, boolean newInstance) {
        return readJceStruct(data, template, newInstance);
    }
}
