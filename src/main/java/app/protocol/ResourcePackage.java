/*
 * Holds a package's resource types, indexed by their short id in a SparseArray, plus its string
 * pool; adding a type whose id already exists replaces the earlier type.
 */
package app.protocol;

import android.util.SparseArray;

public class ResourcePackage {
    private SparseArray<ResourceType> types = new SparseArray<>();
    private StringPool strings;

    public void addType(ResourceType type){
        types.put(type.getId(),type);
    }
    public ResourceType getType(short id){
        return types.get(id);
    }

    public void setStrings(StringPool strings){
        this.strings = strings;
    }
}
