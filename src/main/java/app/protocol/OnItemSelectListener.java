/*
 * Callback receiving the selected item model together with its position.
 */
package app.protocol;

public interface OnItemSelectListener {
    void onItemSelect(ItemModel model, int position);
}
