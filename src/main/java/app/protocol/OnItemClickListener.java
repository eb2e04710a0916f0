/*
 * Callback receiving the clicked item model together with its position.
 */
package app.protocol;

public interface OnItemClickListener {
    void onItemClick(ItemModel model, int position);
}
