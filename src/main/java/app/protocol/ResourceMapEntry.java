/*
 * Copies the parent, map count and table maps out of a header into its own fields, and
 * resolveValue ignores both the package and the locale, answering with the first table map's
 * string form.
 */
package app.protocol;

import java.util.Arrays;
import java.util.Locale;

public class ResourceMapEntry extends ResourceMapHeader{
    private long parent;
    private long count;
    private ResourceTableMap[] resourceTableMaps;


    public ResourceMapEntry(ResourceMapHeader mapHeader){
        // The header's values are read only once, here; getCount returns this copy.
        setParent(mapHeader.getParent());
        setCount(mapHeader.getMapCount());
        setResourceTableMaps(mapHeader.getResourceTableMaps());
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "ResourceMapEntry{" +
                "parent=" + parent +
                ", count=" + count +
                ", resourceTableMaps=" + Arrays.toString(resourceTableMaps) +
                '}';
    }

    public void setResourceTableMaps(ResourceTableMap[] resourceTableMaps) {
        this.resourceTableMaps = resourceTableMaps;
    }

    @Override
    public String resolveValue(ResourcePackage resourcePackage, Locale locale) {

        // An empty map array gives null; with maps [m0, m1] the result is m0.toString() alone.
        return (resourceTableMaps.length > 0) ? resourceTableMaps[0].toString() : null;
    }
}
