/*
 * Plain data row for one permission group; the constructor sets only title and description,
 * leaving ids null and all flags false until PermissionLoader fills them.
 */
package app.protocol;

public class PermissionItem {
    public String title;
    public String description;
    public int[] permissionIds;
    public boolean granted;
    public boolean showHelperGrant;
    public boolean showManualGrant;

    public PermissionItem(String title, String des) {
        this.title = title;
        this.description = des;
    }
}
