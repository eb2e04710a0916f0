package app.protocol;

/**
 * A string pool of a resource table: strings by index.
 */
public class StringPool {
    private final String[] strings;

    public StringPool(String[] strings) {
        this.strings = strings;
    }

    public String get(int index) {
        return index >= 0 && index < strings.length ? strings[index] : null;
    }
}
