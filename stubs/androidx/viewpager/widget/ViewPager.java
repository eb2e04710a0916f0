/*
 * Stand-in for androidx.viewpager.widget.ViewPager (androidx viewpager, an AAR that no reachable
 * registry serves): the UI kit's pager (uilib.widget.ViewPager), whose logic and listener types
 * it takes over.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends uilib.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
