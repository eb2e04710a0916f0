/*
 * Builds the profile tab. onRestoreState must run before onShow or any click, because it creates
 * every view field that the refresh and click code reads. Each onShow pulls fresh state from
 * outside sources in a fixed order: session info from the auth client, the browsed document list,
 * the update flag for the red dot, and the bookmark and record counts. The account refresh also
 * asks the auth client for an avatar string, which comes back through onStringResult and either
 * loads an image or falls back to a per-type default. Clicks leave this tab through Router, or
 * through a Flutter settings page whose rows depend on the red dot and the login state.
 */
package app.protocol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;
import com.tencent.eduaccelerator.doc.widget.DocListAdapter;
import com.tencent.eduaccelerator.uiwidget.BaseFrameView;
import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.mbase.doc.BrowseModel;
import com.tencent.ep.module.mbase.doc.DocModel;
import com.tencent.ep.module.mbase.doc.DocRecordRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePanel extends BaseFrameView implements View.OnClickListener, StringResultCallback {

    /**
     * Package-private bookmark store. It is created at the end of onRestoreState, so refreshCounts
     * needs that call to have run first.
     */
    BookMarkDao markManager;
    private RelativeLayout accountLay;
    private ImageView avatarView;
    private TextView nameText, tipsText;
    private ListView docList;
    private DocListAdapter docAdapter;
    private View docEmpty;

    private View docEntrance, markEntrance;
    private TextView docCount, markCount;
    private ImageView settingButton;
    private ImageView redDot;

    /**
     * Session snapshot from the most recent refreshAccount call. It is null until then, or when
     * the client reports no session.
     */
    private SessionInfo accountInfo = null;
    /**
     * Placeholder shown by loadAvatar while a remote avatar is loading. It is loaded once here,
     * before the layout exists.
     */
    private Drawable defaultAvatar;
    private Activity activity;

    public MinePanel(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        defaultAvatar = context.getResources().getDrawable(R.drawable.ic_avator_default_off);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_mine, this);
        // In immersive mode the layout's status-bar spacer is resized to the real status bar
        // height, so the content starts below it.
        if (AppContext.immersive) {
            View statusBar = view.findViewById(R.id.status_bar);
            statusBar.getLayoutParams().height = AppContext.getStatusBarHeight();
        }

        accountLay = (RelativeLayout) view.findViewById(R.id.account_lay);
        accountLay.setOnClickListener(this);

        avatarView = (ImageView) view.findViewById(R.id.account_icon);
        nameText = (TextView) view.findViewById(R.id.account_name);
        tipsText = (TextView) view.findViewById(R.id.account_tips);

        docList = (ListView) view.findViewById(R.id.doc_list);
        docEmpty = view.findViewById(R.id.doc_empty_place);
        docAdapter = new DocListAdapter(context);
        docList.setAdapter(docAdapter);

        docEntrance = view.findViewById(R.id.doc_entrance);
        docEntrance.setOnClickListener(this);
        markEntrance = view.findViewById(R.id.mark_entrance);
        markEntrance.setOnClickListener(this);

        // Both entrances reuse one item layout, so title, subtitle and icon are looked up by the
        // same ids, scoped to each entrance view.
        docCount = docEntrance.findViewById(R.id.subtitle);
        markCount = markEntrance.findViewById(R.id.subtitle);

        TextView docTitleView = docEntrance.findViewById(R.id.title);
        TextView markTitleView = markEntrance.findViewById(R.id.title);
        docTitleView.setText(R.string.my_doc);
        markTitleView.setText(R.string.my_mark);

        ((ImageView) docEntrance.findViewById(R.id.icon)).setImageResource(R.drawable.ic_me_document);
        ((ImageView) markEntrance.findViewById(R.id.icon)).setImageResource(R.drawable.ic_me_bookmark);

        settingButton = (ImageView) view.findViewById(R.id.setting);
        settingButton.setOnClickListener(this);

        redDot = (ImageView) view.findViewById(R.id.red_dot);

        markManager = new BookMarkDao();
    }

    /**
     * Leaves the red dot untouched when no UpdateManager instance exists. showSettingsMenu later
     * reads this visibility to decide whether the update row gets a marker.
     */
    private void refreshRedDot() {
        UpdateManager manager = UpdateManager.getInstance();
        if (manager == null) return;
        // The channel id is set on every refresh, before hasUpdate is queried.
        manager.setChannelId(Integer.valueOf("100600"));

        if (manager.hasUpdate()) {
            ViewUtils.setVisibilityIfChanged(redDot, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityIfChanged(redDot, View.GONE);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Both branches hand the list to the adapter, so an empty list also clears rows left from an
     * earlier show. getDocuments is expected to return a non-null list, because size() is called
     * on it directly.
     */
    private void refreshDocList() {
        List<BrowseModel> items = DocManager.getInstance().getDocuments();
        if (items.size() <= 0) {
            docEmpty.setVisibility(View.VISIBLE);
            docList.setVisibility(View.GONE);
            docAdapter.setItems(items);
            docAdapter.notifyDataSetChanged();
        } else {
            docEmpty.setVisibility(View.GONE);
            docList.setVisibility(View.VISIBLE);
            docAdapter.setItems(items);
            docAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A missing session or a negative timestamp counts as logged out: the name and avatar are
     * reset and the method returns before the tips text is set. Otherwise the name source is
     * chosen in priority order: the ticket account first, then the refresh-ticket account, then
     * openId. Each of the first two picks has its own default name.
     */
    private void refreshAccount() {
        AuthClient client = ServiceLocator.getService(AuthClient.class);
        accountInfo = client.getSessionInfo();

        if (accountInfo == null || accountInfo.timestamp < 0) {
            nameText.setText(getResources().getString(R.string.please_login));
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.ic_avator_default_off));
            return;
        }

        if (accountInfo.ticket != null && !TextUtils.isEmpty(accountInfo.ticket.account)) {
            if (!TextUtils.isEmpty(accountInfo.ticket.nickname)) {
                nameText.setText(accountInfo.ticket.nickname);
            } else {
                nameText.setText(getResources().getString(R.string.default_qq_username));
            }

            // Type 1 is echoed back in onStringResult, where setDefaultAvatar uses it to choose
            // the fallback drawable. Type 2 is used for the refresh-ticket account.
            client.requestString(1, accountInfo.ticket.account, this);
        } else if (accountInfo.refreshTicket != null && !TextUtils.isEmpty(accountInfo.refreshTicket.account)) {
            if (!TextUtils.isEmpty(accountInfo.refreshTicket.nickname)) {
                nameText.setText(accountInfo.refreshTicket.nickname);
            } else {
                nameText.setText(getResources().getString(R.string.default_wx_username));
            }

            client.requestString(2, accountInfo.refreshTicket.account, this);
        } else {
            // When neither ticket carries an account, no avatar request is made and the current
            // avatar stays as it is.
            if (!TextUtils.isEmpty(accountInfo.openId)) {
                nameText.setText(accountInfo.openId);
            } else {
                nameText.setText(getResources().getString(R.string.default_username));
            }
        }

        tipsText.setText(R.string.edit_account_tips);
    }

    /**
     * A null list from either source is shown as 0 rather than left blank.
     */
    private void refreshCounts() {

        List<BookMark> marks = markManager.getAllBookMarks();
        if (marks == null) {
            markCount.setText(String.valueOf(0));
        } else {
            markCount.setText(String.valueOf(marks.size()));
        }


       List<DocModel> models = DocRecordRepository.getInstance().
               buildRecordList();
       if(models == null){
            docCount.setText(String.valueOf(0));
       } else {
           docCount.setText(String.valueOf(models.size()));
       }
    }

    @Override
    public void onShow() {
        // Refresh order matters for settings: refreshRedDot must run before the settings button is
        // tapped, so the menu can reflect the update state.
        ViewUtils.hideSoftInput(activity);
        refreshAccount();
        refreshDocList();
        refreshRedDot();
        refreshCounts();
        CurrentActivityHolder.reportEvent(1300072);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * When a pager handler is attached, back returns to tab 0 and is consumed. Otherwise it
     * returns false so default back handling runs.
     */
    @Override
    public boolean interceptBack() {
        if (pagerHandler != null) {
            pagerHandler.switchToTab(0);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onRestoreState. A view that
        // matches none of them is ignored.
        if (v == accountLay) {
            //打开用户编辑界面
            CurrentActivityHolder.getCurrentActivity();

            // The current activity is passed as key_context, and syncExec runs before navigation.
            Router.eventPostcard("account", "account")
                    .setEventName("start_account")
                    .putParam("key_context", CurrentActivityHolder.getCurrentActivity())
                    .syncExec().navigation();

        } else if (v == docEntrance) {
            // display_type 1 opens the document list with page editing off. The bookmark entrance
            // below opens the same activity with display_type 2.
            Router.pathHandler("/main", "eduaccelerator", "doc_activity")
                    .toActivity()
                    .putInt("doc_edit_cancel_event", 1)
                    .putInt("display_type", 1)
                    .putBoolean("doc_page_edit", false)
                    .navigateToActivity();

        } else if (v == markEntrance) {
            Router.pathHandler("/main", "eduaccelerator", "doc_activity")
                    .toActivity()
                    .putInt("doc_edit_cancel_event", 1)
                    .putInt("display_type", 2)
                    .navigateToActivity();

        } else if (v == settingButton) {
            showSettingsMenu();
        }
    }

    /**
     * Each map is one settings row, added in this order: check update, feedback, contact, log-off
     * only with a session, and about. The whole list goes to the Flutter page under "paramList".
     */
    private void showSettingsMenu() {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, String>> paramList = new ArrayList<>();

        Map<String, String> checkUpdate = new HashMap<>();
        checkUpdate.put("title", getResources().getString(R.string.check_update));
        // needRP is added only while the red dot shows, so the menu mirrors the last refreshRedDot
        // result.
        if (redDot.getVisibility() == View.VISIBLE) checkUpdate.put("needRP", "true");
        checkUpdate.put("path", "/setting");
        checkUpdate.put("group", "update");
        paramList.add(checkUpdate);

        Map<String, String> feedback = new HashMap<>();
        feedback.put("title", getResources().getString(R.string.setting_feedback));
        feedback.put("group", "eduaccelerator");
        feedback.put("name", "feedback");
        feedback.put("event", "open_feedback");
        paramList.add(feedback);

        Map<String, String> contactUS = new HashMap<>();
        contactUS.put("title", getResources().getString(R.string.contact_us));
        contactUS.put("url", "https://contact.example/feedback");
        contactUS.put("key_style", "101");
        paramList.add(contactUS);

        AuthClient authClient = ServiceLocator.getService(AuthClient.class);
        // Only a null session hides the log-off row. Unlike refreshAccount, a negative timestamp
        // does not hide it here.
        if (authClient.getSessionInfo() != null) {
            Map<String, String> logOff = new HashMap<>();
            logOff.put("title", getResources().getString(R.string.logoff_account));
            logOff.put("url", "https://account.example/close_account");
            logOff.put("key_style", "101");
            paramList.add(logOff);
        }

        Map<String, String> about = new HashMap<>();
        about.put("title", getResources().getString(R.string.setting_about_title));
        about.put("key_style", "101");
        about.put("flutter_path", "about");
        paramList.add(about);

        params.put("paramList", paramList);

        FlutterLauncher.launch("settings", params, "");
    }

    /**
     * An empty or null path returns without touching the image, so whatever is currently shown
     * stays.
     */
    void loadAvatar(ImageView image, String path) {
        if (TextUtils.isEmpty(path)) return;
        ImageLoader.get(context).load(Uri.parse(path)).placeholder(defaultAvatar).into(image);
    }

    /**
     * status and error are not read; only content decides the branch. An empty content posts
     * setDefaultAvatar onto the view's handler, using the type that refreshAccount sent.
     */
    @Override
    public void onStringResult(int status, String error, int type, String content) {
        if (TextUtils.isEmpty(content)) {
            getHandler().post(() -> setDefaultAvatar(type));
        } else {
            loadAvatar(avatarView, content);
        }
    }

    /**
     * Types other than 1 or 2 leave the avatar unchanged.
     */
    private void setDefaultAvatar(int type) {
        if (type == 1) {
            avatarView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.share_qq));
        } else if (type == 2) {
            avatarView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.wechat_default_icon));
        }
    }
}
