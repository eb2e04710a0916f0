package app.protocol;

/**
 * A complex (map) entry as read: the parent resource, the number of maps and the maps.
 */
public class ResourceMapHeader extends ResourceEntry {
    private long parent;
    private long mapCount;
    private ResourceTableMap[] resourceTableMaps = new ResourceTableMap[0];

    public long getParent() {
        return parent;
    }

    public long getMapCount() {
        return mapCount;
    }

    public ResourceTableMap[] getResourceTableMaps() {
        return resourceTableMaps;
    }

    public void setMaps(long parent, ResourceTableMap[] maps) {
        this.parent = parent;
        this.mapCount = maps.length;
        this.resourceTableMaps = maps;
    }
}
