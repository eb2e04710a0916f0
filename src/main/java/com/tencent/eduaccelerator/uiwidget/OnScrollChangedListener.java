package com.tencent.eduaccelerator.uiwidget;

/**
 * 滚动监听回调.
 */
public interface OnScrollChangedListener {
  /**
   * 滚动监听回调
   *
   * @param scrollView The ScrollView whose scroll position changed.
   * @param l          Current horizontal scroll origin.
   * @param t          Current vertical scroll origin.
   * @param oldl       Previous horizontal scroll origin.
   * @param oldt       Previous vertical scroll origin.
   */
  void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
