/*
 * Builds the main settings screen as two grouped lists and routes each tap elsewhere. The first
 * list holds a notification entry; the second holds feedback, about, update and exit. Each
 * ButtonItem carries one row's data. buildItems turns a list of them into item models and tags
 * each model with its ButtonItem, so onItemClick can branch on titleRes. Taps lead to other
 * setting pages, a route, a login-then-feedback flow or an exit dialog. Menus are built in
 * onCreate and rebuilt on resume only when needsRefresh is set.
 */
package com.tencent.ep.module.setting.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.ep.featurereport.api.FeatureReporter;
import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.setting.R;
import com.tencent.ep.module.setting.SettingPages;

import java.io.IOException;
import java.util.ArrayList;

import app.protocol.AccountItem;
import app.protocol.ActivityResultCallback;
import app.protocol.AppContext;
import app.protocol.AuthClient;
import app.protocol.CallbackLayout;
import app.protocol.GroupedPage;
import app.protocol.ImageElement;
import app.protocol.ItemContent;
import app.protocol.ItemModel;
import app.protocol.OnItemClickListener;
import app.protocol.PivIntent;
import app.protocol.Router;
import app.protocol.ServiceLocator;
import app.protocol.SubtitleItem;
import app.protocol.TemplatePage;
import app.protocol.TextElement;
import app.protocol.WhiteTitlePage;

import uilib.components.CommonDialog;
import uilib.components.QLinearLayout;
import uilib.components.QTextView;

public class SettingMainPage extends GroupedPage implements OnItemClickListener {

    /**
     * Source rows for the first group; rebuilt by initMenus.
     */
    private ArrayList<ButtonItem> notificationItems = new ArrayList<>();

    private ArrayList<ButtonItem> extraItems = new ArrayList<>();

    private ArrayList<ButtonItem> spareItems = new ArrayList<>();

    /**
     * Source rows for the second group, in display order.
     */
    private ArrayList<ButtonItem> menuItems = new ArrayList<>();

    private Resources resources;

    /**
     * Set once setupTopBar has applied its styling, which happens only on API 23 and up.
     */
    private boolean topBarStyled;

    /**
     * One-shot flag consumed by onResume to rebuild the menus.
     */
    private boolean needsRefresh;

    public SettingMainPage(Context context) {
        super(context);

        resources = getContext().getResources();
    }

    @Override
    public TemplatePage createTemplatePage() {
        String title1 = resources.getString(R.string.setting_p_setting);
        WhiteTitlePage page = new WhiteTitlePage(context, title1);
        // Styles the bar before the page is returned, so the first layout already shows the white
        // bar.
        setupTopBar(page);

        return page;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        initMenus();

        TemplatePage tp = getPresenter();
        // Clears the content background after the menus are added.
        tp.getContentView().setBackgroundDrawable(null);

    }

    /**
     * Both source lists and the page items are cleared first, so a second call replaces the groups
     * instead of appending. The two buildItems calls then add the notification group above the
     * menu group.
     */
    private void initMenus() {
        notificationItems.clear();
        // titleRes doubles as the row's identity for click dispatch. kind 0 selects the
        // account-style row in buildItems.
        ButtonItem item = new ButtonItem(R.string.setting_show_notification, 0,
                R.drawable.setting_icon_notification, resources.getString(R.string.setting_show_notification),
                119, 0);
        notificationItems.add(item);

        menuItems.clear();

        item = new ButtonItem(R.string.setting_feedback, 0,
                R.drawable.setting_icon_message, resources.getString(R.string.setting_feedback),
                119, 0);
        menuItems.add(item);

        // The about row's targetId becomes the PivIntent id that onItemClick opens.
        item = new ButtonItem(R.string.setting_about, 0, R.drawable.setting_icon_about, resources.getString(R.string.setting_about),
                119, 7803141);
        menuItems.add(item);

        item = new ButtonItem(R.string.setting_update, 0, R.drawable.setting_icon_update, resources.getString(R.string.setting_update),
                119, 7803154);
        menuItems.add(item);


        item = new ButtonItem(R.string.setting_exit, 0, R.drawable.setting_icon_exit,
                resources.getString(R.string.setting_exit), 119, 0);
        menuItems.add(item);

        clearItems();
        buildItems(notificationItems);
        buildItems(menuItems);
    }

