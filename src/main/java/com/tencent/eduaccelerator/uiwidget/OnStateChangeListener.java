package com.tencent.eduaccelerator.uiwidget;

/**
 * 状态修改回调
 */
public interface OnStateChangeListener {
  /**
   * 状态修改回调
   */
  void onStateChanged(boolean success);
}
