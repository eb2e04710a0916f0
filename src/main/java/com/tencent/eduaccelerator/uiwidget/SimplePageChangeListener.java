/*
 * Implements every ViewPager page-change callback as a no-op, so a subclass overrides only the
 * callbacks it needs.
 */
package com.tencent.eduaccelerator.uiwidget;

/**
 * ViewPager页面监听空实现.
 */
public class SimplePageChangeListener implements uilib.widget.ViewPager.OnPageChangeListener {
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
