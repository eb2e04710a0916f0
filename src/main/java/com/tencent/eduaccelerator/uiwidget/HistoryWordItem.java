/*
 * Shows one past search word as a tappable row inflated from a layout. Tapping the word opens the
 * search result page for it when the network is up. Tapping its delete icon hides the row, removes
 * the word from SearchHistory and then tells the OnDeleteListener, which HistoryWordLay uses to
 * rebuild its list.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;

import app.protocol.NetStateHolder;
import app.protocol.Router;
import app.protocol.SearchHistory;

import uilib.components.ToastHelper;

/**
 * 单个历史词汇.
 */
public class HistoryWordItem extends FrameLayout {
  private Context context;
  private OnDeleteListener deleteListener;
  private RelativeLayout rootView;
  private TextView wordView;
  private ImageView deleteView;

  public HistoryWordItem(Context context, String word) {
    super(context);
    this.context = context;
    initView();
    setTextView(word);
  }

  private void initView() {
    // Inflated with a null parent, so the layout's root gets no parent layout params and is added
    // to this frame with the frame's defaults.
    rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_history_word_item, null);
    wordView = rootView.findViewById(R.id.history_word);
    deleteView = rootView.findViewById(R.id.history_delete_one);
    addView(rootView);
  }

  /**
   * 设置删除监听
   *
   * @param listener 删除监听
   */
  public void setOnDeleteListener(OnDeleteListener listener) {
    this.deleteListener = listener;
  }

  /**
   * 设置单个历史词汇
   *
   * @param word 词汇
   */
  private void setTextView(String word) {
    // An empty or null word keeps the layout's default text and installs no click listeners, so
    // the row does nothing when tapped.
    if (TextUtils.isEmpty(word)) {
      return;
    }
    wordView.setText(word);
    wordView.setOnClickListener(view -> onWordClick(word, view));
    deleteView.setOnClickListener(view -> onDeleteClick(word, view));
  }

  /**
   * word点击
   */
  private void onWordClick(String word, View view) {
    // Offline taps only show a short toast; otherwise the word is passed as search_keyword to the
    // search_result route with FLAG_ACTIVITY_SINGLE_TOP.
    if (!NetStateHolder.isNetworkConnected()) {
      ToastHelper.showShortToast(context, context.getResources().getString(R.string.search_no_network));
      return;
    }
    Router.pathHandler("/main", "eduaccelerator", "search_result").toActivity()
        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putString("search_keyword", word).navigateToActivity();
  }

  /**
   * 条目删除
   *
   * @param word 词汇
   */
  private void onDeleteClick(String word, View view) {
    // The GONE check makes repeat taps a no-op, so the word is removed and the listener notified
    // only once per row.
    if (getVisibility() != View.GONE) {
      setVisibility(View.GONE);
      SearchHistory.getInstance().removeHistory(word);
      if (deleteListener != null) {
        deleteListener.onDeleted();
      }
    }
  }

  /**
   * 删除监听回调
   */
  public interface OnDeleteListener {
    /**
     * 当项目被删除
     */
    void onDeleted();
  }
}
