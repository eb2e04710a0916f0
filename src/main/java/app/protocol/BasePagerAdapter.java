/*
 * Base ViewPager adapter that creates each page view once, binds it once, and keeps it cached for
 * reuse. Subclasses supply createPageView and bindPageView, and may override getItemViewType and
 * onPageSelected. instantiateItem maps the pager position to a cache key and an item index, builds
 * and binds the view on first use, then reattaches it to the container. destroyItem leaves views
 * in place. A page-change listener registered in the constructor applies the same mapping before
 * calling onPageSelected with the item index.
 */
package app.protocol;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class BasePagerAdapter extends PagerAdapter {
    /**
     * Page views keyed by the wrapped position; entries are never removed, so views live as long
     * as the adapter.
     */
    private SparseArray<View> views;
    /**
     * Records which cache keys have been bound, so bindPageView runs at most once per cached view
     * and later visits reuse its content.
     */
    private SparseBooleanArray loaded;
    private int pageCount;

    BasePagerAdapter(ViewPager pager, int pageCount) {
        this.views = new SparseArray(pageCount);
        this.loaded = new SparseBooleanArray(pageCount);
        this.pageCount = pageCount;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Same two-step mapping as instantiateItem, so subclasses receive an item index
                // rather than a raw pager position.
                int itemPos = BasePagerAdapter.this.wrapPosition(pageCount, pos);
                itemPos = BasePagerAdapter.this.getItemIndex(pageCount, itemPos);
                BasePagerAdapter.this.onPageSelected(itemPos);
            }
        });
    }

    protected int getPageCount() {
        return pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        int itemPost = wrapPosition(pageCount, pos);
        View view = views.get(itemPost);
        int itemIndex = getItemIndex(pageCount, itemPost);
        if (view == null) {
            view = createPageView(itemIndex, getItemViewType(itemIndex));
            views.put(itemPost, view);
        }
        if (!loaded.get(itemPost)) {
            loaded.put(itemPost, true);
            bindPageView(itemIndex, view, getItemViewType(itemIndex));
        }
        // destroyItem never detaches views, so a cached view may still have a parent; addView
        // throws IllegalStateException for a child that already has one.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object obj) {
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    protected int getItemViewType(int pos) {
        return 0;
    }

    protected abstract View createPageView(int index, int viewType);

    protected abstract void bindPageView(int index, View view, int viewType);

    protected void onPageSelected(int index) {

    }

    /**
     * Takes the position modulo the page count, or modulo 4 when there are exactly two pages; e.g.
     * two pages and position 3 give key 3.
     */
    private int wrapPosition(int pageCount, int position) {
        int max = pageCount;
        if (pageCount == 2) {
            max = pageCount * 2;
        }
        return position % max;
    }

    /**
     * With two pages this folds keys 0..3 back to items 0..1, e.g. key 3 gives item 1, so two
     * cached views share each item; otherwise the key is the item index.
     */
    private int getItemIndex(int pageCount, int position) {
        if (pageCount == 2) {
            return position % 2;
        }
        return position;
    }
}
