/*
 * A ScrollView that forwards each scroll position change, after the parent has handled it, to one
 * OnScrollChangedListener set through setOnScrollChangeListener; passing null stops the callbacks.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView 增加滚动监听回调.
 */
public class ObservableScrollView extends ScrollView {
  private OnScrollChangedListener scrollListener = null;

  public ObservableScrollView(Context context) {
    super(context);
  }

  public ObservableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * 设置滚动监听回调.
   *
   * @param listener 监听回调
   */
  public void setOnScrollChangeListener(OnScrollChangedListener listener) {
    scrollListener = listener;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Reading the field once means the null check and the call use the same listener, even if the
    // field is replaced in between.
    OnScrollChangedListener listener = scrollListener;
    if (listener != null) {
      listener.onScrollChanged(this, l, t, oldl, oldt);
    }
  }
}
