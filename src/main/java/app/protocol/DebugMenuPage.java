/*
 * Debug list page that shows one row per entry in MENU_TITLES and, on a click, opens the matching
 * screen through Router or FlutterLauncher. getItems builds the rows, each tagged with its own
 * title string, and onItemClick reads that tag back and compares it with MENU_TITLES by index, so
 * the titles double as command keys. createTemplatePage supplies a white title bar whose left
 * button finishes the host activity.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.ep.router.facade.AbsRoutePostcard;
import com.tencent.ep.router.facade.callback.NavigationCallback;
import com.tencent.uilib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试菜单页,按 MENU_TITLES 列出各调试入口,点击条目后通过 Router 路由到对应页面。
 */
public class DebugMenuPage extends ListPage implements OnItemClickListener {

    /** 调试菜单标题,顺序与展示一致。 */
    static final String[] MENU_TITLES = {"基础功能测试", "帐号测试",
            "检查升级", "设置", "webview", "crash上报", "太极测试",
            "Flutter", "教育加速首页", "HelloWorld",
            "HelloKotlin", "搜索结果样式webview", "反馈", "注销",
            "open /sdcard/test.pdf", "open /sdcard/test.xlsx", "open /sdcard/test.docx", "open /sdcard/test.pptx"};

    public DebugMenuPage(Context context) {
        super(context);
    }

    /** 按 MENU_TITLES 顺序构造 MenuItem2 列表,每个条目带 icon_detail 图标。 */
    private List<ItemModel> buildMenuItems() {
        List<ItemModel> items = new ArrayList<ItemModel>();

        // Each row's tag is its title, and onItemClick matches tags to branches by array index, so
        // reordering MENU_TITLES moves titles to other branches: swapping items 2 and 3 would make
        // the settings row run the update check.
        for (String title : MENU_TITLES) {
            MenuItem2 menuItem = new MenuItem2(this, context.getResources().getDrawable(R.drawable.icon_detail), title);
            menuItem.setTag(title);
            items.add(menuItem);
        }
        return items;
    }

    @Override
    protected List<ItemModel> getItems() {
        // Rows are rebuilt from MENU_TITLES on each call rather than cached.
        return buildMenuItems();
    }

