package app.protocol;

/**
 * One name/value pair of a map entry.
 */
public class ResourceTableMap {
    private final long nameRef;
    private final String value;

    public ResourceTableMap(long nameRef, String value) {
        this.nameRef = nameRef;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
