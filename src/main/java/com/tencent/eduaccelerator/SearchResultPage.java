/*
 * Shows scholar search results for a keyword taken from the launching intent, and lets the user
 * refine, repeat or page the search. Requests go through ScholarSearcher with searchListener, and
 * onSearchResponse turns each answer into numbered messages that ResultHandler applies to the
 * views in the order they were sent; a delayed message 4 acts as a ten-second timeout that an
 * answer removes. Opening a result link or downloading a document needs AccelManager in state 0;
 * otherwise the page calls startAcc, keeps the pending link or document in fields, and
 * accelListener finishes the action when state 0 arrives. The searching flag blocks the filter
 * menus and the search-bar toggle while a request runs. A red dot on the download box counts
 * running downloads and is refreshed on resume and by a download callback registered only between
 * onResume and onPause.
 */
package com.tencent.eduaccelerator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.mbase.doc.DocDownloadDialog;
import com.tencent.ep.module.mbase.doc.DocDownloadManager;
import com.tencent.ep.module.mbase.doc.DocModel;
import com.tencent.ep.taiji.PermissionHelper;
import com.tencent.eduaccelerator.luban.ScholarSearcher;
import com.tencent.eduaccelerator.uiwidget.ObservableScrollView;
import com.tencent.eduaccelerator.uiwidget.OnScrollChangedListener;
import com.tencent.eduaccelerator.uiwidget.SearchMoreCard;
import com.tencent.eduaccelerator.uiwidget.SearchResultCard;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.protocol.AccelManager;
import app.protocol.ActivityUtils;
import app.protocol.AppContext;
import app.protocol.AppDownloadTask;
import app.protocol.BasePage;
import app.protocol.ContentPage;
import app.protocol.DensityUtils;
import app.protocol.NetworkUtils;
import app.protocol.PermissionDialog;
import app.protocol.Router;
import app.protocol.SearchHistory;
import app.protocol.SearchResultGroup;
import app.protocol.TemplatePage;
import app.protocol.ViewUtils;
import app.protocol.WeakHandler;

import uilib.components.ToastHelper;

public class SearchResultPage extends BasePage implements View.OnClickListener {

    /**
     * Set when a search or next-page load starts and cleared in onSearchResponse; onClick reads it
     * to ignore filter and search-bar taps while a request is outstanding.
     */
    private AtomicBoolean searching = new AtomicBoolean(false);
    private ImageView backButton;
    private TextView yearFilter;
    private TextView sortByView;
    private TextView searchWordView;
    private ObservableScrollView scrollView;
    private LinearLayout resultList;
    private LinearLayout resultLayout;
    private RelativeLayout topResult;
    private RelativeLayout topSearch;
    private EditText searchBox;
    private TextView cancelView;
    private ImageView deleteButton;
    private RelativeLayout loadingMask;
    private ImageView loadingView;
    private TextView loadingText;
    private LinearLayout errorLayout;
    private TextView errorTitle;
    private TextView errorContent;
    private TextView retryButton;
    private Animation loadingAnimation;
    private SearchMoreCard moreView;
    private ImageView downloadBox;
    private TextView redDot;
    private View floatRedDot;
    /**
     * Ten dp converted to pixels in initViews, before any card is added; used as the spacing
     * around result cards and the more card.
     */
    private int cardMargin;
    /**
     * Current search term: first the trimmed intent extra, then replaced by the trimmed box text
     * on each accepted search; cards use it when binding and showKeyboard uses its length for the
     * caret.
     */
    private String keyword;
    /**
     * Text that showLoading puts under the spinner; each caller sets it before sending message 2,
     * so the mask names the reason (searching or starting the accelerator).
     */
    private String loadingTips;
    /**
     * Set when the search bar gets focus or is tapped; the next scroll event hides the soft
     * keyboard and clears the flag, so only the first scroll after opening it does this.
     */
    private boolean showKeyboardOnResume = false;
    private Activity activity;

    /**
     * Every view change caused by a search, accelerator or download callback is posted here, so
     * the views are updated by this handler rather than inside the callbacks.
     */
    private final ResultHandler handler = new ResultHandler(this);

    /**
     * Dispatches message codes: 1 adds the result group in obj, 2 shows the loading mask, 3 hides
     * it, 4 shows the error state, 5 shows the list and hides the error, 6 shows the empty state,
     * and 7 refreshes the red dot with a Boolean force flag in obj. Any other code is ignored.
     */
    private static class ResultHandler extends WeakHandler<SearchResultPage> {

        public ResultHandler(SearchResultPage owner) {
            super(owner);
        }

