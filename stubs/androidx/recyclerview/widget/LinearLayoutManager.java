/*
 * Stand-in for androidx.recyclerview.widget.LinearLayoutManager (androidx recyclerview, an AAR):
 * stacks the RecyclerView's item views top to bottom at full width.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    @Override
    int layoutChildren(RecyclerView parent, int width, boolean measureOnly) {
        int y = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect o = parent.offsetsFor(child);
            int w = Math.max(0, width - o.left - o.right);
            if (measureOnly) {
                child.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            int top = y + o.top;
            int left = parent.getPaddingLeft() + o.left;
            if (!measureOnly) {
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
            }
            y = top + child.getMeasuredHeight() + o.bottom;
        }
        return y - parent.getPaddingTop();
    }
}
