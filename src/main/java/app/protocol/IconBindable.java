/*
 * Extends Bindable with access to the ImageView showing the item's icon.
 */
package app.protocol;

import android.widget.ImageView;

public interface IconBindable <T extends ItemModel> extends Bindable<T> {

    ImageView getIconView();
}
