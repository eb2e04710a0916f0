/*
 * Renders a list of HotWord entries as rounded text chips in a FlexboxLayout. Tapping a chip opens
 * the search result page for its word when the network is connected. setWords only appends chips,
 * so a second call adds its chips after the existing ones.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.eduaccelerator.R;

import java.util.List;

import app.protocol.DensityUtils;
import app.protocol.HotWord;
import app.protocol.NetStateHolder;
import app.protocol.Router;

import uilib.components.ToastHelper;

/**
 * 热词区域.
 */
public class HotWordLay extends FrameLayout {
  private Context context;
  private LinearLayout rootView;
  private FlexboxLayout wordLayout;

  public HotWordLay(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public HotWordLay(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }


  private void initView() {
    rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_hot_word, null);
    wordLayout = rootView.findViewById(R.id.hot_word_lay);
    addView(rootView);
  }

  /**
   * 设置热词
   *
   * @param words 热词列表
   */
  public void setWords(List<HotWord> words) {
    // A null or empty list adds nothing and leaves any existing chips; entries whose key is empty
    // are skipped.
    if ((words == null) || (words.isEmpty())) {
      return;
    }
    for (HotWord hotWord : words) {
      String word = hotWord.getKey();
      if (!TextUtils.isEmpty(word)) {
        setTextView(word);
      }
    }
  }

  /**
   * 设置单个热词
   *
   * @param word 词汇
   */
  private void setTextView(String word) {
    if (TextUtils.isEmpty(word)) {
      return;
    }
    TextView textView = new TextView(context);
    textView.setText(word);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    textView.setTextColor(getResources().getColor(R.color.country_tv_color));
    textView.setBackground(getResources().getDrawable(R.drawable.gray_word_round_bg));
    // Sizes are given in dp and sp and converted here: 13dp left and right and 4dp top and bottom
    // padding around 14sp text.
    int horizontalPadding = DensityUtils.dpToPx(context, 13);
    int verticalPadding = DensityUtils.dpToPx(context, 4);
    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The 15dp right and top margins set the gaps between neighbouring chips horizontally and
    // between rows of chips.
    params.rightMargin = DensityUtils.dpToPx(context, 15);
    params.topMargin = DensityUtils.dpToPx(context, 15);
    textView.setOnClickListener(view -> onWordClick(word, view));
    wordLayout.addView(textView, params);
  }

  /**
   * word点击
   */
  private void onWordClick(String word, View view) {
    // Same routing as a history row: offline shows a toast, otherwise the word goes to the
    // search_result route as search_keyword.
    if (!NetStateHolder.isNetworkConnected()) {
      ToastHelper.showShortToast(context, context.getResources().getString(R.string.search_no_network));
      return;
    }
    Router.pathHandler("/main", "eduaccelerator", "search_result").toActivity()
        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putString("search_keyword", word).navigateToActivity();
  }
}
