package app.protocol;

import java.util.Locale;

/**
 * One entry of a resource type: its id and its value as text.
 */
public class ResourceEntry {
    private short id;
    private String value;

    public short getId() {
        return id;
    }

    public void setId(short id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The entry's value for the given package and locale. */
    public String resolveValue(ResourcePackage resourcePackage, Locale locale) {
        return value;
    }
}