    /**
     * Makes one untitled group from the list; an empty list still adds an empty group. kind 0 is
     * an enabled account row with a custom icon and a trailing image. kind 1 is a disabled account
     * row with an arrow image. kind 2 is a subtitle row. Any other kind is skipped.
     */
    private void buildItems(ArrayList<ButtonItem> itms) {
        ArrayList<ItemModel> list = new ArrayList<ItemModel>();

        for (ButtonItem p : itms) {
            switch (p.kind) {
                case 0: {
                    ItemContent ic = new ItemContent(null, null);
                    ic.setState(-2);
                    // A bitmap icon takes precedence over iconRes; rows built by initMenus set no
                    // bitmap.
                    if (p.iconBitmap != null) {
                        ic.setDrawable(new BitmapDrawable(p.iconBitmap));
                    } else {
                        ic.setDrawable(resources.getDrawable(p.iconRes));
                    }

                    AccountItem account = new AccountItem((Drawable) null, p.title, "");
                    account.setContent(ic);
                    ItemContent ic2 = new ItemContent(resources.getDrawable(R.drawable.setting_home_alice_icon));
                    ((TextElement) account.getElements()[2]).getModel().setTextStyleByName("c_black");

                    ImageElement ie2 = new ImageElement(ic2);
                    account.getElements()[6] = ie2;
                    account.setEnabled(true);
                    account.setClickListener(this);
                    account.setTag(p);
                    list.add(account);

                    break;
                }
                case 1: {
                    AccountItem account = new AccountItem(resources.getDrawable(p.iconRes), p.title, null, p.showArrow);
                    account.setEnabled(false);

                    ItemContent ic2 = new ItemContent(resources.getDrawable(R.drawable.setting_go_arrow));
                    ImageElement ie2 = new ImageElement(ic2);
                    account.getElements()[6] = ie2;
                    account.setClickListener(this);
                    account.setTag(p);
                    list.add(account);

                    break;
                }
                case 2:
                    ItemContent ic = new ItemContent(null, null);
                    ic.setState(-2);
                    ic.setDrawable(resources.getDrawable(p.iconRes));
                    SubtitleItem item = new SubtitleItem((Drawable) null, p.title, p.subtitle, "");
                    item.setContent(ic);
                    item.setEnabled(true);
                    item.setClickListener(this);
                    item.setTag(p);
                    list.add(item);
                    break;
            }
        }

        // Every row carries its ButtonItem as tag, which onItemClick depends on.
        addGroup(null, list);
    }

    @Override
    public void onStart() {
        super.onStart();

        int version = Build.VERSION.SDK_INT;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records this page's activity as current each time it comes to the front.
        CurrentActivityHolder.currentActivity = getActivity();

        if (needsRefresh) {
            // Cleared before initMenus, so a rebuild happens once per request.
            needsRefresh = false;
            initMenus();
        }

    }

    public void setupTopBar(WhiteTitlePage page) {
        setupTopBar(page, false);
    }

    /**
     * Assumes the content view is a CallbackLayout whose child 1 is the bar, and the bar's child 1
     * is the title text. A different layout makes these casts throw. Below API 23 the page is left
     * unstyled.
     */
    public void setupTopBar(WhiteTitlePage page, boolean bold) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topBarStyled = true;

            page.setTitleBarBackground(new ColorDrawable(Color.WHITE));

            CallbackLayout cbl = (CallbackLayout) page.getContentView();
            QLinearLayout bar = (QLinearLayout) cbl.getChildAt(1);

