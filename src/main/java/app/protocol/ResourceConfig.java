package app.protocol;

/**
 * One configuration (locale, density...) of a resource type, keyed by the type's id.
 */
public class ResourceConfig {
    private final short typeId;

    public ResourceConfig(short typeId) {
        this.typeId = typeId;
    }

    public short getTypeId() {
        return typeId;
    }
}
