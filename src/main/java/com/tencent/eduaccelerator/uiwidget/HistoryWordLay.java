/*
 * Lists recent search words from SearchHistory as HistoryWordItem rows inside a FlexboxLayout,
 * with a delete-all icon that is visible only while there is history. loadHistory appends one row
 * per non-empty word. Deleting a single row calls refresh through the shared listener, which
 * rebuilds the rows from SearchHistory or, when history is empty, hides the delete-all icon.
 * Delete-all clears storage and views together.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.eduaccelerator.R;

import java.util.List;

import app.protocol.DensityUtils;
import app.protocol.SearchHistory;

/**
 * 历史词汇标签层.
 */
public class HistoryWordLay extends FrameLayout {
  private Context context;
  private HistoryWordItem.OnDeleteListener refreshListener;
  private LinearLayout rootView;
  private FlexboxLayout wordLayout;
  private ImageView deleteAllView;

  public HistoryWordLay(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public HistoryWordLay(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_history_word, null);
    wordLayout = rootView.findViewById(R.id.history_word_lay);
    deleteAllView = rootView.findViewById(R.id.history_delete_all);
    deleteAllView.setOnClickListener(this::onDeleteAllClick);
    addView(rootView);
    // One listener instance is shared by every row, so any single deletion triggers a full
    // refresh.
    refreshListener = this::refresh;
  }

  /**
   * 清空历史
   */
  private void onDeleteAllClick(View view) {
    SearchHistory.getInstance().clearHistory();
    wordLayout.removeAllViews();
    wordLayout.postInvalidate();
    if (deleteAllView.getVisibility() != View.GONE) {
      deleteAllView.setVisibility(View.GONE);
    }
  }

  /**
   * 历史变时修改内容显示
   */
  private void refresh() {
    // When the last word was deleted, the rows stay in place because the deleted row has already
    // hidden itself, and only the delete-all icon is hidden. Otherwise all rows are dropped and
    // rebuilt, because loadHistory appends.
    if (SearchHistory.getInstance().isHistoryEmpty()) {
      if (deleteAllView.getVisibility() != View.GONE) {
        deleteAllView.setVisibility(View.GONE);
      }
    } else {
      wordLayout.removeAllViews();
      loadHistory();
    }
  }

  /**
   * 加载历史
   */
  public void loadHistory() {
    // Appends without clearing wordLayout, so calling it twice without removeAllViews shows every
    // word twice. A null or empty list hides the delete-all icon and adds nothing.
    List<String> history = SearchHistory.getInstance().getRecentHistory();
    if ((history == null) || (history.isEmpty())) {
      if (deleteAllView.getVisibility() != View.GONE) {
        deleteAllView.setVisibility(View.GONE);
      }
      return;
    }
    if (deleteAllView.getVisibility() != View.VISIBLE) {
      deleteAllView.setVisibility(View.VISIBLE);
    }
    for (String historyItem : history) {
      setTextView(historyItem);
    }
  }

  /**
   * 设置每个item内容
   *
   * @param word 词汇
   */
  private void setTextView(String word) {
    if (TextUtils.isEmpty(word)) {
      return;
    }
    HistoryWordItem item = new HistoryWordItem(context, word);
    item.setOnDeleteListener(refreshListener);
    // Each row gets full width and a height of 40dp converted to pixels.
    int height = DensityUtils.dpToPx(context, 40);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
    wordLayout.addView(item, params);
  }
}
