/*
 * A LinearLayout that turns horizontal swipes into page changes and reports each new page index to
 * one PageListener. A touch-down records the start point; on lift or cancel, onTouchEvent measures
 * the movement and moves pageIndex forward or back. setAdapter installs the listener and reports
 * page 0 at once. Three flags gate paging as a whole, forward moves and backward moves, and
 * initFlags starts all of them as true.
 */
package com.tencent.ep.module.splash;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义viewpager，滑动翻页效果；
 */

public class PagerLayout extends LinearLayout {
    /**
     * 手指按下 X坐标
     */
    private float touchStartX;
    /**
     * 手指按下 Y坐标
     */
    private float touchStartY;
    /**
     * 当前页
     */
    private int pageIndex = 0;
    private boolean pagerEnable;
    private boolean backEnable;
    private boolean advanceEnable;
    private PageListener listener;

    public PagerLayout(Context context) {
        super(context);
        initFlags();
    }

    void initFlags() {
        pagerEnable = true;
        advanceEnable = true;
        backEnable = true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled every touch is taken from the children, and onTouchEvent then
        // ignores the swipe because it checks pagerEnable as well.
        if (!pagerEnable) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down that starts at a screen edge is refused, so no further events of that gesture
        // reach this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:// 手指抬起
                float touchEndX = event.getX();
                float touchEndY = event.getY();
                float deltaX = Math.abs(touchStartX - touchEndX);
                float deltaY = Math.abs(touchStartY - touchEndY);
                // Only mostly horizontal moves count, and they must exceed one seventh of the
                // width: on a 700 px wide view, 120 px passes while 100 px does not.
                if (deltaX > deltaY) {
                    if (deltaX > getWidth() * 1d / 7) {
                        if (listener != null && pagerEnable) {
                            if (touchStartX > touchEndX) {//下一页
                                if (advanceEnable) {
                                    pageIndex++;
                                    listener.onPageChanged(pageIndex, this);
                                }
                            } else {//上一页
                                // Going back stops at page 0, while nothing here caps how far
                                // forward pageIndex can go.
                                if (pageIndex > 0 && backEnable) {
                                    pageIndex--;
                                    listener.onPageChanged(pageIndex, this);
                                }

                            }
                        }


                    }
                }


                return true;
        }
        return true;
    }

    public void setAdapter(PageListener listener) {
        this.listener = listener;
        {
            if (this.listener != null) {
                this.listener.onPageChanged(0, this);
            }
        }
    }

    /**
     * 设置是否执行翻页操作；
     */
    public void setPagerEnable(boolean pagerEnable) {
        this.pagerEnable = pagerEnable;
    }

    public void setAdvanceEnable(boolean pagerEnable) {
        this.advanceEnable = pagerEnable;
    }

    public void setBackEnable(boolean pagerEnable) {
        this.backEnable = pagerEnable;
    }


    public interface PageListener {
        void onPageChanged(int position, PagerLayout page);
    }
}
