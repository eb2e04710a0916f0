package com.tencent.eduaccelerator.uiwidget;

import android.os.Bundle;

/**
 * 生命周期方法.
 */
public interface PageLifecycle {
  /**
   * 显示当前页面.
   */
  void onShow();

  /**
   * 恢复状态.
   */
  void onRestoreState(Bundle savedInstanceState);

  /**
   * 隐藏当前页面.
   */
  void onHide();

  /**
   * 释放资源.
   */
  void onRelease();
}
