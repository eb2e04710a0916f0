/*
 * Feeds a PushDownListView with ItemModel rows, keeping a pending list that setItems fills and
 * notifyDataSetChanged copies into the displayed list. getView creates or reuses a row view, binds
 * the item, and loads its attachment icon through the shared ImageLoader. After that,
 * preloadVisibleIcons may fetch icons a few rows beyond the visible range and cancel those that
 * have left it. View types are assigned the first time each item type value is seen. Preloading
 * reads the list's positions, so setListView must have been called before it runs.
 */
package uilib.components.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Bindable;
import app.protocol.IconBindable;
import app.protocol.ImageLoader;
import app.protocol.ImageRequest;
import app.protocol.ItemContent;
import app.protocol.ItemModel;

public class ItemListAdapter extends BaseAdapter {
	protected Context context;
	protected List<ItemModel> items;
	/**
	 * Latest list handed to setItems. Only notifyDataSetChanged copies it into items, so the two
	 * can differ until then.
	 */
	protected List<ItemModel> pendingItems;
	protected PushDownListView listView;

	private int viewTypeCount;
	private int usedViewTypeCount;
	/**
	 * viewTypeKeys[i] holds the item type value given view type i; only the first
	 * usedViewTypeCount slots are filled.
	 */
	private short[] viewTypeKeys;
	private ItemViewFactory headerProvider;
	private final String tag = "QListAdapter";
	private boolean reloadPending;
	private boolean preloadEnabled = false;

	/**
	 * Range preloaded by the last preloadVisibleIcons call. A lastPreloadEnd of 0 means no range
	 * yet, so nothing is recycled.
	 */
	private int lastPreloadStart = 0;
	private int lastPreloadEnd = 0;
	protected ImageLoader imageLoader;
	private boolean iconLoadPaused = false;

	public ItemListAdapter(Context context, List<ItemModel> list, ItemViewFactory headerProvider) {
		this.context = context;
		this.headerProvider = headerProvider;
		// base view type count, before any custom types
		this.viewTypeCount = 38;

		if (this.headerProvider != null) {
			this.viewTypeCount += this.headerProvider.getExtraViewTypeCount();
		}
		this.viewTypeKeys = new short[this.viewTypeCount];
		this.usedViewTypeCount = 0;
		this.imageLoader = ImageLoader.getInstance(this.context);
		// A non-null list is copied into items at once by notifyDataSetChanged; a null list leaves
		// items null, which getCount reports as 0.
		setItems(list);
	}

	private void preloadItem(ItemModel item) {
		if (item != null) {
			ItemContent content = item.getAttachment();
			if (content != null && content.hasUri()) {
				// The request result is kept in content.title, which loadIcon later passes to
				// isCurrent.
				content.title = imageLoader.load(content.getUri()).withTimestamp(content.getTimestamp()).build().submit();
			}
		}
	}

	private void recycleItem(ItemModel item) {
		ItemContent content = item.getAttachment();
		if (content != null && content.hasUri()) {
			// Cancels by item, not by view, since a preloaded row may have no view yet.
			imageLoader.cancel(item);
		}
	}

	public List<ItemModel> getPendingItems() {
		return this.pendingItems;
	}

	public void setItems(List<ItemModel> list) {
		if (list != null) {
			this.pendingItems = list;
			this.notifyDataSetChanged();
		} else {
			// A null list only empties the pending list; the displayed items stay until
			// notifyDataSetChanged runs.
			this.pendingItems = new ArrayList<ItemModel>();
		}
	}

	/**
	 * Loads the attachment's icon into the view unless it is already shown
	 * or loading is paused.
	 */
	void loadIcon(ItemContent attachment, ImageView view, boolean paused) {
		if (!imageLoader.isCurrent(view, attachment.getDrawable(), attachment.title) && !paused) {
			ImageRequest request = imageLoader.load(attachment.getUri()).withTimestamp(attachment.getTimestamp()).build();
			if (attachment.getState() == -3) {
				request.setSize(-1, -1);
			}
			// The returned value replaces attachment.title, so the next call for this attachment
			// hands it to isCurrent.
			attachment.title = request.placeholder(attachment.getDrawable()).into(view);
		}
	}

