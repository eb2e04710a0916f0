/*
 * Builds a scrolling page of rounded panels stacked vertically, one panel per group of items.
 * addGroup turns each ItemModel into a bound view through ItemViewFactory, records each model and
 * view pair in two parallel lists, and wraps the views in a QRoundedPanel. updateItem later looks
 * a model up by list position and rebinds its view. clearItems empties both lists and removes
 * every panel.
 */
package app.protocol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import java.util.ArrayList;
import java.util.List;

import uilib.components.QRoundedPanel;
import uilib.components.QScrollView;

public abstract class GroupedPage extends BasePage {
    /**
     * Kept index-aligned with items, so the view for items.get(i) is itemViews.get(i).
     */
    private ArrayList<View> itemViews;
    private ArrayList<ItemModel> items;
    protected LinearLayout contentLayout;
    protected int panelBottomMargin;
    protected QScrollView scrollView;
    private int spacing;

    public GroupedPage(Context context) {
        super(context);
        this.items = new ArrayList<>();
        this.itemViews = new ArrayList<>();
        // Converts 14dp and 8dp to pixels for the current screen density.
        this.panelBottomMargin = DensityUtils.dipToPx(context, 14.0f);
        this.spacing = DensityUtils.dipToPx(context, 8.0f);
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.scrollView = new QScrollView(context);
        AppContext.setBackgroundRes(this.scrollView, R.color.setting_view_bg_5_0);
        this.scrollView.addView(this.contentLayout);
    }

    private void addItem(ItemModel item, View view) {
        this.items.add(item);
        this.itemViews.add(view);
    }

    public void updateItem(ItemModel item) {
        // indexOf matches by equals, so with duplicate models only the first one's view is
        // rebound. An unknown model is ignored.
        int indexOf = this.items.indexOf(item);
        if (indexOf >= 0) {
            ((Bindable) this.itemViews.get(indexOf)).bind(item);
        }
    }

    /**
     * Each panel is appended below the previous ones with a 14dp bottom margin. Views passed in
     * here are not recorded for updateItem.
     */
    public View addPanel(CharSequence groupTitle, List<View> v) {
        QRoundedPanel qRoundedPanel = new QRoundedPanel(this.context);
        qRoundedPanel.setViewList(v);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = this.panelBottomMargin;
        this.contentLayout.addView(qRoundedPanel, layoutParams);
        return qRoundedPanel;
    }

    @Override
    protected View createView() {
        return this.scrollView;
    }

    public void clearItems() {
        this.items.clear();
        this.itemViews.clear();
        // Also removes panels added directly through addPanel.
        this.contentLayout.removeAllViews();
    }

    public void addGroup(CharSequence groupTitle, List<ItemModel> itemList) {
        ArrayList<View> arrayList = new ArrayList<>();
        for (ItemModel item : itemList) {
            View view = ItemViewFactory.createBoundView(this.context, item);
            arrayList.add(view);
            addItem(item, view);
        }
        addPanel(groupTitle, arrayList);
    }
}
