package app.protocol;

/**
 * Header of a resource type chunk: the type's id and name.
 */
public class ResourceTypeHeader {
    private final int id;
    private final String name;

    public ResourceTypeHeader(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
