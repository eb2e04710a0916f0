/*
 * Displays one scholarly search result and manages its download button. bindResult fills in the
 * title, snippet and source with the keyword highlighted, plus a type label and the citation
 * count. If the result already has a non-whitelisted document link, the button shows at once.
 * Otherwise a looping loading animation plays while ScholarSearcher looks up a link from the
 * result's page link. The lookup reply, the 10-second timeout and the animation steps all reach
 * the UI as CardHandler messages, and the timeout message is removed whenever loading completes or
 * stops. Taps on the title, snippet and button go to an OnCardActionListener.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;
import com.tencent.eduaccelerator.luban.ScholarSearcher;
import com.tencent.ep.module.mbase.CurrentActivityHolder;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.protocol.AnimAssetLoader;
import app.protocol.DomainWhitelist;
import app.protocol.SearchResultGroup;
import app.protocol.ViewUtils;
import app.protocol.WeakHandler;

import uilib.doraemon.DoraemonAnimationView;
import uilib.doraemon.DoraemonComposition;

/**
 * 搜索结果卡片.
 */
public class SearchResultCard extends RelativeLayout implements View.OnClickListener {
  private final static int MSG_START_LOADING = 1;
  private final static int MSG_COMPLETE_LOADING = 2;
  private final static int MSG_STOP_LOADING = 3;
  private final static int MSG_SHOW_BUTTON = 4;
  /**
   * Delay in milliseconds before MSG_STOP_LOADING hides the loading animation if no link has
   * arrived.
   */
  private final static int DOWNLOAD_TIME_OUT = 10000; // 10秒

  private final Context context;
  private RelativeLayout rootView;
  private TextView titleView, resTypeView, fromView, descView, citedView, downloadButton;
  private SearchResultGroup.OrganicResult resultItem;
  private OnCardActionListener cardListener;
  private DoraemonAnimationView loadingView;
  private DoraemonComposition composition;
  /**
   * True from the start of a link lookup until its callback runs; download taps are ignored
   * meanwhile.
   */
  private final AtomicBoolean downloading = new AtomicBoolean(false);
  private final CardHandler handler = new CardHandler(this);
  private ScholarSearcher.SciHubCallback downloadCallback = this::onDownloadResult;

  public SearchResultCard(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  private static class CardHandler extends WeakHandler<SearchResultCard> {

    public CardHandler(SearchResultCard owner) {
      super(owner);
    }

    @Override
    protected void onMessageReceived(SearchResultCard owner, Message msg) {
      switch (msg.what) {
        case MSG_SHOW_BUTTON:
          owner.showDownloadButton();
          break;
        case MSG_START_LOADING:
          owner.startLoadingAnim();
          break;
        case MSG_COMPLETE_LOADING:
          owner.completeLoading();
          break;
        case MSG_STOP_LOADING:
          owner.stopLoading();
        default:
          break;
      }
    }
  }

  private void onDownloadResult(int errCode, String url) {
    // Cancelling the pending timeout first keeps it from hiding the loader after a reply has
    // arrived. An error code, an empty URL or a URL that DomainWhitelist accepts stops loading.
    // Any other URL is written back into resultItem with format PDF, so the listener later
    // receives that link on a download tap.
    handler.removeMessages(MSG_STOP_LOADING);
    if ((errCode != 0) || TextUtils.isEmpty(url) || DomainWhitelist.getInstance().isWhitelistedUrl(url)) {
      handler.sendEmptyMessage(MSG_STOP_LOADING);
    } else {
      resultItem.resourcesLink = url;
      resultItem.resourcesFileFormat = "PDF";
      handler.sendEmptyMessage(MSG_COMPLETE_LOADING);
    }
    // Cleared on both paths, so download taps are no longer ignored once any reply arrives.
    downloading.set(false);
  }

  private void initView() {
    rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_search_result_card, null);
    titleView = rootView.findViewById(R.id.result_title);
    titleView.setOnClickListener(this);
    resTypeView = rootView.findViewById(R.id.result_res_type);
    fromView = rootView.findViewById(R.id.result_from);
    descView = rootView.findViewById(R.id.result_desc);
    descView.setOnClickListener(this);
    citedView = rootView.findViewById(R.id.cited);
    downloadButton = rootView.findViewById(R.id.download_btn);
    downloadButton.setOnClickListener(this);
    loadingView = rootView.findViewById(R.id.download_btn_loading);
    addView(rootView);
  }

  /**
   * 设置listener
   *
   * @param listener 卡片行为监听
   */
  public void setCardListener(OnCardActionListener listener) {
    cardListener = listener;
  }