            QTextView tv = (QTextView) bar.getChildAt(1);
            tv.setTextStyleByName("b_black");
            if (bold) {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            Context ctx = AppContext.getContext();
            Drawable d = AppContext.getDrawable(ctx, R.drawable.commontools_ic_back);
            page.setLeftButtonIcon(d);
        }
    }


    @Override
    public void onItemClick(ItemModel itemModel, int position) {
        // The tag set in buildItems decides the action; resource ids are compared, not displayed
        // text.
        ButtonItem target = (ButtonItem) itemModel.getTag();
        if (target.titleRes == R.string.setting_show_notification) {
            PivIntent intent = new PivIntent(7803157);
            SettingPages.startSettingPage(getContext(), intent, false);
        } else if (target.titleRes == R.string.setting_exit) {
            showExitDialog();
        } else if (target.titleRes == R.string.setting_about) {
            SettingPages.startSettingPage(getContext(), new PivIntent(target.targetId), false);
        } else if (target.titleRes == R.string.setting_update) {
            Router.pathHandler("/setting", "update").toActivity().navigateToActivity();

        } else if (target.titleRes == R.string.setting_feedback) {
            // Feedback needs a session. Without one, the login flow starts, and feedback opens
            // only if it returns a non-null bundle.
            if (ServiceLocator.getService(AuthClient.class).getSessionInfo() == null) {
                ServiceLocator.getService(AuthClient.class).startForResult(null, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int i, Bundle bundle) {
                        if (bundle != null) {
                            bundle.getString("RESULT");
                            showFeedback();
                        }
                    }
                });
            } else {
                showFeedback();
            }
        }

    }

    /**
     * The negative button only dismisses. The positive one dismisses, then ends this app's own
     * process by running kill -9 on its pid; if exec throws IOException, it is ignored and the app
     * keeps running.
     */
    private void showExitDialog() {
        LayoutInflater factory = LayoutInflater.from(context);
        View viewLayout = factory.inflate(R.layout.setting_layout_content_exit_software, null);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(resources.getString(R.string.setting_exit_software_title));
        dialog.setContentView(viewLayout);

        dialog.setNegativeButton(R.string.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.setting_pimain_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                String cmds = "kill -9 "+android.os.Process.myPid();
                try {
                    Runtime.getRuntime().exec(cmds);
                }catch (IOException e){
                }

            }
        });

        dialog.show();
    }

    /**
     * Opens the support page in a web view, passing its URL under two extra keys. The two feature
     * reports are sent only when the reporter service is available.
     */
    public void showFeedback() {
        PivIntent intent = new PivIntent(7799298);
        intent.putExtra("lxKcgA", "https://support.example/?productId=130");
        intent.putExtra("key_url", "https://support.example/?productId=130");
        SettingPages.openWebViewPage(getContext(), intent, false);

        FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
        if (reporter != null) {
            reporter.reportFeature(1040048, 4);
            reporter.reportFeatureString(264792, "8;1", 4);
        }
    }


    /**
     * Plain row holder. Neither constructor sets showArrow or iconBitmap, so they stay false and
     * null; the six-argument form leaves subtitle null.
     */
    private static class ButtonItem {
        public String subtitle;
        public boolean showArrow;
        public int iconRes;
        public String title;
        public int titleRes;
        public int extraFlags;
        public int targetId;
        public Bitmap iconBitmap;
        public int kind;

        public ButtonItem(int titleRes, int kind, int iconRes, String title,
                          int extraFlags, int targetId) {
            this(titleRes, kind, iconRes, title, extraFlags, targetId, null);
        }

        public ButtonItem(int titleRes, int kind, int iconRes, String title,
                          int extraFlags, int targetId, String subtitle) {
            this.titleRes = titleRes;
            this.kind = kind;
            this.iconRes = iconRes;
            this.title = title;
            this.extraFlags = extraFlags;
            this.targetId = targetId;
            this.subtitle = subtitle;
        }
    }
}
