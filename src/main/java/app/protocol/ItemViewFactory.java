/*
 * Chooses a view class from the item's type and can bind the item to the new view; createBoundView
 * resets the item before binding.
 */
package app.protocol;

import android.content.Context;
import android.view.View;

/**
 * 根据item的类型创建view
 */
public class ItemViewFactory {

	public static View createView(Context context, ItemModel item) {

		// 类型39使用TitleIconItemView, 其余交给ElementViewFactory
		if (item.getType() != 39) {
			return ElementViewFactory.createView(context, item);
		} else {
			return new TitleIconItemView(context);
		}
	}
	/**
	 * 创建view并绑定item
	 */
	public static View createBoundView(Context context, ItemModel item) {
		// The created view must implement Bindable, or the cast when binding throws
		// ClassCastException.
		View view = createView(context, item);
		item.reset();
		((Bindable)view).bind(item);
		return view;
	}
}