	public void setListView(PushDownListView listView) {
		this.listView = listView;
	}

	public void setReloadPending(boolean pending) {
		this.reloadPending = pending;
	}

	public View createItemView(ItemModel item) {
		View view = null;
		if (this.headerProvider != null) {
			// A null from the factory falls back to the default view for the item.
			view = this.headerProvider.getCustomView(item);
		}
		if (view == null) {
			view = app.protocol.ItemViewFactory.createView(this.context, item);
		}
		return view;
	}

	public void preloadVisibleIcons() {
		if (preloadEnabled && !iconLoadPaused) {
			int itemCount = getCount();
			// With first visible 10, last visible 15, one header view and 100 items, this gives
			// firstVisible 9 and end 14, then start 6 and end 17.
			int origStart = Math.max(this.listView.getFirstVisiblePosition() - this.listView.getHeaderViewsCount(), 0);
			int firstVisible = Math.min(origStart, itemCount - 1);
			int end = Math.max(Math.min(this.listView.getLastVisiblePosition() - this.listView.getHeaderViewsCount(), itemCount - 1), 0);
			int start = Math.max(firstVisible - 3, 0);
			end = Math.min(end + 3, itemCount - 1);
			// Rows of the previous range that fall outside the new one, above start or below end,
			// have their loads cancelled.
			if (lastPreloadEnd > 0) { // not the first time
				for (int i = lastPreloadStart; i < start; i++) {
					recycleItem(items.get(i));
				}
				for (int i = lastPreloadEnd; i > end; i--) {
					recycleItem(items.get(i));
				}
			}

			// Visible rows and the ones below are requested before the rows above the visible
			// range.
			for (int i = firstVisible; i <= end; i++) {
				preloadItem(items.get(i));
			}
			for (int i = start; i < firstVisible; i++) {
				preloadItem(items.get(i));
			}

			lastPreloadStart = start;
			lastPreloadEnd = end;
		}
	}

	public void setIconLoadPaused(boolean paused) {
		this.iconLoadPaused = paused;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int index) {
		Object obj = null;
		if (index > -1 && items != null && index < items.size()) {
			obj = items.get(index);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ItemModel item = (ItemModel) getItem(position);
		return getViewTypeFor(item);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemModel item = items.get(position);// 获取视图对应的数据
		if (view == null) {
			view = createItemView(item);
		}

		item.reset();

		if (view instanceof Bindable) {
			((Bindable) view).bind(item);
		}

		ImageView icon = null;
		if (view instanceof IconBindable) {
			icon = ((IconBindable) view).getIconView();
		}
		ItemContent content = item.getAttachment();
		if (content != null) {
			if (icon != null) {
				// A reused view may still have a load running for its previous row; cancelling
				// first keeps that result from landing on this row.
				imageLoader.cancel(icon);
			}
			if (content.hasUri()) {
				if (icon != null) {
					loadIcon(content, icon, this.iconLoadPaused);
				}
			}
		}

		preloadVisibleIcons();
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public void notifyDataSetChanged() {
		if (items == null) {
			items = new ArrayList<ItemModel>();
		}
		// items is a separate list, so later changes to the pending list are not shown until the
		// next call.
		items.clear();
		this.items.addAll(this.pendingItems);
		super.notifyDataSetChanged();
		reloadPending = false;
		// Resetting makes the next preload skip recycling, as old indices may not match the new
		// list.
		this.lastPreloadEnd = 0;
	}

	protected int getViewTypeFor(ItemModel item) {
		if (item == null) {
			return 0;
		}
		int type = 0;
		// Linear search of the types seen so far. For item types 5, 9, 5 in turn this returns 0,
		// 1, 0, and the indices persist across data changes.
		for (int i = 0; i < this.usedViewTypeCount; i++) {
			if (viewTypeKeys[i] == item.getType()) {
				type = i;
				return type;
			}
		}
		viewTypeKeys[usedViewTypeCount] = item.getType();
		type = usedViewTypeCount;
		usedViewTypeCount++;
		return type;
	}

}
