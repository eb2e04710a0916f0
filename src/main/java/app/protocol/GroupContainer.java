/*
 * Holds a list of EducationGroup and reports whether any group in it has items.
 */
package app.protocol;

import java.util.List;

public class GroupContainer
{
    private List<EducationGroup> items;

    public void setGroups(List<EducationGroup> items)
    {
        this.items = items;
    }

    public List<EducationGroup> getGroups()
    {
        return items;
    }

    /**
     * Returns true for an empty list or when every non-null group has an empty item collection.
     * Null groups are skipped, and the loop stops at the first group with items.
     */
    public boolean isBlank()
    {
        boolean blankFlag = true;

        if (!CommonUtil2.isCollectionEmpty(items)) {
            for (EducationGroup group : items) {
                if (group == null) {
                    continue;
                }
                if (!CommonUtil2.isCollectionEmpty(group.getItems())) {
                    blankFlag = false;
                    break;
                }
            }
        }

        return blankFlag;
    }
}
