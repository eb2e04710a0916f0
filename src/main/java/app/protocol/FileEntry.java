package app.protocol;

/**
 * Base of every JCE (TARS) struct: a struct writes its fields under their tags and reads them
 * back from a {@link JceInputStream}.
 */
public abstract class FileEntry implements java.io.Serializable {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    /** A fresh instance of the same struct; used as the element when lists and maps are read. */
    public FileEntry newInit() {
        try {
            java.lang.reflect.Constructor<? extends FileEntry> c = getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public byte[] toByteArray() {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        return out.toByteArray();
    }

    public byte[] toByteArray(String encoding) {
        JceOutputStream out = new JceOutputStream();
        out.setEncoding(encoding);
        writeTo(out);
        return out.toByteArray();
    }
}
