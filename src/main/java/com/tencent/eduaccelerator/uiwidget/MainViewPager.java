/*
 * A ViewPager whose swiping is off until setEnableScroll(true); until then, pages change only
 * through code.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主页ViewPager.
 */
public class MainViewPager extends uilib.widget.ViewPager {
  private boolean scrollEnabled = false;

  public MainViewPager(Context context) {
    super(context);
  }

  public MainViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // With scrolling off, returning false lets child views keep every touch instead of the pager
    // taking over a drag. An IllegalArgumentException from the parent is logged and handled the
    // same way.
    try {
      if (scrollEnabled) {
        return super.onInterceptTouchEvent(ev);
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning true while scrolling is off consumes the event, so the pager does not move.
    try {
      if (scrollEnabled) {
        return super.onTouchEvent(ev);
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * 设置ViewPager是否可以滑动.
   *
   * @param enableScroll 是否让ViewPager滑动，default：false
   */
  public void setEnableScroll(boolean enableScroll) {
    scrollEnabled = enableScroll;
  }
}
