package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * 带图标的菜单项,构造时挂上点击回调。
 */
public class MenuItem2 extends BaseMenuItem {

    /**
     * 构建一个带图标的菜单项。
     *
     * @param clickListener 点击回调
     * @param iconResId     左侧图标 Drawable
     * @param title         标题
     */
    public MenuItem2(OnItemClickListener clickListener, Drawable iconResId, String title) {
        // The icon and title go to the base class, and the click listener is attached right after
        // construction.
        super(iconResId, title);
        super.setClickListener(clickListener);
    }

}
