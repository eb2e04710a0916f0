/*
 * Builds a white bottom bar of three equal-width tabs, each a vertical column with an icon over a
 * label, and reports taps by tab index to an OnIndicatorClickListener. Selection is kept in
 * selectedIndex, which starts at -1 for none. setSelected switches the previous tab back to its
 * off icon and gray label and the new one to its on icon and green label. The click listener only
 * reports the index, so the owner must call setSelected for the highlight to change. onDraw draws
 * a thin line along the top edge.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;

import java.util.concurrent.atomic.AtomicInteger;

import app.protocol.DensityUtils;

import uilib.components.QFrameLayout;

/**
 * 首页底部指示条.
 */
public class MainIndicatorView extends QFrameLayout implements View.OnClickListener {
  /**
   * Indexed by tab position 0 to 2; all three arrays are filled together in initViews.
   */
  private final View[] indicatorViews = new View[3];
  private final ImageView[] iconViews = new ImageView[3];
  private final TextView[] labelViews = new TextView[3];
  private final AtomicInteger selectedIndex = new AtomicInteger(-1);
  private OnIndicatorClickListener clickListener;

  public MainIndicatorView(Context context) {
    super(context);
    initViews();
  }

  public MainIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  /**
   * 设置事件监听
   *
   * @param listener 点击监听
   */
  public void setClickListener(OnIndicatorClickListener listener) {
    clickListener = listener;
  }

  /**
   * 初始化相关 View
   */
  private void initViews() {
    setBackgroundColor(Color.WHITE);
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    int padding = context.getResources().getDimensionPixelOffset(R.dimen.main_indicator_padding);
    linearLayout.setPadding(padding, 0, padding, 0);

    for (int i = 0; i < 3; i++) {
      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setGravity(Gravity.CENTER);
      // Zero width with weight 1 splits the row's width evenly among the three tabs after the side
      // padding.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
      params.weight = 1;
      linearLayout.addView(layout, params);
      // The boxed index stored as the tag is what onClick reads back to report which tab was
      // tapped.
      layout.setTag(i);
      layout.setOnClickListener(this);
      indicatorViews[i] = layout;

      iconViews[i] = new ImageView(context);
      iconViews[i].setImageResource(this.getIconRes(i, false));
      int imageSize = context.getResources().getDimensionPixelSize(R.dimen.main_indicator_image_size);
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(imageSize, imageSize);
      layout.addView(iconViews[i], iconParams);

      labelViews[i] = new TextView(context);
      labelViews[i].setTextColor(context.getResources().getColor(R.color.dark_gray));
      labelViews[i].setTextSize(10);
      labelViews[i].setText(this.getLabel(i));
      iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layout.addView(labelViews[i], iconParams);
    }

    addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  /**
   * 返回icon
   *
   * @param index    序号
   * @param selected 是否选中
   * @return 图标资源
   */
  private int getIconRes(int index, boolean selected) {
    // Indices outside 0 to 2 give -1, which is not a drawable resource; initViews only asks for 0
    // to 2.
    switch (index) {
      case 0:
        return selected ? R.drawable.ic_speedup_on : R.drawable.ic_speedup_off;
      case 1:
        return selected ? R.drawable.ic_paper_on : R.drawable.ic_paper_off;
      case 2:
        return selected ? R.drawable.ic_me_on : R.drawable.ic_me_off;
      default:
        return -1;
    }
  }

  /**
   * 返回文字
   *
   * @param index 序号
   * @return 文字
   */
  private String getLabel(int index) {
    switch (index) {
      case 0:
        return context.getResources().getString(R.string.main_indicator_acc);
      case 1:
        return context.getResources().getString(R.string.main_indicator_search);
      case 2:
        return context.getResources().getString(R.string.main_indicator_mine);
      default:
        return "";
    }
  }

  /**
   * 设置当前选择
   *
   * @param index 序号
   */
  public void setSelected(int index) {
    // The index must be 0 to 2, or the array access throws. Example: after setSelected(0),
    // setSelected(2) resets tab 0 to its off icon and dark gray, then lights tab 2. Selecting the
    // same index twice resets it and lights it again.
    int lastIndex = selectedIndex.get();
    if (lastIndex != -1) {
      iconViews[lastIndex].setImageResource(getIconRes(lastIndex, false));
      labelViews[lastIndex].setTextColor(context.getResources().getColor(R.color.dark_gray));
    }
    selectedIndex.set(index);
    iconViews[index].setImageResource(this.getIconRes(index, true));
    labelViews[index].setTextColor(context.getResources().getColor(R.color.main_color_green));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Paint paint = new Paint();
    // The line is 1.5dp thick at y = 0 and spans the measured width, so it marks the bar's top
    // border.
    paint.setColor(Color.parseColor("#0a000000"));
    paint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5f));
    canvas.drawLine(0, 0, getMeasuredWidth(), 0, paint);
  }

  @Override
  public void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick((int) v.getTag());
    }
  }

  /**
   * 点击事件监听
   */
  public interface OnIndicatorClickListener {
    /**
     * 点击事件回调.
     *
     * @param clickIndex 点击的下标
     */
    void onClick(int clickIndex);
  }
}
