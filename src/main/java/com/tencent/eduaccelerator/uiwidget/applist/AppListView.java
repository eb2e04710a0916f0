package com.tencent.eduaccelerator.uiwidget.applist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;

import java.util.List;

import app.protocol.DensityUtils;
import app.protocol.EducationDataManager;
import app.protocol.EducationGroup;
import app.protocol.EducationItem;
import app.protocol.GroupContainer;

/**
 * The resources of the selected category: each group's name, then its items in rows of columns
 * AppItems. A click on an item goes to the item listener.
 */
public class AppListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(AppItem item);
    }

    private final int columns;
    private final Drawable defaultIcon;
    private OnItemClickListener itemClickListener;

    /**
     * columns is the number of items in a row; 0 or less takes four.
     */
    public AppListView(Context context, int columns) {
        super(context);
        this.columns = columns > 0 ? columns : 4;
        this.defaultIcon = context.getResources().getDrawable(R.drawable.app_icon_default_1);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Shows the groups of the category; a null or empty container leaves the list empty.
     */
    public void setSelectedCategory(int categoryId, GroupContainer container) {
        removeAllViews();
        if (container == null || container.getGroups() == null) {
            return;
        }
        int padding = DensityUtils.dpToPx(getContext(), 16f);
        for (EducationGroup group : container.getGroups()) {
            List<EducationItem> items = group.getItems();
            if (items == null || items.isEmpty()) {
                continue;
            }
            TextView title = new TextView(getContext());
            title.setText(group.getGroupName() != null ? group.getGroupName()
                    : EducationDataManager.getInstance().getCategoryName(getContext(), group.getType()));
            title.setPadding(padding, padding, padding, padding / 2);
            title.setTextColor(getResources().getColor(R.color.black));
            addView(title);
            LinearLayout row = null;
            for (int i = 0; i < items.size(); i++) {
                if (i % columns == 0) {
                    row = new LinearLayout(getContext());
                    row.setPadding(padding, padding / 2, padding, padding / 2);
                    addView(row);
                }
                AppItem appItem = new AppItem(getContext(), items.get(i), defaultIcon);
                appItem.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick((AppItem) v);
                    }
                });
                row.addView(appItem, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            for (int i = items.size() % columns; i > 0 && i < columns; i++) {
                row.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }
}
