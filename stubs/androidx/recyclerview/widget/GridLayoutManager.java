/*
 * Stand-in for androidx.recyclerview.widget.GridLayoutManager (androidx recyclerview, an AAR):
 * places the RecyclerView's item views in rows of spanCount equal columns.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    int layoutChildren(RecyclerView parent, int width, boolean measureOnly) {
        int column = width / spanCount;
        int y = parent.getPaddingTop();
        int count = parent.getChildCount();
        for (int row = 0; row * spanCount < count; row++) {
            int rowHeight = 0;
            for (int c = 0; c < spanCount && row * spanCount + c < count; c++) {
                View child = parent.getChildAt(row * spanCount + c);
                Rect o = parent.offsetsFor(child);
                int w = Math.max(0, column - o.left - o.right);
                if (measureOnly) {
                    child.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                } else {
                    int left = parent.getPaddingLeft() + c * column + o.left;
                    child.layout(left, y + o.top, left + w, y + o.top + child.getMeasuredHeight());
                }
                rowHeight = Math.max(rowHeight, o.top + child.getMeasuredHeight() + o.bottom);
            }
            y += rowHeight;
        }
        return y - parent.getPaddingTop();
    }
}