  /**
   * 绑定搜索结果
   *
   * @param searchResult 搜索结果
   * @param keyword      高亮关键词
   */
  public void bindResult(SearchResultGroup.OrganicResult searchResult, String keyword) {
    if (searchResult == null) {
      return;
    }
    resultItem = searchResult;
    int highLightColor = context.getResources().getColor(R.color.high_light_red);
    int blueColor = context.getResources().getColor(R.color.blue_text);
    int descColor = context.getResources().getColor(R.color.country_tv_color);
    int fromColor = context.getResources().getColor(R.color.search_from_green);

    titleView.setText(ViewUtils.highlightMatches(resultItem.title, keyword, blueColor, highLightColor));
    // The type label is hidden when the type is empty or equals HTML in any case; for example,
    // "pdf" is shown but "html" is not.
    if (!TextUtils.isEmpty(resultItem.type) && !"HTML".equalsIgnoreCase(resultItem.type)) {
      resTypeView.setText(resultItem.type);
    } else {
      ViewUtils.setVisibilityIfChanged(resTypeView, GONE);
    }
    descView.setText(ViewUtils.highlightMatches(resultItem.snippet, keyword, descColor, highLightColor));
    fromView.setText(ViewUtils.highlightMatches(resultItem.publicationSummary, keyword, fromColor, highLightColor));
    citedView.setText(String.format(context.getResources().getString(R.string.cited_times), resultItem.inlineLinksCitedByTotal));
    // Example: a set resourcesLink, format "docx" and a URL that is not whitelisted give a button
    // text built from the download_file string and "docx". A missing link, a format such as "html"
    // or a whitelisted URL takes the loading branch instead.
    if (!TextUtils.isEmpty(resultItem.resourcesLink) && isDocumentFile(resultItem.resourcesFileFormat) && !DomainWhitelist.getInstance().isWhitelistedUrl(resultItem.resourcesLink)) {
      downloadButton.setText(String.format(context.getResources().getString(R.string.download_file), resultItem.resourcesFileFormat));
    } else {
      // A cached animation starts at once together with the 10-second timeout; if it is not cached
      // yet, onLoadingStatus does both after the asset loads.
      composition = AnimAssetLoader.getInstance().getComposition("download_loading");
      if (composition == null) {
        ArrayList<String> assetUrlList = new ArrayList<>();
        assetUrlList.add("download_loading");

        AnimAssetLoader.getInstance().loadAssetsAsync(this::onLoadingStatus, assetUrlList);
      } else {
        loadingView.setComposition(composition);
        handler.sendEmptyMessage(MSG_START_LOADING);
        handler.sendEmptyMessageDelayed(MSG_STOP_LOADING, DOWNLOAD_TIME_OUT);
      }
      // Without a page link no lookup runs, so the loader plays until the timeout hides it and the
      // button stays hidden.
      if (!TextUtils.isEmpty(resultItem.link)) {
        // 标记正在查找下载链接
        downloading.set(true);
        ScholarSearcher.getInstance().findSciHubUrl(resultItem.link, downloadCallback);
      }
      ViewUtils.setVisibilityIfChanged(downloadButton, GONE);
      ViewUtils.setVisibilityIfChanged(loadingView, VISIBLE);
    }
  }

  private void onLoadingStatus(int retCode) {
    // Only a zero retCode starts the animation and arms the timeout.
    if (retCode == 0) {
      composition = AnimAssetLoader.getInstance().getComposition("download_loading");
      if (composition != null) {
        loadingView.setComposition(composition);
      }
      handler.sendEmptyMessage(MSG_START_LOADING);
      handler.sendEmptyMessageDelayed(MSG_STOP_LOADING, DOWNLOAD_TIME_OUT);
    }
  }

  private void startLoadingAnim() {
    loadingView.loop(true);
    loadingView.playAnimation(0, 40);
  }

  /**
   * Runs both on timeout and on a failed lookup; the loader is hidden and the button stays hidden
   * either way.
   */
  private void stopLoading() {
    handler.removeMessages(MSG_STOP_LOADING);
    loadingView.cancelAnimation();
    ViewUtils.setVisibilityIfChanged(loadingView, GONE);
  }

  /**
   * Drops the timeout, then plays the animation once without looping. Its end posts
   * MSG_SHOW_BUTTON, which swaps the loader for a button labelled with PDF.
   */
  private void completeLoading() {
    handler.removeMessages(MSG_STOP_LOADING);
    loadingView.pauseAnimation();
    loadingView.loop(false);
    loadingView.playAnimation(0, 60);
    loadingView.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        handler.sendEmptyMessage(MSG_SHOW_BUTTON);
      }
    });
  }

  private void showDownloadButton() {
    ViewUtils.setVisibilityIfChanged(loadingView, GONE);
    ViewUtils.setVisibilityIfChanged(downloadButton, VISIBLE);
    downloadButton.setText(String.format(context.getResources().getString(R.string.download_file), "PDF"));
  }

  @Override
  public void onClick(View view) {
    // Title and snippet taps count only when the result has a page link. The listener is called,
    // and a fixed event code is reported together with that link.
    if (view == titleView || view == descView) {
      if (resultItem != null && !TextUtils.isEmpty(resultItem.link)) {
        if (cardListener != null) {
          cardListener.onItemClick(resultItem);
        }
        CurrentActivityHolder.reportCodeWithText(1300067, resultItem.link);
      }
    } else if (view == downloadButton) {
      // 动画loading中
      if (downloading.get()) {
        return;
      }
      if (resultItem != null && !TextUtils.isEmpty(resultItem.resourcesLink)) {
        if (cardListener != null) {
          cardListener.onDownloadClick(resultItem);
        }
        CurrentActivityHolder.reportCode(1300066);
      }
    }
  }

  /**
   * 是否文档文件
   */
  private boolean isDocumentFile(String name) {
    // A case-insensitive match against six document extensions, and null gives false. For example,
    // "PDF" and "pptx" pass, while "html" does not.
    return "doc".equalsIgnoreCase(name) || "txt".equalsIgnoreCase(name)
        || "pdf".equalsIgnoreCase(name) || "docx".equalsIgnoreCase(name)
        || "ppt".equalsIgnoreCase(name) || "pptx".equalsIgnoreCase(name);
  }

  /**
   * 行为监听
   */
  public interface OnCardActionListener {
    /**
     * 条目点击
     */
    void onItemClick(SearchResultGroup.OrganicResult result);

    /**
     * 下载按钮点击
     */
    void onDownloadClick(SearchResultGroup.OrganicResult result);
  }
}
