package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.content.Intent;

import com.tencent.eduaccelerator.MainView;

import uilib.components.QFrameLayout;

/**
 * FrameLayout Base, 用于展示 tab 页面.
 */
public abstract class BaseFrameView extends QFrameLayout implements PageLifecycle {
  /**
   * The handlers are set by the owning page container; both stay null until their setters are
   * called.
   */
  protected MainView.IndicatorHandler indicatorHandler;
  protected MainView.TabSwitcher pagerHandler;

  public BaseFrameView(Context context) {
    super(context);
  }

  /**
   * 设置指示条句柄
   *
   * @param handler 指示条句柄
   */
  public void setIndicatorHandler(MainView.IndicatorHandler handler) {
    indicatorHandler = handler;
  }

  /**
   * 设置页面切换.
   *
   * @param handler 切换接口
   */
  public void setPagerHandler(MainView.TabSwitcher handler) {
    this.pagerHandler = handler;
  }

  /**
   * 处理activity返回，非必须实现.
   *
   * @param requestCode 用于标识来源
   * @param resultCode  标识成功或失败
   * @param data        参数
   */
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {

  }

  /**
   * 拦截返回操作, 非必须实现.
   *
   * @return 是否拦截
   */
  public boolean interceptBack() {
    // The default does not intercept, so back handling passes on to the caller.
    return false;
  }
}
