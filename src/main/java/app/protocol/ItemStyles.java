/*
 * Holds one shared set of list item dimensions, converted once from density-independent units to
 * pixels with the application context, and hands them out through getters. It also builds
 * StyledText values that pair text with a named style key and an emphasis flag, and sizes list
 * rows by replacing their layout params. All getters read fields fixed in the constructor, so they
 * reflect the display density at the time getInstance first ran.
 */
package app.protocol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ItemStyles {

    private static ItemStyles instance;

    private int labelHeight;
    private int cardHeight;
    private int cardWidth;
    private int posterHeight;
    private int posterWidth;
    private int coverWidth;
    private int badgeSize;

    private int labelHeightSmall;
    private int headerHeight;
    private int paddingLarge;
    private int bannerWidth;
    private int thumbWidth;
    private int thumbHeight;

    private int bannerHeight;
    private int wideHeight;

    private int iconSize;
    private int iconPadding;
    private int dividerHeight;

    /**
     * Runs once per process through getInstance; every size below is converted here through
     * DensityUtils with the context from AppContext, so later density changes are not picked up.
     */
    private ItemStyles()
    {
        Context context = AppContext.getContext();

        labelHeight = DensityUtils.dipToPx(context, 35);
        cardHeight = DensityUtils.dipToPx(context, 70);
        cardWidth = DensityUtils.dipToPx(context, 70);
        posterHeight = DensityUtils.dipToPx(context, 80);
        posterWidth = DensityUtils.dipToPx(context, 83.33f);
        coverWidth = DensityUtils.dipToPx(context, 86.67f);
        badgeSize = DensityUtils.dipToPx(context, 13.33f);

        labelHeightSmall = DensityUtils.dipToPx(context, 24);
        headerHeight = DensityUtils.dipToPx(context, 33);
        paddingLarge = DensityUtils.dipToPx(context, 40);
        bannerWidth = DensityUtils.dipToPx(context, 133.33f);
        thumbWidth = DensityUtils.dipToPx(context, 66.67f);
        thumbHeight = DensityUtils.dipToPx(context, 60);
        bannerHeight = DensityUtils.dipToPx(context, 90);
        wideHeight = DensityUtils.dipToPx(context, 72);

        iconSize = DensityUtils.dipToPx(context, 20);
        iconPadding = DensityUtils.dipToPx(context, 10);

        dividerHeight = DensityUtils.dipToPx(context, 6.67f);
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static ItemStyles getInstance()
    {
        if (instance == null)
        {
            synchronized (ItemStyles.class)
            {
                if (instance == null)
                    instance = new ItemStyles();
            }
        }

        return instance;
    }

    public StyledText blackText(CharSequence text)
    {
        StyledText ct = new StyledText(text, "c_black");
        ct.setEmphasized(true);

        return ct;
    }

    public StyledText emptyWhiteText()
    {
        return new StyledText("", "f_white");
    }

    /**
     * Differs from grayText only in leaving emphasis off.
     */
    public StyledText plainGrayText(CharSequence text)
    {
        return new StyledText(text, "d_gray");
    }

    public StyledText grayText(CharSequence text)
    {
        StyledText ct = new StyledText(text, "d_gray");
        ct.setEmphasized(true);

        return ct;
    }

    /**
     * Replaces any existing params with AbsListView.LayoutParams, which fits views placed in an
     * AbsListView; width fills the parent, and the minimum height keeps the row from measuring
     * shorter than height.
     */
    public void applyHeight(View view, int height)
    {
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setMinimumHeight(height);
    }

    /**
     * Returns the 24-dip labelHeightSmall value, not the 35-dip labelHeight field.
     */
    public int getLabelHeight() {
        return labelHeightSmall;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getPaddingLarge() {
        return paddingLarge;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getBadgeSize() {
        return badgeSize;
    }

    public int getIconSize() {
        return iconSize;
    }

    public int getIconPadding() {
        return iconPadding;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public int getPosterWidth() {
        return posterWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getWideHeight() {
        return wideHeight;
    }
}
