/*
 * Shows a web page full screen inside a BasePage. The constructor reads the url, title and a style
 * code from the launch bundle, and createTemplatePage picks a header based on that style. onCreate
 * builds a CustomWebView, registers the numbered JavaScript bridge handlers, wires up the toolbar
 * and error views, and finally loads the url. Two inner clients write page events back into the
 * outer fields: the chrome client drives the progress bar and titles, while the view client sends
 * document links to a download dialog, blocks some domains, shows the error layout and records
 * pageUrl. pageUrl stays empty until the first page finishes, so bookmark, copy and menu actions
 * fall back to the launch url or refuse with a toast until then, and onDestroy undoes the web view
 * and receiver setup done in onCreate.
 */
package com.tencent.ep.module.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.mbase.doc.DocDownloadDialog;
import com.tencent.ep.module.mbase.doc.DocDownloadListener;
import com.tencent.ep.module.mbase.doc.DocDownloadManager;
import com.tencent.ep.module.mbase.doc.DocModel;
import com.tencent.ep.module.mbase.doc.DocUtils;
import com.tencent.ep.module.webview.jsapi.AppKey;
import com.tencent.ep.module.webview.jsapi.AsyncCallbackProxy;
import com.tencent.ep.module.webview.jsapi.Copy2Clipboard;
import com.tencent.ep.module.webview.jsapi.GetAccountFace;
import com.tencent.ep.module.webview.jsapi.GetActToken;
import com.tencent.ep.module.webview.jsapi.GetCallBackResult;
import com.tencent.ep.module.webview.jsapi.GetCustomInfo;
import com.tencent.ep.module.webview.jsapi.GetInfo;
import com.tencent.ep.module.webview.jsapi.GetMainAccountInfo;
import com.tencent.ep.module.webview.jsapi.GetNetworkType;
import com.tencent.ep.module.webview.jsapi.GetPhoneLoginState;
import com.tencent.ep.module.webview.jsapi.GetQQLoginState;
import com.tencent.ep.module.webview.jsapi.GetQQSecureBuildNo;
import com.tencent.ep.module.webview.jsapi.GetQQSecureVersionCode;
import com.tencent.ep.module.webview.jsapi.GetQQSecureVersionName;
import com.tencent.ep.module.webview.jsapi.GetWXLoginState;
import com.tencent.ep.module.webview.jsapi.GotoAppView;
import com.tencent.ep.module.webview.jsapi.Login;
import com.tencent.ep.module.webview.jsapi.LoginByPhone;
import com.tencent.ep.module.webview.jsapi.LoginQQ;
import com.tencent.ep.module.webview.jsapi.LoginWX;
import com.tencent.ep.module.webview.jsapi.Logoff;
import com.tencent.ep.module.webview.jsapi.Platform;
import com.tencent.ep.module.webview.jsapi.SendMessage;
import com.tencent.ep.module.webview.jsapi.SetThemeColor;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import app.protocol.ActivityFileChooser;
import app.protocol.ActivityUtils;
import app.protocol.AppContext;
import app.protocol.AppContextHolder2;
import app.protocol.BaseWebChromeClient;
import app.protocol.BaseWebViewClient;
import app.protocol.BasePage;
import app.protocol.BookMark;
import app.protocol.BookMarkDao;
import app.protocol.ContentPage;
import app.protocol.CustomWebView;
import app.protocol.DomainWhitelist2;
import app.protocol.MenuItem3;
import app.protocol.Router;
import app.protocol.ServiceLocator;
import app.protocol.ShareCallback;
import app.protocol.ShareDialog2;
import app.protocol.TaskScheduler2;
import app.protocol.TemplatePage;
import app.protocol.WebConfig;
import app.protocol.WebMenuAdapter;
import app.protocol.WebMenuDialog;
import app.protocol.WebViewHost;

import uilib.components.QTextView;
import uilib.widget.Toaster;

/**
 * Acts as its own click listener for the toolbar, close, download and error views; every click is
 * dispatched by view id in onClick.
 */
public class WebBrowserPage extends BasePage implements View.OnClickListener, IntCallback {

    /**
     * Inflated in createView; it stays null if inflation threw, and onCreate then finishes the
     * activity.
     */
    private ViewGroup rootView;
    public ViewGroup containerLayout;
    /**
     * Parent of the web view; hidden while the error layout is shown and set to null in onDestroy.
     */
    private LinearLayout webViewContainer;

