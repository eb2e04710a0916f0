/*
 * Shows a list of item models inside the CommonDialog content area, with a centered title and the
 * title divider always hidden. setItems stores the list and builds the content right away. It uses
 * either a vertical LinearLayout holding one ItemViewFactory view per item, or a PushDownListView
 * backed by an ItemListAdapter. setStaticContent chooses between the two, so it affects only later
 * setItems calls.
 */
package uilib.components;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.protocol.ItemData;
import app.protocol.ItemModel;
import app.protocol.ItemViewFactory;
import uilib.components.list.ItemListAdapter;
import uilib.components.list.PushDownListView;

public class ItemListDialog extends CommonDialog {

    private static final String TAG = "i";

    private Context itemContext;
    private PushDownListView listView;
    private ItemListAdapter listAdapter;
    private boolean useStaticContent = true;
    private List<? extends ItemModel> items;
    private ArrayList<View> itemViews;

    public ItemListDialog(Context context) {
        super(context);
        itemContext = context;
        items = new ArrayList<ItemData>();
        setTitleGravity(Gravity.CENTER);
    }

    private void disableEdgeEffects(View view) {
        // Turns off overscroll through reflection with the value 2, which the inline note names as
        // OVER_SCROLL_NEVER. Any failure is printed and ignored, and the fading edge is cleared in
        // every case.
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                Method method = view.getClass().getMethod("setOverScrollMode", int.class);
                method
                        .invoke(view, 2 /* View.OVER_SCROLL_NEVER */
                        );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.setFadingEdgeLength(0);
    }

    private void setupListView() {
        // The list view and adapter are created once and reused. Each call passes the current
        // items to the adapter and reinstalls the list as content with its padding reset to zero.
        if (listView == null) {
            listView = new PushDownListView(itemContext);
            disableEdgeEffects(listView);
        }
        if (listAdapter == null) {
            listAdapter = new ItemListAdapter(itemContext, null, null);
        }
        // The raw cast lets the wildcard-typed list be passed to the adapter's setItems.
        listAdapter.setItems((List) items);

        listView.setAdapter(listAdapter);
        setContent(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT), true);
    }

    private void setupStaticContent() {
        // Every call rebuilds all item views and drops the old ones; itemViews holds the new views
        // in item order.
        setContentPadding(false);
        if (itemViews == null) {
            itemViews = new ArrayList<View>();
        } else {
            itemViews.clear();
        }
        LinearLayout layout = new LinearLayout(itemContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            View itemView = ItemViewFactory.createView(itemContext, items.get(i));
            itemViews.add(itemView);
            layout.addView(itemView);
        }
        setContent(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT), true);
    }

    public void setItems(List<ItemData> items) {
        this.items = items;
        if (useStaticContent) {
            setupStaticContent();
        } else {
            setupListView();
        }
    }

    @Override
    protected void setDividerVisible(boolean visible) {
        // The requested value is ignored, so the divider stays hidden even when buttons are
        // present.
        super.setDividerVisible(false);
    }

    public void setStaticContent(boolean useStatic) {
        this.useStaticContent = useStatic;
    }
}
