/*
 * Declares one bind call that receives an item model of type T.
 */
package app.protocol;

public interface Bindable <T extends ItemModel> {

    void bind(T item);
}