    /**
     * Given the status bar height only in style 100; otherwise the layout height is left as
     * inflated.
     */
    private View statusBarStub;
    /**
     * In-layout title bar, shown only for style 100 because the other styles take their header
     * from createTemplatePage.
     */
    private RelativeLayout titleLayout;
    private TextView titleText;
    /**
     * Shown on resume in style 100 while any document download is running.
     */
    private ImageView redDot;

    private ImageView closeButton;
    private ImageView downloadButton;
    /**
     * Swapped with the progress bar in style 100: hidden while loading, shown at full progress.
     */
    private View searchDivider;

    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView favoriteButton;
    public ProgressBar progressBar;

    /**
     * Created in onCreate and set back to null in onDestroy, so code reached outside that window
     * sees null.
     */
    public CustomWebView webView;

    /**
     * webview加载失败提示
     */
    public View failMsgLayout;
    /**
     * Main and hint lines of the error layout; onReceivedError fills both with the click-to-reload
     * strings.
     */
    public QTextView errorText;
    public QTextView errorHintText;

    /**
     * Created at most once, so a repeated onCreate registers the same object again.
     */
    private GetCallBackResult callBackResult;

    /**
     * Launch address from key_url; it is loaded first and is used as the fallback wherever pageUrl
     * is still empty.
     */
    String url = null;
    /**
     * Overwritten by each title the page reports, and used as the name when a bookmark is added.
     */
    String title;           // 页面标题
    /**
     * Address of the last finished page, set by onPageFinished; it is the key for bookmark
     * lookups, adds and deletes.
     */
    String pageUrl;
    /**
     * Layout variant from key_style: 100 uses the layout's own title bar over a content template,
     * 101 a title bar without the right button and without bottom navigation, and any other value
     * a title bar whose right button opens the more menu.
     */
    private int style = 0;
    /**
     * Read only by showShareDialog, where an empty value means the text is derived from the page
     * instead.
     */
    private String shareTitle = "";
    private String shareDesc = "";
    /**
     * Host activity from the constructor; the web view, bridge handlers, toasts and UI-thread
     * posts all use it.
     */
    private Activity activity = null;
    private WebViewTitleBar titleBar;
    /**
     * Created lazily by showDocument and reused for every later document.
     */
    private DocDownloadDialog docDialog;
    BookMarkDao bookmarkStore;

    /**
     * With null args, url and title stay null and style stays 0. An empty title falls back to the
     * app label: the labelRes string when that id is set, otherwise nonLocalizedLabel.
     */
    public WebBrowserPage(Context context, Activity activity, Bundle args) {
        super(context);

        this.activity = activity;
        if (args != null) {
            url = args.getString("key_url");
            title = args.getString("key_title");
            style = args.getInt("key_style", 0);
            if (TextUtils.isEmpty(title)) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                int stringId = applicationInfo.labelRes;
                // A labelRes of 0 means the label is not a string resource, so the literal label
                // text is used.
                title = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context
                        .getString(stringId);
            }
        }

