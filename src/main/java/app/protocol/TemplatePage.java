package app.protocol;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import uilib.components.LinearGradientDrawable;
import uilib.components.QView;

/**
 * The presenter behind a BasePage. It owns an optional top strip, rootView, which setRootView creates.
 * BasePage.initView sets the listener.
 */
public abstract class TemplatePage {
    protected QView rootView; // 所有UI内容的根VIEW
    protected Context context;

    protected CallbackLayout.DrawCallback drawCallback; //监听器，由BasePage实现

    protected String title; // 标题
    protected int templateType; // 控制器模式

    private int offset = 0; // 顶部偏移高度

    protected TemplatePage(Context context) {
        this.context = context;
    }

    /**
     * 设置内边距
     *
     * @param left   左边距
     * @param top    上边距
     * @param right  右边距
     * @param bottom 底边距
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        // rootView must already exist through setRootView, or this throws.
        rootView.setPadding(left, top, right, bottom);
    }

    /**
     * 设置顶部偏移高度
     *
     * @param height 顶部偏移高度
     */
    public void setTopBarHeight(int height) {
        // Before setRootView this does nothing, and the height is not stored.
        if (rootView == null)
            return;
        offset = height;
        // A height of zero or less hides the strip.
        if (offset > 0) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        rootView.setLayoutHeight(offset);
    }

    public void setBackground(Drawable drawable) {
        rootView.setBackgroundDrawable(drawable);
    }

    /**
     * 创建模板View
     *
     * @return 模板ROOT VIEW
     */
    public abstract View getContentView();

    /**
     * 绑定模板View
     */
    public abstract void addContent(View view);

    /**
     * TemplatePage的OnAttachView事件
     */
    public abstract void onAttach(Activity activity);

    /**
     * 添加rootView到父控件并设置高度为offsetHeight.
     *
     * @param parent       父布局
     * @param offsetHeight 顶部偏移量高度
     */
    protected void setRootView(ViewGroup parent, int offsetHeight) {
        // The height is recorded even when rootView already exists, but in that case the existing
        // view is not resized.
        offset = offsetHeight;

        // rootView is created and added to a parent only once. Later calls never add it again.
        if (rootView == null) {
            rootView = new QView(context);
            rootView.setBackgroundDrawable(new LinearGradientDrawable());
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, offsetHeight));
            if (offsetHeight > 0) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(CallbackLayout.DrawCallback listener) {
        this.drawCallback = listener;
    }

    /**
     * 顶部偏移高度加上offset.
     *
     * @param offset 需要增加的偏移量
     */
    public void adjustOffset(int offset) {
        if (rootView == null)
            return;
        // The stored offset is left unchanged, so repeated calls do not accumulate: with offset
        // 40, adjustOffset(10) gives 50 every time.
        int off = this.offset + offset;

        if (off > 0) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }

        rootView.setLayoutHeight(off);
    }

    /**
     * 处理ONTOUCH事件
     *
     * @param event 触碰事件
     * @return 是否已处理
     */
    protected boolean handleTouch(MotionEvent event) {
        return false;
    }

    protected boolean handleHover(MotionEvent event) {
        return false;
    }

}
