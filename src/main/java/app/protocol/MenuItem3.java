/*
 * Immutable menu entry holding an id, a drawable resource id for its icon and the label text that
 * WebMenuAdapter shows.
 */
package app.protocol;

public class MenuItem3 {
    private final int id;
    private final int iconRes;
    private final String label;

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return this.id;
    }

    public MenuItem3(int id, int icon_res, String lable) {
        this.id = id;
        this.iconRes = icon_res;
        this.label = lable;
    }
}
