package uilib.components.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

import app.protocol.ItemModel;
import app.protocol.PinnedSectionItem;

/**
 * List adapter whose sections start with PinnedSectionItems; it tells QPinnedHeaderListView how
 * to show the header of the section at the top as the list scrolls.
 */
public abstract class PinnedHeaderAdapter extends ItemListAdapter implements AbsListView.OnScrollListener {
    /** Header hidden. */
    public static final int PINNED_HEADER_GONE = 0;
    /** Header shown at the top. */
    public static final int PINNED_HEADER_VISIBLE = 1;
    /** The next section's first row pushes the header up. */
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Set when the header's content changed size, so the list measures it again.
     */
    public boolean needsRelayout;
    private ItemModel shownModel;

    public PinnedHeaderAdapter(Context context, List<ItemModel> list, ItemViewFactory factory) {
        super(context, list, factory);
    }

    public List<ItemModel> getItems() {
        return items;
    }

    /**
     * Builds the header view for a section's model.
     */
    public abstract View createHeaderView(ItemModel model);

    private PinnedSectionItem sectionOf(int position) {
        for (int i = Math.min(position, items.size() - 1); i >= 0; i--) {
            if (items.get(i) instanceof PinnedSectionItem) {
                return (PinnedSectionItem) items.get(i);
            }
        }
        return null;
    }

    public int getPinnedState(int position) {
        if (position < 0 || position >= items.size() || sectionOf(position) == null) {
            return PINNED_HEADER_GONE;
        }
        if (position + 1 < items.size() && items.get(position + 1) instanceof PinnedSectionItem) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * Shows the header of the section holding position in the header container, at the given
     * alpha (0..255).
     */
    public void configureHeader(View header, int position, int alpha) {
        PinnedSectionItem section = sectionOf(position);
        if (section != null && section.getModel() != shownModel && header instanceof ViewGroup) {
            shownModel = section.getModel();
            ((ViewGroup) header).removeAllViews();
            ((ViewGroup) header).addView(createHeaderView(shownModel));
            needsRelayout = true;
        }
        header.setAlpha(alpha / 255f);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof QPinnedHeaderListView) {
            ((QPinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }
}