    /** 构造白底根布局,内部铺满基类生成的视图。 */
    @Override
    protected View createView() {
        // The list view built by the base class is wrapped so the whole page, filling its parent,
        // gets a white background.
        View baseView = buildView();
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.addView(baseView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        rootLayout.setBackgroundColor(getActivity().getResources().getColor(com.tencent.ep.baseapp.R.color.white));
        return rootLayout;
    }

    /** 条目点击分发:按条目 tag 匹配 MENU_TITLES 执行对应路由。 */
    @Override
    public void onItemClick(ItemModel item, int position) {
        // The cast depends on every row carrying a String tag, which buildMenuItems sets; a row
        // tagged with another type would throw ClassCastException here.
        String title = (String) item.getTag();

        // This empty branch still claims the first title, so clicking that row does nothing; a
        // title found nowhere in MENU_TITLES falls through every test and is ignored too.
        if (MENU_TITLES[0].equals(title)) {
            // "基础功能测试"条目不跳转
        } else if (MENU_TITLES[1].equals(title)) {
            com.tencent.ep.module.mbase.CurrentActivityHolder.getCurrentActivity();
            // Sends the "start_account" event to the account module synchronously, passing the
            // current foreground activity, not this page's context, under "key_context".
            Router.eventPostcard("account", "account")
                    .setEventName("start_account")
                    .putParam("key_context", com.tencent.ep.module.mbase.CurrentActivityHolder.getCurrentActivity())
                    .syncExec().navigation();
        } else if (MENU_TITLES[2].equals(title)) {
            Router.pathHandler("/update", "update")
                    .toActivity().navigateToActivity();
        } else if (MENU_TITLES[3].equals(title)) {
            Router.pathHandler("/setting", "setting")
                    .toActivity()
                    .putInt("pivid", 7799301)
                    .navigateToActivity();
        } else if (MENU_TITLES[4].equals(title)) {
            // FLAG_ACTIVITY_NEW_TASK starts the webview as a new task; this entry loads a bundled
            // asset page with "key_style" 2, while the other webview entries load remote pages
            // with styles 100 or 1.
            Router.pathHandler("/webview", "webview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", "file:///android_asset/jsbase.html")
                    .putInt("key_style", 2)
                    .navigateToActivity();
        } else if (MENU_TITLES[5].equals(title)) {
            Router.pathHandler("/crashReport", "crashReport").toActivity().navigateToActivity();
        } else if (MENU_TITLES[6].equals(title)) {
            Router.pathHandler("/taiji", "taiji").toActivity().navigateToActivity();
        } else if (MENU_TITLES[7].equals(title)) {
            FlutterLauncher.start(getActivity());
        } else if (MENU_TITLES[8].equals(title)) {
            // The three-argument pathHandler form is used with SINGLE_TOP, so an instance already
            // on top is reused; every NavigationCallback method is empty, so found, lost, arrival
            // and interrupt outcomes are all ignored.
            Router.pathHandler("/main", "eduaccelerator", "eduaccmain").toActivity().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigateToActivity(new NavigationCallback() {
                @Override
                public void onFound(AbsRoutePostcard postcard) {
                }

                @Override
                public void onLost(AbsRoutePostcard postcard) {
                }

                @Override
                public void onArrival(AbsRoutePostcard postcard) {
                }

                @Override
                public void onInterrupt(AbsRoutePostcard postcard) {
                }
            });
        } else if (MENU_TITLES[9].equals(title)) {
            Router.pathHandler("/lubanTest", "luban", "lunbanTest").toActivity().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigateToActivity();
        } else if (MENU_TITLES[10].equals(title)) {
            Router.pathHandler("/hello_kotlin", "hello_kotlin").toActivity().navigateToActivity();
        } else if (MENU_TITLES[11].equals(title)) {
            Router.pathHandler("/webview", "webview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", "https://scholar.google.com")
                    .putInt("key_style", 100)
                    .navigateToActivity();
        } else if (MENU_TITLES[12].equals(title)) {
            Router.pathHandler("/webview", "webview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", "http://feedback.example/?productId=130#!/")
                    .putInt("key_style", 1)
                    .navigateToActivity();
        } else if (MENU_TITLES[13].equals(title)) {
            // The service returned here is dereferenced at once, so it must be registered; with no
            // current session the account-closing page is simply not opened and the user sees
            // nothing.
            AuthClient authClient = ServiceLocator.getService(AuthClient.class);
            if (authClient.getSessionInfo() == null) {
                return;
            }

            Router.pathHandler("/webview", "webview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", "https://account.example/j/close_account")
                    .putInt("key_style", 1)
                    .navigateToActivity();
        } else if (MENU_TITLES[14].equals(title)) {
            // The four document entries differ only in file extension and "key_title"; "key_url"
            // carries an absolute local file path rather than a web address.
            Router.pathHandler("/docview", "docview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", "/storage/emulated/0/test.pdf")
                    .putString("key_title", "age pdf")
                    .navigateToActivity();
        } else if (MENU_TITLES[15].equals(title)) {
            Router.pathHandler("/docview", "docview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", "/storage/emulated/0/test.xlsx")
                    .putString("key_title", "age xlsx")
                    .navigateToActivity();
        } else if (MENU_TITLES[16].equals(title)) {
            Router.pathHandler("/docview", "docview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", "/storage/emulated/0/test.docx")
                    .putString("key_title", "age docx")
                    .navigateToActivity();
        } else if (MENU_TITLES[17].equals(title)) {
            Router.pathHandler("/docview", "docview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", "/storage/emulated/0/test.pptx")
                    .putString("key_title", "age pptx")
                    .navigateToActivity();
        }
    }


    @Override
    public TemplatePage createTemplatePage() {
        // The left button finishes the whole host activity, which ends this page along with it.
        final WhiteTitlePage templatePage = new WhiteTitlePage(getActivity(), "长鹅教育加速");
        templatePage.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return templatePage;
    }

    public int getPageMode() {
        return 2;
    }

    /**
     * These lifecycle overrides only call through to the base page and add no behaviour of their
     * own.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
