/*
 * Stand-in for androidx.viewpager.widget.PagerAdapter (androidx viewpager, an AAR that no reachable
 * registry serves): the adapter a ViewPager asks for its pages, the UI kit's
 * uilib.widget.PagerAdapter.
 */
package androidx.viewpager.widget;

public abstract class PagerAdapter extends uilib.widget.PagerAdapter {
}
