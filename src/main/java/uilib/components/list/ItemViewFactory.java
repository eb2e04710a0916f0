/*
 * Lets callers add view types and supply custom row views, returning null to use the default.
 */
package uilib.components.list;

import android.view.View;

import app.protocol.ItemModel;

public interface ItemViewFactory {

	public int getExtraViewTypeCount();


	public View getCustomView(ItemModel item);
}
