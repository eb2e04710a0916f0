package com.tencent.eduaccelerator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tencent.eduaccelerator.uiwidget.HistoryWordLay;
import com.tencent.eduaccelerator.uiwidget.HotWordLay;

import java.util.List;

import app.protocol.BasePage;
import app.protocol.ContentPage;
import app.protocol.HotWord;
import app.protocol.HotWordManager;
import app.protocol.NetStateHolder;
import app.protocol.Router;
import app.protocol.SearchHistory;
import app.protocol.TemplatePage;
import app.protocol.ViewUtils;

import uilib.components.ToastHelper;

/**
 * Search input page (EduSearchActivity): a search box, the hot words of comm list 40907 and the
 * recent searches. A query opens the result page with it as search_keyword; an empty one is
 * refused with a toast, as the result page refuses it.
 */
public class SearchPage extends BasePage {
    private final Activity activity;
    private EditText searchEdit;
    private HotWordLay hotWordView;
    private FrameLayout historyContainer;

    public SearchPage(Activity activity) {
        super(activity, R.layout.layout_edu_search_page);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        rootView.findViewById(R.id.search_btn).setOnClickListener(v -> search());
        rootView.findViewById(R.id.back_btn).setOnClickListener(v -> activity.finish());
        hotWordView = (HotWordLay) rootView.findViewById(R.id.hot_word_view);
        historyContainer = (FrameLayout) rootView.findViewById(R.id.history_container);
        List<HotWord> words = HotWordManager.getInstance().getHotWords();
        if (words != null) {
            hotWordView.setWords(words);
        } else {
            HotWordManager.getInstance().loadHotWordsAsync(
                    list -> activity.runOnUiThread(() -> hotWordView.setWords(list)));
        }
        SearchHistory.getInstance().loadHistory();
    }

    /**
     * The history is shown afresh each time, since the result page adds the searches made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        HistoryWordLay historyView = new HistoryWordLay(context);
        historyView.loadHistory();
        historyContainer.removeAllViews();
        historyContainer.addView(historyView);
    }

    private void search() {
        String word = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            ToastHelper.showShortToast(context, context.getResources().getString(R.string.search_keyword_null));
            return;
        }
        if (!NetStateHolder.isNetworkConnected()) {
            ToastHelper.showShortToast(context, context.getResources().getString(R.string.search_no_network));
            return;
        }
        ViewUtils.hideSoftInput(activity);
        Router.pathHandler("/main", "eduaccelerator", "search_result").toActivity()
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putString("search_keyword", word)
                .putInt("page_transition_style", 2)
                .navigateToActivity(activity);
    }

    @Override
    public TemplatePage createTemplatePage() {
        ContentPage templatePage = new ContentPage(context);
        templatePage.setSpacerVisible(false);
        return templatePage;
    }
}
