/*
 * A "see more" card inflated from a layout. A click anywhere on it is passed to the listener given
 * to setBodyClick, and is ignored while none is set.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.eduaccelerator.R;

/**
 * 点击查看更多卡片.
 */
public class SearchMoreCard extends RelativeLayout {
  private Context context;
  private RelativeLayout rootView;
  private View.OnClickListener bodyClickListener;

  public SearchMoreCard(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  private void initView() {
    // Passing this as the parent attaches the layout's children to the card and returns the card
    // itself, so rootView is this view and the click covers the whole card.
    rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_search_more_card, this);
    rootView.setOnClickListener(this::onBodyClick);
  }

  /**
   * body 点击
   */
  private void onBodyClick(View view) {
    if (bodyClickListener != null) {
      bodyClickListener.onClick(view);
    }
  }

  /**
   * 设置点击
   *
   * @param listener 点击监听
   */
  public void setBodyClick(View.OnClickListener listener) {
    bodyClickListener = listener;
  }
}
