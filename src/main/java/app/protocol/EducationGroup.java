/*
 * Holds one named category of education items with its type and location; used for the cached
 * catalog, for search results and for the recent-items group.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class EducationGroup {
    private String groupName;
    private int location;
    private List<EducationItem> items;
    private int type;

    /**
     * Used for the recent-items group; location and type stay 0.
     */
    public EducationGroup(String str, List<EducationItem> list) {
        this.groupName = str;
        this.items = list;
    }

    public EducationGroup(String str, int i, int i2) {
        this.groupName = str;
        this.location = i;
        this.type = i2;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getItems.
     */
    public void setItems(List<EducationItem> list) {
        this.items = list;
    }

    /**
     * Creates the list on first add when none was set.
     */
    public void addItem(EducationItem educationItem) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(educationItem);
    }

    public String getGroupName() {
        return this.groupName;
    }

    public List<EducationItem> getItems() {
        return this.items;
    }

    public int getLocation() {
        return this.location;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EducationGroupModel{");
        sb.append("mGroupName='");
        sb.append(this.groupName);
        sb.append('\'');
        sb.append(", mLocation=");
        sb.append(this.location);
        sb.append(", mType=");
        sb.append(this.type);
        sb.append(", mItemSize=");
        List<EducationItem> list = this.items;
        // Prints 0 as the item count when no list is set.
        sb.append(list == null ? 0 : list.size());
        sb.append('}');
        return sb.toString();
    }
}