        // Created even when args is null, because the menu and toolbar code reads it
        // unconditionally.
        bookmarkStore = new BookMarkDao();
    }

    @Override
    public TemplatePage createTemplatePage() {
        if (style == 100){
            // Style 100 uses a bare content page with its spacer hidden; the visible title comes
            // from title_lay, which onCreate reveals.
            final ContentPage contentPage = new ContentPage(getActivity());
            contentPage.setSpacerVisible(false);

            return contentPage;
        } else  if (style == 101) {
            // Style 101 keeps only the close action; the right button is hidden.
            titleBar = new WebViewTitleBar(getActivity(), this.title);
            titleBar.setBackground(new ColorDrawable(CurrentActivityHolder.getColorRes(R.color.edu_green_text)));
            titleBar.hideRightTopButton();
            titleBar.setLeftTopCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            return titleBar;
        } else {
            titleBar = new WebViewTitleBar(getActivity(), this.title);
            titleBar.setBackground(new ColorDrawable(CurrentActivityHolder.getColorRes(R.color.edu_green_text)));
            titleBar.setLeftTopCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            // The right button opens the more menu only once the web view exists, because webView
            // is null before onCreate and after onDestroy.
            titleBar.setRightTopButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null) {
                        showMoreMenu();
                    }
                }
            });
            return titleBar;
        }
    }

    @Override
    protected View createView() {
        try {
            rootView = (ViewGroup) LayoutInflater.from(AppContextHolder2.getAppContext()).inflate(
                    R.layout.layout_web_ui, null);
        } catch (Throwable t) {
            closeActivity();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivityHolder.reportCode(260403);

        // A null view means createView failed to inflate, so there is nothing to populate.
        if (getView() == null) {
            closeActivity();
            return;
        }

        containerLayout = (ViewGroup) rootView.findViewById(R.id.container);
        webViewContainer = (LinearLayout) rootView.findViewById(R.id.web_view_container);

        // Assigned to a static field before the web view is constructed, so every web view that
        // reads WebConfig sees the same value.
        WebConfig.USER_AGENT = "edu";
        webView = new CustomWebView(activity);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        backButton = (ImageView) rootView.findViewById(R.id.web_back_btn);
        forwardButton = (ImageView) rootView.findViewById(R.id.web_forward_btn);
        favoriteButton = (ImageView) rootView.findViewById(R.id.favorite_book_mark);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // Needs favoriteButton, forwardButton and webView to be set, so it cannot move above these
        // lookups or the web view creation.
        updateToolbarState();

        // Style 101 removes the bottom navigation bar and drops the container padding so the page
        // fills the space.
        if (style == 101) {
            View bottomNavigate = rootView.findViewById(R.id.web_bottom_navigate);
            if (bottomNavigate != null) {
                bottomNavigate.setVisibility(View.GONE);
            }
            webViewContainer.setPadding(0, 0, 0, 0);
        }

        webViewContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (webView == null) {
            closeActivity();
            return;
        }
        // Binds the two inner clients. They read outer fields such as progressBar and
        // failMsgLayout, which are assigned later in this method but before loadPage starts
        // loading.
        ArgumentChecker.bindWebView(getWebView(), new ProgressChromeClient(webView), new PageWebViewClient(webView),
                null);
        // Results from the file chooser come back through onActivityResult, which forwards them to
        // this handler.
        getWebView().setFileChooserHandler(new ActivityFileChooser(activity));

        // Downloads started by the page go to the document download listener instead of the web
        // view's default handling.
        getWebView().setCustomDownloadListener(new DocDownloadListener(getWebView().getWebViewContext()));

        //  appKey
        getWebView().getAndroidApiForJs().addJsApi(new AppKey(activity.getApplicationContext(), "3"));

        //  端类型
        getWebView().getAndroidApiForJs().addJsApi(new Platform("4"));

        //  获取版本号
        getWebView().getAndroidApiForJs().addJsApi(new GetQQSecureVersionCode(activity.getApplicationContext(), "102"));

        //  获取版本名
        getWebView().getAndroidApiForJs().addJsApi(new GetQQSecureVersionName(activity.getApplicationContext(), "103"));

        //  获取Build号
        getWebView().getAndroidApiForJs().addJsApi(new GetQQSecureBuildNo("104"));

        //  复制到剪贴板
        getWebView().getAndroidApiForJs().addJsApi(new Copy2Clipboard("1500"));

        //  获取信息
        getWebView().getAndroidApiForJs().addJsApi(new GetInfo("1200"));

        //  获取登录后的Token
        GetActToken jsEcommerceGetEduToken = new GetActToken("711");
        // Each bridge handler is added to the web view's JavaScript API object with its own string
        // id passed to the constructor; GotoAppView also receives the activity and web view, and
        // SetThemeColor receives this page.
        getWebView().getAndroidApiForJs().addJsApi(jsEcommerceGetEduToken);

        //  手机号登录
        getWebView().getAndroidApiForJs().addJsApi(new LoginByPhone("707"));

        //  弹出登录页面
        getWebView().getAndroidApiForJs().addJsApi(new Login("710"));

        //  QQ登录
        getWebView().getAndroidApiForJs().addJsApi(new LoginQQ("702"));

        //  微信登录
        getWebView().getAndroidApiForJs().addJsApi(new LoginWX("704"));

        //  退出登录
        getWebView().getAndroidApiForJs().addJsApi(new Logoff("1707"));

        //  获取手机登录状态
        getWebView().getAndroidApiForJs().addJsApi(new GetPhoneLoginState("1708"));

        //  页面跳转
        getWebView().getAndroidApiForJs().addJsApi(new GotoAppView("401", activity, this.webView));

        //  获取回调结果
        if (callBackResult == null) {
            // Created only on the first onCreate, and exposed to other code through
            // getCallBackResult.
            callBackResult = new GetCallBackResult("10009");
        }
        getWebView().getAndroidApiForJs().addJsApi(getCallBackResult());

        //  自定义信息
        getWebView().getAndroidApiForJs().addJsApi(new GetCustomInfo("10019"));

        //  获取主账号信息
        getWebView().getAndroidApiForJs().addJsApi(new GetMainAccountInfo("708"));

        //  设置主题颜色
        getWebView().getAndroidApiForJs().addJsApi(new SetThemeColor("503", this));
        //  获取账号头像
        getWebView().getAndroidApiForJs().addJsApi(new GetAccountFace("709"));
        //  获取网络类型
        getWebView().getAndroidApiForJs().addJsApi(new GetNetworkType("1201"));
        //  获取QQ登录状态
        getWebView().getAndroidApiForJs().addJsApi(new GetQQLoginState("700"));
        //  获取微信登录状态
        getWebView().getAndroidApiForJs().addJsApi(new GetWXLoginState("705"));
        //  发送消息
        getWebView().getAndroidApiForJs().addJsApi(new SendMessage("1400"));
        // register
        AsyncCallbackProxy.getInstance().registerRespReceiver(getWebView().getAndroidApiForJs());

        // Found before loadPage runs, so progress callbacks from the first load find the bar.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        failMsgLayout = rootView.findViewById(R.id.layout_failmsg);
        errorText = (QTextView) failMsgLayout.findViewById(R.id.page_err);
        errorHintText = (QTextView) failMsgLayout.findViewById(R.id.page_err2);
        // Tapping the error layout hides it and reloads, as handled in onClick.
        failMsgLayout.setOnClickListener(this);

        statusBarStub = rootView.findViewById(R.id.status_bar_stub);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_lay);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        redDot = (ImageView) rootView.findViewById(R.id.red_dot);
        closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        downloadButton = (ImageView) rootView.findViewById(R.id.download_box);
        downloadButton.setOnClickListener(this);
        searchDivider = rootView.findViewById(R.id.search_divider);

        // Style 100 shows the layout's own title bar and pads it below the status bar; the other
        // styles hide title_lay because their header comes from the template.
        if (style == 100) {
            if (titleLayout.getVisibility() != View.VISIBLE){
                titleLayout.setVisibility(View.VISIBLE);
            }

            int statusBarHeight = 0;
            // The height stays 0 without KitKat support, so the stub takes no space.
            if (AppContext.SUPPORTS_KITKAT){
                statusBarHeight = AppContext.getStatusBarHeight();
            }

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarStub.getLayoutParams();

            lp.height = statusBarHeight;
            // Changing lp.height alone is not enough; requestLayout makes the new height take
            // effect.
            statusBarStub.requestLayout();
        } else{
            if (titleLayout.getVisibility() != View.GONE){
                titleLayout.setVisibility(View.GONE);
            }
        }
        webView.loadPage(url);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (style == 100){
            ActivityUtils.setDarkStatusBar(getActivity());

            if (DocDownloadManager.getInstance().getRunningCount() > 0){
                if (redDot != null && redDot.getVisibility() != View.VISIBLE){
                    redDot.setVisibility(View.VISIBLE);
                }
            } else{
                if (redDot != null && redDot.getVisibility() != View.GONE){
                    redDot.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (webViewContainer != null) {
            webViewContainer.removeView(webView);
            webViewContainer = null;
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        AsyncCallbackProxy.getInstance().unRegisterRespReceiver();

        super.onDestroy();
    }

    /** The file chooser's answer comes back to the activity, which hands it here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result to the file chooser handler installed in onCreate.
        webView.getFileChooserHandler().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public CustomWebView getWebView() {
        return this.webView;
    }

    //  获取回调结果
    public GetCallBackResult getCallBackResult() {
        return callBackResult;
    }

    /**
     * Does nothing when the page has no activity.
     */
    private void closeActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Picks the share title from the shareTitle field, then the page title, then an empty string.
     * The description is the shareDesc field or, when that is empty, the format resource filled
     * with the title, for example the title "Algebra" placed into that format. The icon is
     * recycled in both success and failure callbacks, so it lives only as long as the share.
     */
    private void showShareDialog() {
        final Activity activity = getActivity();
        // For a BitmapDrawable this is a fresh copy, so recycling it leaves the resource's own
        // bitmap untouched; for unsupported drawable types it is null, which the callbacks check
        // for.
        final Bitmap shareIcon = drawableToBitmap(getActivity().getResources().getDrawable(R.drawable.edu_icon));
        
        String shareTitle = TextUtils.isEmpty(this.shareTitle) ? (webView.getTitle()) :
                this.shareTitle;
        if (shareTitle == null) {
            shareTitle = "";
        }
        // A null current url is shared as an empty string.
        String shareUrl = webView.getUrl() == null ? "" : webView.getUrl();
        String shareDesc = "";

        if (!TextUtils.isEmpty(this.shareDesc)){
            shareDesc = this.shareDesc;
        } else{
            shareDesc = String.format(CurrentActivityHolder.getStringRes(R.string.wv_share_desc_format), shareTitle);
        }

        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onSuccess(int eventId, Object data) {
                if (shareIcon != null && !shareIcon.isRecycled()) {
                    shareIcon.recycle();
                }
            }

            @Override
            public void onFailure(int target, int errCode, String errMsg) {
                if (shareIcon != null && !shareIcon.isRecycled()) {
                    shareIcon.recycle();
                }
            }
        };

        ShareDialog2 dialog = new ShareDialog2(activity, shareCallback, shareTitle, shareDesc, shareIcon, shareUrl);
        dialog.show();
    }

    /**
     * Drawable to Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap().copy(Config.ARGB_8888, false);
        } else if (drawable instanceof NinePatchDrawable) {
            Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                    : Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), config);
            Canvas canvas = new Canvas(bitmap);
            // Without bounds the drawable would draw into an empty rectangle, leaving the new
            // bitmap blank.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }


    /**
     * Hides the error layout first so stepping back from a failed load shows the web view again;
     * with no history left, it finishes the activity.
     */
    private void goBackOrClose(){
        hideErrorView();
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            closeActivity();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An error layout tap clears the error state before reloading, so the web view is visible
        // again when the new load starts.
        if (id == R.id.layout_failmsg) {
            if (this.webView != null) {
                hideErrorView();
                webView.reload();
            }
        } else if (id == R.id.close_btn) {
            getActivity().finish();
        } else if (id == R.id.download_box) {
            showMoreMenu();
        } else if (id == R.id.web_back_btn) {
            goBackOrClose();
        } else if (id == R.id.web_forward_btn) {
            // Forward does nothing when there is no forward history.
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (id == R.id.favorite_book_mark) {
            // The bookmark toggle waits for pageUrl: before the first page finishes it only shows
            // a wait toast. Otherwise it deletes the bookmark if present, or adds one under the
            // current title, and then refreshes the star icon.
            if (TextUtils.isEmpty(pageUrl)) {
                String toast = activity.getString(R.string.wait4open);
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
            } else {
                if (bookmarkStore.isBookMarked(pageUrl)) {
                    String toast = activity.getString(R.string.del_in_bookmark);
                    Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                    bookmarkStore.deleteBookMark(pageUrl);

                } else {
                    String toast = activity.getString(R.string.add_to_bookmark);
                    Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                    bookmarkStore.addBookMark(new BookMark(title, pageUrl));
                }
            }
            updateToolbarState();
        }
    }

    /**
     * Menu items carry fixed ids 0 to 5, and the click handler dispatches on those ids rather than
     * positions, because the download item (id 2) appears only for document urls. For a
     * non-document page, position 2 therefore holds id 3, "my documents".
     */
    private void showMoreMenu() {
        CurrentActivityHolder.reportCode(1300148);
        final List<MenuItem3> menuItems = new ArrayList<MenuItem3>();
        menuItems.add(new MenuItem3(0, R.drawable.ic_more_copy, "复制"));
        menuItems.add(new MenuItem3(1, R.drawable.ic_more_refresh, "刷新"));

        // Captured when the menu opens, with the launch url used until a page has finished.
        final String currentUrl = TextUtils.isEmpty(pageUrl) ? url : pageUrl;

        if (DocUtils.isDocFile(currentUrl)) {
            menuItems.add(new MenuItem3(2, R.drawable.ic_more_download, "下载"));
        }

        menuItems.add(new MenuItem3(3, R.drawable.ic_more_doc, "我的文档"));

        // The label reflects currentUrl, while the toggle under id 4 acts on pageUrl and refuses
        // while pageUrl is empty.
        if (bookmarkStore.isBookMarked(currentUrl)) {
            menuItems.add(new MenuItem3(4, R.drawable.ic_web_collection_on, "己添加"));
        } else {
            menuItems.add(new MenuItem3(4, R.drawable.ic_web_collection_off, "添加书签"));
        }
        menuItems.add(new MenuItem3(5, R.drawable.ic_more_share, "分享"));

        WebMenuAdapter.OnItemClickListener itemClickListener = new WebMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                MenuItem3 item = menuItems.get(pos);
                if (item != null) {
                    int id = item.getId();

                    if (0 == id) {
                        // Copies pageUrl, or the launch url while pageUrl is empty.
                        ClipboardManager cm = (ClipboardManager) ServiceLocator.getContext().getSystemService(
                                Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            if (TextUtils.isEmpty(pageUrl)) {
                                cm.setText(url);
                            } else {
                                cm.setText(pageUrl);
                            }
                        }
                        CurrentActivityHolder.reportCode(1300151);
                    } else if (1 == id) {
                        webView.reload();
                    } else if (2 == id) {
                        // The document name is the text after the last slash:
                        // "files/notes/report.pdf" gives "report.pdf". A url ending in a slash
                        // gives its last non-empty segment, because split drops trailing empty
                        // strings.
                        String[] arr = currentUrl.split("\\/");
                        String docName = arr[arr.length - 1];

                        DocModel model = new DocModel();
                        model.name = docName;
                        model.url = currentUrl;
                        showDocument(model);
                        CurrentActivityHolder.reportCode(1300150);
                    } else if (3 == id) {
                        // Navigates to the documents screen through the router path.
                        Router.pathHandler("/main", "eduaccelerator", "doc_activity").toActivity().navigateToActivity();
                    } else if (4 == id) {
                        // The same toggle as the toolbar star, plus a separate report code for add
                        // and for delete.
                        if (TextUtils.isEmpty(pageUrl)) {
                            String toast = activity.getString(R.string.wait4open);
                            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                        } else {
                            if (bookmarkStore.isBookMarked(pageUrl)) {
                                String toast = activity.getString(R.string.del_in_bookmark);
                                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                                bookmarkStore.deleteBookMark(pageUrl);
                                CurrentActivityHolder.reportCode(1300153);
                            } else {
                                String toast = activity.getString(R.string.add_to_bookmark);
                                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                                bookmarkStore.addBookMark(new BookMark(title, pageUrl));
                                CurrentActivityHolder.reportCode(1300152);
                            }
                        }
                        updateToolbarState();
                    } else if (5 == id) {
                        showShareDialog();
                        CurrentActivityHolder.reportCode(1300149);
                    }
                }
            }
        };

        final WebMenuDialog menuDialog = new WebMenuDialog(activity, menuItems, itemClickListener);
        // Anchored to the bottom of the screen; the cancel button, outside touches and the back
        // key all dismiss it.
        menuDialog.getWindow().setGravity(Gravity.BOTTOM);
        menuDialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
            }
        });
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setCancelable(true);
        menuDialog.show();
    }

    @Override
    public boolean canSwipeBack() {
        goBackOrClose();
        super.canSwipeBack();
        return true;
    }

    /**
     * Acts only while the error layout is on screen: it blanks the old content, then shows the web
     * view container and hides the error layout.
     */
    private void hideErrorView() {
        if (this.failMsgLayout != null && this.failMsgLayout.isShown()) {
            webView.clearView();
            webViewContainer.setVisibility(View.VISIBLE);
            this.failMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * At progress below 100 the bar is shown and updated; at 100 it is hidden. In style 100 the
     * search divider takes the bar's place, so 40 shows the bar at 40 with no divider, while 100
     * hides the bar and shows the divider.
     */
    public class ProgressChromeClient extends BaseWebChromeClient {

        public ProgressChromeClient(WebViewHost host) {
            super(host);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                if (style == 100){
                    searchDivider.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
                if (style == 100){
                    searchDivider.setVisibility(View.VISIBLE);
                }
            }

            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // The field is set at once so later bookmarks use the new title; the view updates are
            // posted to the UI thread.
            WebBrowserPage.this.title = title;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setTitle(title);
                    if (titleBar != null) {
                        titleBar.setTitle(title);
                    }

                    if (titleText != null) {
                        titleText.setText(title);
                    }
                }
            });
        }
    }

    /**
     * Casts this.context to Activity, so the page must be built with an activity context or this
     * throws ClassCastException.
     */
    private void showDocument(DocModel model) {
        if (docDialog == null) {
            docDialog = new DocDownloadDialog((Activity) this.context);
        }
        docDialog.bind(model);
        docDialog.show();
    }

    public class PageWebViewClient extends BaseWebViewClient {
        public PageWebViewClient(WebViewHost host) {
            super(host);
        }

        /**
         * Only http and https urls are examined. An exact whitelist match opens documents in the
         * download dialog and otherwise lets the web view load the url. A fuzzy-only match is
         * blocked with a toast. Any other network url opens documents in the dialog and otherwise
         * falls through to the base handler, as do all non-network urls.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (URLUtil.isNetworkUrl(url)) {
                if (DomainWhitelist2.getInstance().isExactDomainMatch(url)) {
                    if (DocUtils.isDocFile(url)) {
                        String[] arr = url.split("\\/");
                        String docName = arr[arr.length - 1];

                        DocModel model = new DocModel();
                        model.name = docName;
                        model.url = url;
                        showDocument(model);
                        return true;
                    }
                    // Returning false lets the web view load the whitelisted page itself without
                    // consulting the base handler.
                    return false;
                } else if (DomainWhitelist2.getInstance().isFuzzyDomainMatch(url)) {
                    Toaster.showShortToast(WebBrowserPage.this.context, "该网站无法访问哦～");
                    return true;
                } else {
                    if (DocUtils.isDocFile(url)) {
                        String[] arr = url.split("\\/");
                        String docName = arr[arr.length - 1];
                        DocModel model = new DocModel();
                        model.name = docName;
                        model.url = url;
                        showDocument(model);
                        return true;
                    }
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Swaps the web view container for the error layout, fills in the reload texts and
         * refreshes the toolbar.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (WebBrowserPage.this.failMsgLayout != null) {
                WebBrowserPage.this.failMsgLayout.setVisibility(View.VISIBLE);
                webViewContainer.setVisibility(View.GONE);
            }
            WebBrowserPage.this.errorText.setText(R.string.wv_click_to_reload);
            WebBrowserPage.this.errorHintText.setText(R.string.wv_click_to_reload2);
            updateToolbarState();
        }

        /**
         * The first finished page records pageUrl and schedules a background task that loads the
         * web view's custom script. A later page with a different url updates pageUrl and calls
         * the base handler, while a repeat of the same url does neither. The toolbar and the
         * bookmark access time are refreshed on every call.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (TextUtils.isEmpty(pageUrl)) {
                pageUrl = url;
                ServiceLocator.getService(TaskScheduler2.class).addTask(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Reads the web view when the task runs, because the page may
                                    // be destroyed by then.
                                    CustomWebView webView = getWebView();
                                    if (webView != null) {
                                        String jsPath = webView.getCustomJsPath();
                                        webView.getAndroidApiForJs().loadJs(jsPath);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, "loadJs"
                );
            } else if (!pageUrl.equals(url)) {
                pageUrl = url;
                super.onPageFinished(view, url);
            }
            updateToolbarState();

            // Stamps the finished url, which may differ from pageUrl only in wording of the same
            // call, with the current time; the store decides what it does for urls it has no
            // bookmark for.
            bookmarkStore.updateLastAccessTime(url, System.currentTimeMillis());
        }
    }


    @Override
    public void onResult(final int status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The star shows the bookmark state of pageUrl, or of the launch url while pageUrl is empty;
     * the forward icon greys out when there is no forward history, and the back button is left
     * unchanged.
     */
    private void updateToolbarState() {
        if (TextUtils.isEmpty(pageUrl)) {
            if (bookmarkStore.isBookMarked(url)) {
                favoriteButton.setImageResource(R.drawable.ic_web_collection_on);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_web_collection_off);
            }
        } else {
            if (bookmarkStore.isBookMarked(pageUrl)) {
                favoriteButton.setImageResource(R.drawable.ic_web_collection_on);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_web_collection_off);
            }
        }

        if (webView.canGoForward()) {
            forwardButton.setImageResource(R.drawable.ic_web_forward);
        } else {
            forwardButton.setImageResource(R.drawable.ic_forward_unable);
        }
    }
}
