/*
 * Holds one resource type's entries, keyed by entry id, and its configurations, grouped by each
 * config's getTypeId value; the name pools are set after construction.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceType {
    private Map<Short,ResourceEntry> entriesById = new HashMap<>();
    private Map<Short,List<ResourceConfig>> configsByType = new HashMap<>();

    private StringPool typeNames;
    private StringPool entryNames;
    private String name;
    private short id;

    public ResourceType(ResourceTypeHeader resTypeHeader){
        this.name = resTypeHeader.getName();
        // The header id is narrowed to short, so any value outside the short range wraps.
        this.id = (short)resTypeHeader.getId();
    }

    public void addEntry(ResourceEntry entry){
        // A later entry with the same id replaces the earlier one.
        entriesById.put(entry.getId(),entry);
    }

    public void addConfig(ResourceConfig config){
        // The list is created on first use, so configs sharing a type id accumulate in insertion
        // order.
        List<ResourceConfig> configList = configsByType.get(config.getTypeId());
        if(configList == null){
            configList = new ArrayList<>();
            configsByType.put(config.getTypeId(),configList);
        }
        configList.add(config);
    }

    public List<ResourceConfig> getConfigs(Short id){
        // Returns null, not an empty list, for an id that has no configs.
        return configsByType.get(id);
    }

    public StringPool getTypeNames(){
        return this.typeNames;
    }

    public StringPool getEntryNames(){
        return this.entryNames;
    }

    public void setTypeNames( StringPool typeNames){
        this.typeNames = typeNames;
    }

    public void setEntryNames( StringPool entryNames){
        this.entryNames = entryNames;
    }

    public ResourceEntry getEntry(Short id){
        return entriesById.get(id);
    }

    public short getId(){
        return this.id;
    }
}