        @Override
        protected void onMessageReceived(SearchResultPage result, Message msg) {
            switch (msg.what) {
                case 1: {
                    // A message 1 whose obj is not a SearchResultGroup is dropped without changing
                    // the views.
                    if (msg.obj instanceof SearchResultGroup) {
                        result.showResult((SearchResultGroup) msg.obj);
                    }
                    break;
                }
                case 2: {
                    result.showLoading();
                    break;
                }
                case 3: {
                    result.hideLoading();
                    break;
                }
                case 4: {
                    result.showError();
                    break;
                }
                case 5: {
                    result.showResultList();
                    break;
                }
                case 6: {
                    result.showEmpty();
                    break;
                }
                case 7: {
                    // obj must be a Boolean; onStatusChanged, the only sender shown, puts false
                    // here, so the dot updates only when downloads are running.
                    result.refreshRedDot(((Boolean)(msg.obj)).booleanValue());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Keeps the activity for resources, the intent and keyboard calls; context and rootView used
     * below come from BasePage.
     */
    public SearchResultPage(Activity activity) {
        super(activity, R.layout.layout_edu_search_result);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested on the window before the views are set up, so the spinner and dot animations
        // run with hardware acceleration.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The keyword is trimmed only when it is non-empty, so a missing extra leaves it null;
        // TextView.setText(null) then shows empty text and search() rejects the blank box with a
        // toast.
        Intent intent = activity.getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("search_keyword");
            if (!TextUtils.isEmpty(keyword)) {
                keyword = keyword.trim();
            }
        }
        // initViews must run first: search() reads the box text that initViews fills from keyword,
        // and it posts to views that initViews looks up.
        initViews();
        startSearch();

        CurrentActivityHolder.report(1300065);
    }

    private void initViews() {
        cardMargin = DensityUtils.dpToPx(context, 10.0F);

        // adjust status bar height
        int statusBarHeight = AppContext.immersive ? AppContext.getStatusBarHeight() : 0;
        // The stub takes the status-bar height only in immersive mode; otherwise its height is 0
        // so the top bar starts at the top edge.
        View statusView = rootView.findViewById(R.id.status_bar_stub);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.requestLayout();
        // top bar
        backButton = (ImageView)rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // download button
        downloadBox = (ImageView)rootView.findViewById(R.id.download_box);
        downloadBox.setOnClickListener(this);
        yearFilter = (TextView)rootView.findViewById(R.id.years);
        yearFilter.setOnClickListener(this);
        sortByView = (TextView)rootView.findViewById(R.id.sort_by);
        sortByView.setOnClickListener(this);
        searchWordView = (TextView)rootView.findViewById(R.id.search_word);
        searchWordView.setText(keyword);
        // scroll layout
        scrollView = (ObservableScrollView)rootView.findViewById(R.id.result_scroll_lay);
        // Any scroll after the keyboard was raised hides it once; later scrolls do nothing until
        // showKeyboardOnResume is set again.
        scrollView.setOnScrollChangeListener((OnScrollChangedListener) (scrollView, l, t, oldl, oldt) -> {
            if (showKeyboardOnResume) {
                ViewUtils.hideSoftInput(activity);
                showKeyboardOnResume = false;
            }
        });
        resultList = (LinearLayout)rootView.findViewById(R.id.result_list);
        resultLayout = (LinearLayout)rootView.findViewById(R.id.result_lay);
        redDot = (TextView)rootView.findViewById(R.id.red_dot);
        floatRedDot = rootView.findViewById(R.id.float_red_dot);
        // top result bar
        topResult = (RelativeLayout)rootView.findViewById(R.id.top_result);
        topResult.setOnClickListener(this);
        topSearch = (RelativeLayout)rootView.findViewById(R.id.top_search);
        topSearch.setOnClickListener(this);
        searchBox = (EditText)rootView.findViewById(R.id.search_box);
        cancelView = (TextView)rootView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        deleteButton = (ImageView)rootView.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        // Keeps the clear button and the right-hand label in step with the box: empty gives no
        // clear button and a cancel label, any text gives the clear button and a search label.
        // onClick checks the same length to decide what cancelView does.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
            @Override public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
            @Override
            public void afterTextChanged(Editable editable) {
                if (searchBox.length() < 1) {
                    ViewUtils.setVisibilityIfChanged(deleteButton, View.GONE);
                    Resources res = activity.getResources();
                    cancelView.setText(res.getString(R.string.cancel));
                } else {
                    ViewUtils.setVisibilityIfChanged(deleteButton, View.VISIBLE);
                    Resources res = activity.getResources();
                    cancelView.setText(res.getString(R.string.search));
                }
            }
        });
        // The keyboard's search action runs an unfiltered search, the same as a fresh search from
        // the box; other actions return false so the default handling runs.
        searchBox.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                search(0, null);
                return true;
            }
            return false;
        });
        // Setting the text fires the watcher above, so the label and clear button match the
        // starting keyword.
        searchBox.setText(keyword);
        // loading view
        loadingMask = (RelativeLayout)rootView.findViewById(R.id.loading_mask);
        loadingView = (ImageView)rootView.findViewById(R.id.loadingView);
        loadingText = (TextView)rootView.findViewById(R.id.loading_text);
        // One full turn around the view centre each 1000 ms, repeated Integer.MAX_VALUE times;
        // showLoading starts it and hideLoading cancels it.
        loadingAnimation = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
        loadingView.setAnimation(loadingAnimation);
        // result error
        errorLayout = (LinearLayout)rootView.findViewById(R.id.result_error_lay);
        retryButton = (TextView)rootView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this);
        errorTitle = (TextView)rootView.findViewById(R.id.result_error_title);
        errorContent = (TextView)rootView.findViewById(R.id.result_error_content);
        // more button
        moreView = new SearchMoreCard(context);
        View.OnClickListener moreClick =  v -> loadMore(v);
        moreView.setBodyClick(moreClick);
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 50.0F));
        moreParams.topMargin = cardMargin;
        moreParams.leftMargin = cardMargin;
        moreParams.rightMargin = cardMargin;
        moreParams.bottomMargin = cardMargin;
        // Unlike result cards it also gets a bottom margin, so the last item keeps space below it.
        resultLayout.addView(moreView, moreParams);
        ViewUtils.setVisibilityIfChanged(moreView, View.GONE);
    }

    /**
     * Without a network only a toast appears and searching stays unchanged. Otherwise it shows the
     * same mask and ten-second timeout as search(); the answer goes to searchListener and, since
     * resultList is not cleared, the next page's cards are appended below the current ones.
     */
    private void loadMore(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showShortToast(context, context.getResources().getString(R.string.search_no_network));
            return;
        }
        searching.set(true);
        Resources res = activity.getResources();
        loadingTips = res.getString(R.string.search_loading_tips);
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessageDelayed(4, 10000L);
        ScholarSearcher.getInstance().loadNextPage(searchListener);
    }


    /**
     * Runs on creation with no year or sort filter, using the keyword already placed in the box.
     */
    private void startSearch() {
        search(0, null);
    }

    /**
     * Switches the top bar to result mode and appends one card per organic result; clearing old
     * cards is done earlier in search(). The more card is shown only when the group has a link, so
     * the last page hides it.
     */
    private void showResult(SearchResultGroup result) {
        ViewUtils.setVisibilityIfChanged(topSearch, View.GONE);
        ViewUtils.setVisibilityIfChanged(topResult, View.VISIBLE);
        searchWordView.setText(keyword);
        List<SearchResultGroup.OrganicResult> organicResultList = result.results;
        for (SearchResultGroup.OrganicResult organicResult : organicResultList) {
            addCard(organicResult);
        }
        if (result.hasLink()) {
            ViewUtils.setVisibilityIfChanged(moreView, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityIfChanged(moreView, View.GONE);
        }
    }

    /**
     * Builds one card bound to the result and the current keyword, with its own listener for
     * clicks and downloads, and adds it below the existing cards.
     */
    private void addCard(SearchResultGroup.OrganicResult organicResult) {
        SearchResultCard card = new SearchResultCard(context);
        card.bindResult(organicResult, keyword);
        card.setCardListener(new SearchResultCard.OnCardActionListener() {
            @Override
            public void onItemClick(SearchResultGroup.OrganicResult item) {
                // Any accelerator state other than 0 defers the jump: the listener is registered
                // and the link stored before startAcc, so a state change arriving quickly still
                // finds them. The loading mask appears only when startAcc returns true.
                if (AccelManager.getInstance().getState() != 0) {
                    // VPN is off, need start it first
                    AccelManager.getInstance().addListener(accelListener);
                    pendingWebJump.set(true);
                    pendingUrl = item.link;
                    boolean started = AccelManager.getInstance().startAcc(context);
                    if (started) {
                        loadingTips = activity.getResources().getString(R.string.vpn_loading_tips);
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    openWebView(item.link);
                }
            }
            @Override
            public void onDownloadClick(SearchResultGroup.OrganicResult item) {
                // A null item shows a toast and creates no download.
                if (item == null) {
                    ToastHelper.showShortToast(context, "找不到对应资源");
                    return;
                }
                DocModel model = new DocModel();
                // The format is appended only when the title lacks it, compared
                // case-insensitively: title "Paper" with format "PDF" becomes "Paper.pdf", while
                // "paper.PDF" with "pdf" stays as it is.
                String fileName = item.title;
                String fileFormat = item.resourcesFileFormat;
                if (!fileName.toLowerCase().endsWith("." + fileFormat.toLowerCase())) {
                    fileName = fileName + "." + fileFormat.toLowerCase();
                }
                model.name = fileName;
                model.createTime = System.currentTimeMillis();
                model.url = item.resourcesLink;
                // Same deferral as for links, but for a document; accelListener shows the dialog
                // for pendingDoc once state 0 is reported.
                if (AccelManager.getInstance().getState() != 0) {
                    // VPN is off, need start it first
                    AccelManager.getInstance().addListener(accelListener);
                    pendingDocJump.set(true);
                    boolean started = AccelManager.getInstance().startAcc(context);
                    if (started) {
                        loadingTips = activity.getResources().getString(R.string.vpn_loading_tips);
                        handler.sendEmptyMessage(2);
                    }
                    pendingDoc = model;
                } else {
                    // With the accelerator already in state 0, missing permissions lead to the
                    // permission dialog instead of the download dialog.
                    PermissionHelper helper = new PermissionHelper();
                    if (helper.needsPermissions(getActivity(), PermissionHelper.REQUIRED_PERMISSIONS)) {
                        showVpnDialog();
                    } else {
                        showDocDialog(model);
                    }
                }
            }
        });
        // Cards get top and side margins but no bottom margin, so two cards are separated by
        // exactly one cardMargin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = cardMargin;
        params.leftMargin = cardMargin;
        params.rightMargin = cardMargin;
        resultList.addView(card, params);
    }

    /**
     * Shows the mask and restarts the spinner with whatever loadingTips the sender set last.
     */
    private void showLoading() {
        ViewUtils.setVisibilityIfChanged(loadingMask, View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        loadingText.setText(loadingTips);
    }

    /**
     * Cancels the spinner before hiding the mask; both steps are harmless when the mask is already
     * hidden.
     */
    private void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        ViewUtils.setVisibilityIfChanged(loadingMask, View.GONE);
    }

    /**
     * Removes pending timeout messages so a late 4 does not fire again over a newer state; the
     * error texts ask the user to retry and the retry button is shown.
     */
    private void showError() {
        handler.removeMessages(4);
        ViewUtils.setVisibilityIfChanged(resultList, View.GONE);
        ViewUtils.setVisibilityIfChanged(loadingMask, View.GONE);
        ViewUtils.setVisibilityIfChanged(errorLayout, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(retryButton, View.VISIBLE);
        errorTitle.setText(context.getResources().getString(R.string.search_may_has_problem));
        errorContent.setText(context.getResources().getString(R.string.search_may_has_problem2));
    }

    /**
     * Used before cards arrive and when leaving the error or empty state; it does not touch the
     * loading mask.
     */
    private void showResultList() {
        ViewUtils.setVisibilityIfChanged(errorLayout, View.GONE);
        ViewUtils.setVisibilityIfChanged(resultList, View.VISIBLE);
    }

    /**
     * Same layout as the error state, but with the retry button hidden and the empty-result texts.
     */
    private void showEmpty() {
        handler.removeMessages(4);
        ViewUtils.setVisibilityIfChanged(resultList, View.GONE);
        ViewUtils.setVisibilityIfChanged(loadingMask, View.GONE);
        ViewUtils.setVisibilityIfChanged(errorLayout, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(retryButton, View.GONE);
        errorTitle.setText(context.getResources().getString(R.string.search_empty_result_title));
        errorContent.setText(context.getResources().getString(R.string.search_empty_result_content));
    }

    /**
     * Opens the URL in the webview route as a new task, with the same style value that
     * openResultPage uses.
     */
    private void openWebView(String url) {
        Router.pathHandler("/webview", "webview")
                .toActivity()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putString("key_url", url)
                .putInt("key_style", 100)
                .navigateToActivity();
    }

    /**
     * Dispatches by comparing the clicked view with the fields set in initViews; the filters and
     * the top result bar do nothing while searching is set.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            openMain();
        } else if (v == downloadBox) {
            // Starts the download service before opening the download page and hides the dot,
            // since the user is about to see the downloads.
            CurrentActivityHolder.report(1300068);
            DocDownloadManager.getInstance().initDownloadService();
            hideRedDot();
            openDocDownload();
        } else if (v == yearFilter) {
            if (searching.get()) {
                return;
            }
            showYearMenu();
        } else if (v == sortByView) {
            if (searching.get()) {
                return;
            }
            showSortMenu();
        } else if (v == topResult) {
            if (searching.get()) {
                return;
            }
            ViewUtils.setVisibilityIfChanged(topResult, View.GONE);
            ViewUtils.setVisibilityIfChanged(topSearch, View.VISIBLE);
            showResultList();
            searchBox.setText(keyword);
            showKeyboard();
        } else if (v == deleteButton){
            searchBox.setText("");
        } else if (v == cancelView) {
            // With an empty box the label reads cancel, so this only closes the keyboard and
            // returns to the result bar.
            if (searchBox.length() < 1) {
                ViewUtils.hideSoftInput(activity);
                ViewUtils.setVisibilityIfChanged(topResult, View.VISIBLE);
                ViewUtils.setVisibilityIfChanged(topSearch, View.GONE);
            } else {
                String text = searchBox.getText().toString().trim();
                if (text.startsWith("DOI:")) {
                    String value = text.substring(
                            text.indexOf(text) + 4).trim();
                    String url = "https://doi.org/" + value;
                    ScholarSearcher.getInstance()
                            .findSciHubUrl(url, urlListener);
                } else if (text.startsWith("http://")
                        || text.startsWith("https://")) {
                    String url = text.trim();
                    ScholarSearcher.getInstance()
                            .findSciHubUrl(url, urlListener);
                } else {
                    search(0, null);
                }
            }
        } else if (v == retryButton) {
            search(0, null);
            handler.sendEmptyMessage(5);
        } else if (v == topSearch) {
            showKeyboardOnResume = true;
            showResultList();
        }
    }

    /**
     * Receives the lookup answer for DOI and link input and passes it on unchanged.
     */
    private ScholarSearcher.SciHubCallback urlListener = (errorCode, url) -> openResultPage(errorCode, url);

    /**
     * Success with a non-empty URL opens it in the webview. Otherwise the search_result route is
     * opened again with the box text as its keyword; the single-top flag lets the existing
     * activity take the request when it is on top.
     */
    private void openResultPage(int errorCode, String url) {
        if (errorCode == 0 && !TextUtils.isEmpty(url)) {
            Router.pathHandler("/webview", "webview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", url)
                    .putInt("key_style", 100)
                    .navigateToActivity();
        } else {
            Router.pathHandler("/main", "eduaccelerator", "search_result")
                    .toActivity()
                    .putString("search_keyword", searchBox.getText().toString())
                    .putInt("page_transition_style", 2)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigateToActivity();
        }
    }

    /**
     * Chooses the request from the two filters: year above 0 with a sort uses searchWithYears,
     * year alone uses searchPage, sort alone uses searchFromYear, and neither uses plain search.
     * Only plain searches are added to history. The year menu passes a year with a null sort and
     * the sort menu passes 0 with a sort, so choosing a sort drops the chosen year and the
     * reverse; for example, choosing the 2018 item calls searchPage(keyword, 2018).
     */
    private void search(int year, String sortBy) {
        String word = searchBox.getText().toString().trim();
        // An empty or blank box stops here with a toast and hides the mask that a menu showed.
        // searching is never set, so the menus stay usable.
        if (TextUtils.isEmpty(word.trim())) {
            ToastHelper.showShortToast(context, context.getResources().getString(R.string.search_keyword_null));
            handler.sendEmptyMessage(3);
            return;
        }
        searching.set(true);
        ViewUtils.hideSoftInput(activity);
        // Old cards are removed before the request starts, so new results replace them instead of
        // being appended.
        resultList.removeAllViews();
        Resources res = activity.getResources();
        loadingTips = res.getString(R.string.search_loading_tips);
        keyword = word;
        // Shown before the request starts, so a fast answer's hide loading (3) comes after it.
        handler.sendEmptyMessage(2);
        if (year > 0) {
            if (!TextUtils.isEmpty(sortBy)) {
                ScholarSearcher.getInstance().searchWithYears(keyword, String.valueOf(year), sortBy, searchListener);
            } else {
                ScholarSearcher.getInstance().searchPage(keyword, year, searchListener);
            }
        } else if (!TextUtils.isEmpty(sortBy)) {
            ScholarSearcher.getInstance().searchFromYear(keyword, sortBy, searchListener);
        } else {
            ScholarSearcher.getInstance().search(keyword, searchListener);
            SearchHistory.getInstance().addHistory(word);
        }
        // Posted after the request is started; onSearchResponse removes it, and if no answer comes
        // within 10000 ms message 4 shows the error state.
        handler.sendEmptyMessageDelayed(4, 10000L);
    }

    /**
     * Shared by search() and loadMore(), so a next-page answer takes the same path as a fresh
     * search.
     */
    private ScholarSearcher.ScholarCallback searchListener = (errorCode, result) -> {
        onSearchResponse(errorCode, result);
    };

    /**
     * Messages go out in this order: 3 hides the mask, the pending timeout is removed and
     * searching cleared, then 6 for an empty or null group, or 5 then 1 so the list is visible
     * before cards are added. A non-zero error code sends 4, which also removes timeouts again.
     */
    private void onSearchResponse(int errorCode, SearchResultGroup result) {
        handler.sendEmptyMessage(3);
        handler.removeMessages(4);
        searching.set(false);
        if (errorCode == 0) {
            if (result == null || result.results == null || result.results.isEmpty()) {
                handler.sendEmptyMessage(6);
            } else {
                handler.sendEmptyMessage(5);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * The click handler sets the label before searching, and the next time the menu opens that
     * label picks which item is highlighted and which are dimmed. A label that matches none of the
     * four strings leaves every item with its default title style.
     */
    private void showYearMenu() {
        PopupMenu menu = new PopupMenu(activity, yearFilter);
        menu.inflate(R.menu.year_menu);
        menu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            // Each year item sets its own label and searches from that year; the all-years item
            // searches with year 0, the unfiltered path.
            if (id == R.id.year_2020) {
                Resources res = activity.getResources();
                yearFilter.setText(res.getString(R.string.after_2020));
                search(2020, null);
                return true;
            } else if (id == R.id.year_2018) {
                Resources res = activity.getResources();
                yearFilter.setText(res.getString(R.string.after_2018));
                search(2018, null);
                return true;
            } else if (id == R.id.all_year) {
                Resources res = activity.getResources();
                yearFilter.setText(res.getString(R.string.all_years));
                search(0, null);
                return true;
            } else if (id == R.id.year_2016) {
                Resources res = activity.getResources();
                yearFilter.setText(res.getString(R.string.after_2016));
                search(2016, null);
                return true;
            }
            return false;
        });
        Menu menuObj = menu.getMenu();
        String choose = yearFilter.getText().toString();
        if (activity.getResources().getString(R.string.after_2016).equals(choose)) {
            highlightMenuItem(activity.getResources().getString(R.string.after_2016),
                    menuObj.findItem(R.id.year_2016));
            dimMenuItem(activity.getResources().getString(R.string.after_2020),
                    menuObj.findItem(R.id.year_2020));
            dimMenuItem(activity.getResources().getString(R.string.after_2018),
                    menuObj.findItem(R.id.year_2018));
            dimMenuItem(activity.getResources().getString(R.string.all_years),
                    menuObj.findItem(R.id.all_year));
        } else if (activity.getResources().getString(R.string.after_2018).equals(choose)) {
            dimMenuItem(activity.getResources().getString(R.string.after_2016),
                    menuObj.findItem(R.id.year_2016));
            dimMenuItem(activity.getResources().getString(R.string.after_2020),
                    menuObj.findItem(R.id.year_2020));
            highlightMenuItem(activity.getResources().getString(R.string.after_2018),
                    menuObj.findItem(R.id.year_2018));
            dimMenuItem(activity.getResources().getString(R.string.all_years),
                    menuObj.findItem(R.id.all_year));
        } else if (activity.getResources().getString(R.string.after_2020).equals(choose)) {
            dimMenuItem(activity.getResources().getString(R.string.after_2016),
                    menuObj.findItem(R.id.year_2016));
            highlightMenuItem(activity.getResources().getString(R.string.after_2020),
                    menuObj.findItem(R.id.year_2020));
            dimMenuItem(activity.getResources().getString(R.string.after_2018),
                    menuObj.findItem(R.id.year_2018));
            dimMenuItem(activity.getResources().getString(R.string.all_years),
                    menuObj.findItem(R.id.all_year));
        } else if (activity.getResources().getString(R.string.all_years).equals(choose)) {
            dimMenuItem(activity.getResources().getString(R.string.after_2016),
                    menuObj.findItem(R.id.year_2016));
            dimMenuItem(activity.getResources().getString(R.string.after_2020),
                    menuObj.findItem(R.id.year_2020));
            dimMenuItem(activity.getResources().getString(R.string.after_2018),
                    menuObj.findItem(R.id.year_2018));
            highlightMenuItem(activity.getResources().getString(R.string.all_years),
                    menuObj.findItem(R.id.all_year));
        }
        menu.show();
    }

    /**
     * Colours the whole title with a fixed highlight colour; the span covers index 0 to the title
     * length.
     */
    private void highlightMenuItem(String title, MenuItem item) {
        SpannableStringBuilder s = new SpannableStringBuilder(title);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#23807A")), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(s);
    }

    /**
     * Same as highlightMenuItem with a second colour, used for every item that is not the current
     * choice.
     */
    private void dimMenuItem(String title, MenuItem item) {
        SpannableStringBuilder s = new SpannableStringBuilder(title);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#4B5870")), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(s);
    }

    /**
     * Works like showYearMenu but for the three sort choices, passing the sort codes "0", "1" and
     * "2" as strings with year 0.
     */
    private void showSortMenu() {
        PopupMenu menu = new PopupMenu(activity, sortByView);
        menu.inflate(R.menu.sort_menu);
        // Loading shows before the menu calls search(). If search() rejects an empty box, it hides
        // the mask again.
        menu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            loadingTips = activity.getResources().getString(R.string.search_loading_tips);
            handler.sendEmptyMessage(2);
            if (id == R.id.relevance) {
                Resources res = activity.getResources();
                sortByView.setText(res.getString(R.string.sort_by_relevance));
                search(0, "0");
                return true;
            } else if (id == R.id.abstracts) {
                Resources res = activity.getResources();
                sortByView.setText(res.getString(R.string.sort_by_abstracts));
                search(0, "1");
                return true;
            } else if (id == R.id.everything) {
                Resources res = activity.getResources();
                sortByView.setText(res.getString(R.string.sort_by_everything));
                search(0, "2");
                return true;
            }
            return false;
        });
        Menu menuObj = menu.getMenu();
        String choose = sortByView.getText().toString();
        if (activity.getResources().getString(R.string.sort_by_relevance).equals(choose)) {
            highlightMenuItem(activity.getResources().getString(R.string.sort_by_relevance),
                    menuObj.findItem(R.id.relevance));
            dimMenuItem(activity.getResources().getString(R.string.sort_by_abstracts),
                    menuObj.findItem(R.id.abstracts));
            dimMenuItem(activity.getResources().getString(R.string.sort_by_everything),
                    menuObj.findItem(R.id.everything));
        } else if (activity.getResources().getString(R.string.sort_by_abstracts).equals(choose)) {
            dimMenuItem(activity.getResources().getString(R.string.sort_by_relevance),
                    menuObj.findItem(R.id.relevance));
            highlightMenuItem(activity.getResources().getString(R.string.sort_by_abstracts),
                    menuObj.findItem(R.id.abstracts));
            dimMenuItem(activity.getResources().getString(R.string.sort_by_everything),
                    menuObj.findItem(R.id.everything));
        } else if (activity.getResources().getString(R.string.sort_by_everything).equals(choose)) {
            dimMenuItem(activity.getResources().getString(R.string.sort_by_relevance),
                    menuObj.findItem(R.id.relevance));
            dimMenuItem(activity.getResources().getString(R.string.sort_by_abstracts),
                    menuObj.findItem(R.id.abstracts));
            highlightMenuItem(activity.getResources().getString(R.string.sort_by_everything),
                    menuObj.findItem(R.id.everything));
        }
        menu.show();
    }

    /**
     * Makes the box focusable, puts the caret after the keyword the caller just placed in the box,
     * and forces the soft keyboard open; the flag lets the next scroll close it.
     */
    private void showKeyboard() {
        showKeyboardOnResume = true;
        searchBox.setFocusable(true);
        searchBox.setFocusableInTouchMode(true);
        searchBox.requestFocus();
        if (!TextUtils.isEmpty(keyword)) searchBox.setSelection(keyword.length());
        InputMethodManager manager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(searchBox, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returns to the main activity, clearing activities above it, and asks for pager index 1; the
     * back button and the system back both use it.
     */
    private void openMain() {
        Router.pathHandler("/main", "eduaccelerator", "eduaccmain")
                .toActivity()
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putInt("main_pager_index", 1)
                .putInt("page_transition_style", 2)
                .navigateToActivity();
    }

    /**
     * Opens the document download page in non-edit mode.
     */
    private void openDocDownload() {
        Router.pathHandler("/main", "eduaccelerator", "doc_activity")
                .toActivity()
                .putInt("page_transition_style", 2)
                .putInt("doc_edit_cancel_event", 0)
                .putBoolean("doc_page_edit", false)
                .navigateToActivity();
    }

    /**
     * Back always goes to the main page through openMain and reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        openMain();
        return true;
    }

    /**
     * Filled by the card listener when the accelerator was not in state 0; accelListener checks
     * the web flag first, so if both are set only the link is opened.
     */
    private final AtomicBoolean pendingWebJump = new AtomicBoolean(false);
    private final AtomicBoolean pendingDocJump = new AtomicBoolean(false);
    private String pendingUrl;
    private DocModel pendingDoc;
    /**
     * Registered only while a pending action waits for the accelerator. On state 0 it hides the
     * mask, runs the pending action, starts the AccNotifier timer if it is not running, and
     * unregisters itself; other states are ignored and it stays registered.
     */
    private final AccelManager.AccelListener accelListener = new AccelManager.AccelListener() {
        @Override
        public void onStateChange(int i) {
            if (i == 0) {
                handler.sendEmptyMessage(3);
                if (pendingWebJump.get()) {
                    openWebView(pendingUrl);
                    ScholarSearcher.getInstance().warmUp();
                    // Cleared only after the webview is opened and ScholarSearcher is warmed up.
                    pendingWebJump.set(false);
                } else if (pendingDocJump.get()) {
                    PermissionHelper helper = new PermissionHelper();
                    if (helper.needsPermissions(getActivity(), PermissionHelper.REQUIRED_PERMISSIONS)) {
                        showVpnDialog();
                    } else {
                        showDocDialog(pendingDoc);
                    }
                }
                if (!AccNotifier.getInstance().isStarted()) {
                    AccNotifier.getInstance().startTimer();
                }
                AccelManager.getInstance().removeListener(accelListener);
            }
        }

        @Override
        public void onSpeedUpdate(int state, float downSpeed, float totalDown) {}

        // Shows the reason for the error, hides the mask, drops the pending web jump or, failing
        // that, the doc jump, and unregisters the listener.
        @Override
        public void onError(int errorCode) {
            AccelManager.showFailReason(context, errorCode);
            handler.sendEmptyMessage(3);
            if (pendingWebJump.get()) {
                pendingWebJump.set(false);
            } else if (pendingDocJump.get()) {
                pendingDocJump.set(false);
            }
            AccelManager.getInstance().removeListener(accelListener);
        }
    };

    /**
     * The first listener goes to onVpnConfirm, the second to onVpnCancel; each one dismisses the
     * dialog itself.
     */
    private void showVpnDialog() {
        PermissionDialog dialog = new PermissionDialog(getActivity());
        dialog.setListeners((v) -> {
            onVpnConfirm(dialog, v);
        }, (v) -> {
            onVpnCancel(dialog, v);
        });
        dialog.show();
    }

    /**
     * Records the permission request time for the required permissions, then closes the dialog.
     */
    private void onVpnConfirm(PermissionDialog dialog, View view) {
        PermissionHelper helper = new PermissionHelper();
        helper.recordRequestTime(getActivity(), PermissionHelper.REQUIRED_PERMISSIONS);
        dialog.dismiss();
    }

    /**
     * Requests the required permissions with request code 1, then closes the dialog.
     */
    private void onVpnCancel(PermissionDialog dialog, View view) {
        PermissionHelper helper = new PermissionHelper();
        helper.requestPermissions(getActivity(), PermissionHelper.REQUIRED_PERMISSIONS, 1);
        dialog.dismiss();
    }

    /**
     * Created on first use and reused after that, so its dismiss listener is set only once.
     */
    private DocDownloadDialog docDialog;
    /**
     * Binds the new document to the shared dialog before showing it; the dismiss code goes to
     * animateRedDot.
     */
    private void showDocDialog(DocModel item) {
        if (docDialog == null) {
            docDialog = new DocDownloadDialog((Activity) context);
            docDialog.setCanceledOnTouchOutside(true);
            docDialog.setDismissListener((code) -> {
                animateRedDot(code);
            });
        }
        docDialog.bind(item);
        docDialog.show();
    }

    /**
     * Runs only for dismiss code 1 while the result bar is visible: the floating dot plays its
     * animation and hides at the end, and 600 ms later the counter dot is shown with force, even
     * when nothing is running.
     */
    private void animateRedDot(int type) {
        if (type == 1 && topResult.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.float_red_dot_anim);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    floatRedDot.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            floatRedDot.startAnimation(animation);
            redDot.postDelayed(() -> {
                showRedDotAnimated();
            }, 600);
        }
    }

    private void showRedDotAnimated() {
        refreshRedDot(true);
    }


    /**
     * Every result goes to AccelManager first; only request code 2222 with RESULT_OK then shows
     * the loading mask with the current loadingTips.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccelManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2222
                && resultCode == Activity.RESULT_OK) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Refreshes the dot without force, so it changes only when downloads are running, then listens
     * for download changes until onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActivityUtils.setDarkStatusBar(activity);
        refreshRedDot(false);
        DocDownloadManager.getInstance().addCallback(docListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the addCallback in onResume, so status updates are not handled while the
        // page is paused.
        DocDownloadManager.getInstance().removeCallback(docListener);
    }

    /**
     * With running downloads or force the dot is shown, with the count as text or empty text when
     * the count is 0, and pulses from 1.0 to 1.2 scale in 530 ms and back in another 530 ms. For
     * example, 3 running shows "3"; force with 0 running shows a blank dot. With no running
     * downloads and no force, nothing changes, and an already visible dot stays.
     */
    private void refreshRedDot(boolean force) {
        int count = DocDownloadManager.getInstance().getRunningCount();
        if (count > 0 || force) {
            ViewUtils.setVisibilityIfChanged(redDot, View.VISIBLE);
            if (count > 0) {
                redDot.setText(String.valueOf(count));
            } else {
                redDot.setText("");
            }
            ScaleAnimation scaleAnimation= new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setDuration(530);
            // Holding the enlarged scale lets the second animation start from 1.2 without a jump.
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ScaleAnimation animation1 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation1.setDuration(530);
                    animation1.setInterpolator(new DecelerateInterpolator());
                    redDot.startAnimation(animation1);
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            redDot.startAnimation(scaleAnimation);
        }
    }

    /**
     * Registered in onResume and removed in onPause.
     */
    private final DocDownloadManager.TaskCallback docListener = (task) -> {
        onStatusChanged(task);
    };

    /**
     * Null tasks are ignored. Only task state 3 posts message 7 with force false, so the dot's
     * count is refreshed through the handler rather than inside the callback.
     */
    private void onStatusChanged(AppDownloadTask task) {
        if (task == null) {
            return;
        }
        if (task.state == 3) {
            Message msg = handler.obtainMessage(7);
            msg.obj = false;
            msg.sendToTarget();
        }
    }

    /**
     * Only hides the counter; the next refresh with running downloads or force shows it again.
     */
    private void hideRedDot() {
        ViewUtils.setVisibilityIfChanged(redDot, View.GONE);
    }

    /**
     * Wraps the page in a ContentPage with its spacer hidden, so the page's own status-bar stub
     * sets the top space.
     */
    @Override
    public TemplatePage createTemplatePage() {
        ContentPage templatePage = new ContentPage(context);
        templatePage.setSpacerVisible(false);
        return templatePage;
    }

}
