/*
 * Gives each grid cell offsets so neighbouring columns share the spacing evenly. With includeEdge,
 * the outer left, right, top and bottom edges also get full spacing.
 */
package app.protocol;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 4 and spacing 50, column 0 gets left 50 and right 12, and column 1
            // gets left 38. The gap between them is 12+38=50, so every inner gap sums to spacing.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, only rows after the first get top spacing, and nothing gets bottom
            // spacing.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
