/*
 * Builds the "About" settings page. It shows product name and build info, and has a hidden tap
 * gesture that shows device and install identifiers. onCreate finds the views and then calls
 * bindData, and onResume calls bindData again. Each bind clears the identifier text, reinstalls
 * the tap listeners and rebuilds the menu panel. The panel has three rows, and each row opens a
 * web page through SettingPages.openWebViewPage.
 */
package com.tencent.ep.module.setting.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.ep.module.setting.R;
import com.tencent.ep.module.setting.SettingPages;

import java.util.ArrayList;
import java.util.List;

import app.protocol.AppConfig2;
import app.protocol.AppVersionInfo;
import app.protocol.BasePage;
import app.protocol.Bindable;
import app.protocol.DensityUtils;
import app.protocol.DeviceInfo;
import app.protocol.DeviceUtils;
import app.protocol.ItemContent;
import app.protocol.ItemModel;
import app.protocol.ItemViewFactory;
import app.protocol.MenuItem;
import app.protocol.OnItemClickListener;
import app.protocol.PivIntent;
import app.protocol.ServiceLocator;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QRoundedPanel;
import uilib.components.QTextView;
import uilib.components.ToastHelper;

public class AboutPage extends BasePage {

    private QImageView logoView;
    private QLinearLayout infoLayout;
    private QTextView imeiText;
    private QTextView productNameText;
    private QTextView buildInfoText;

    /**
     * Taken from the host activity in the constructor and then used for every string and drawable
     * lookup.
     */
    Resources resources = null;

    /**
     * Tap state for the identifier gesture; the count is only 0 or 1 and the time marks the first
     * tap.
     */
    private long imeiTapTime;
    private int imeiTapCount = 0;
    /**
     * Tap state for the logo; the count runs 0 to 3 and the time is taken on the first tap.
     */
    private long logoTapTime;
    private int logoTapCount = 0;

    private QRoundedPanel contentPanel;

    public AboutPage(Context ctx) {
        super(ctx, R.layout.setting_layout_about);
        resources = getActivity().getResources();
    }

    @Override
    public TemplatePage createTemplatePage() {
        // The title comes from resources and the title bar gets a solid colour background.
        WhiteTitlePage page = new WhiteTitlePage(context, resources.getString(R.string.setting_about_title));
        page.setTitleBarBackground(new ColorDrawable(Color.parseColor("#23807A")));
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up before bindData runs, because bindData writes to them and sets
        // listeners on them.
        super.onCreate(savedInstanceState);
        initViews();
        bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binding resets the identifier text to empty and rebuilds the menu every time the page
        // comes back.
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public int getBottomOffset() {
        // The offset is given in dp and converted to pixels for the current screen density.
        return DensityUtils.dip2px(context, 200.0F);
    }

    private void initViews() {
        logoView = rootView.findViewById(R.id.about_logo);
        infoLayout = rootView.findViewById(R.id.gj_info);
        imeiText = rootView.findViewById(R.id.imei_guid_text);
        productNameText = rootView.findViewById(R.id.product_name);
        String productName = DeviceUtils.getProductName();
        // A null or empty product name leaves the layout's own text in place.
        if (productName != null && productName.length() > 0) {
            productNameText.setText(productName);
        }

        buildInfoText = rootView.findViewById(R.id.build_info);

        contentPanel = rootView.findViewById(R.id.content);

    }

    private void bindData() {

        String imei = DeviceInfo.getImei(context);
        AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
        // Without the config service both GUID and VID become empty strings, and the gesture shows
        // just the prefixes.
        final String guid = appConfig == null ? "" : appConfig.getGuid();
        final String vid = appConfig == null ? "" : appConfig.getVid();
        final String tinkerVersion = AppVersionInfo.getInstance().getTinkerVersion();

        AppVersionInfo info = AppVersionInfo.getInstance();
        // The format string gets the version name first and the build number second.
        String buildInfoStr = String.format(resources.getString(R.string.setting_build_info_text), info.getVersionName(),
                info.getBuildNo());
        buildInfoText.setText(buildInfoStr);

        imeiText.setText("");
        // A quick double tap cycles the text through IMEI, GUID, VID and empty
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap records a time. A second tap within 500 ms resets the count and
                // moves the text one step. A slower second tap only restarts the window, so taps
                // at 0, 700 and 900 ms move the text on the third tap.
                if (imeiTapCount == 0) {
                    imeiTapTime = System.currentTimeMillis();
                    imeiTapCount++;
                } else if (imeiTapCount == 1) {
                    if (System.currentTimeMillis() - imeiTapTime < 500) {
                        imeiTapCount = 0;
                        // Text matching none of the four states is left unchanged.
                        if (TextUtils.isEmpty(imeiText.getText().toString())) {
                            imeiText.setText("IMEI:" + imei);
                        } else if (imeiText.getText().toString().equals("IMEI:" + imei)) {
                            imeiText.setText("GUID:" + guid + "|" + tinkerVersion);
                        } else if (imeiText.getText().toString().equals("GUID:" + guid + "|" + tinkerVersion)) {
                            imeiText.setText("VID:" + vid);
                        } else if (imeiText.getText().toString().equals("VID:" + vid)) {
                            imeiText.setText("");
                        }
                    } else {
                        imeiTapTime = System.currentTimeMillis();
                    }
                }
            }
        });

        imeiText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The clipboard gets the bare value without its prefix; for GUID the version
                // suffix is left out. Returning true consumes the long press.
                if (imeiText.getText().toString().equals("IMEI:" + imei)) {
                    ToastHelper.showLongToast(context, resources.getString(R.string.setting_copy_imei));
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(imei);
                } else if (imeiText.getText().toString().equals("GUID:" + guid + "|" + tinkerVersion)) {
                    ToastHelper.showLongToast(context, resources.getString(R.string.setting_copy_guid));
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(guid);
                } else if (imeiText.getText().toString().equals("VID:" + vid)) {
                    ToastHelper.showLongToast(context, resources.getString(R.string.setting_copy_vid));
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(vid);
                }

                return true;
            }
        });

        // Counts taps on the logo; the counter resets on the tap after the third
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps one to three raise the count, with the time taken on the first. The fourth
                // tap clears the count in either branch, and the next tap starts over with a fresh
                // timestamp.
                if (logoTapCount < 3) {
                    if (logoTapCount == 0) {
                        logoTapTime = System.currentTimeMillis();
                    }
                    logoTapCount++;
                } else {
                    if (System.currentTimeMillis() - logoTapTime < 800) {
                        logoTapCount = 0;
                    } else {
                        logoTapCount = 0;
                        logoTapTime = System.currentTimeMillis();
                    }
                }

            }
        });

        // The panel is cleared first so that each bind, including ones from onResume, starts from
        // an empty panel.
        contentPanel.clearPanel();
        contentPanel.setViewList(buildItems());
    }

    /**
     * Each model is turned into a view by the factory and bound to it. The factory's views must
     * implement Bindable, or the cast throws.
     */
    private ArrayList<View> buildItems() {
        List<ItemModel> itemModelList = createMenuItems();
        ArrayList<View> viewList = new ArrayList<>();

        View itemView = null;
        for (ItemModel itemModel : itemModelList) {
            itemView = ItemViewFactory.createView(context, itemModel);
            ((Bindable) itemView).bind(itemModel);
            viewList.add(itemView);
        }
        return viewList;
    }

    /**
     * The rows are user agreement, privacy policy and official website, in that order. Each opens
     * its page with the row label as the title.
     */
    private List<ItemModel> createMenuItems() {
        List<ItemModel> list = new ArrayList<ItemModel>();

        String ocean_protocol = resources.getString(R.string.setting_user_protocol);
        MenuItem item = new MenuItem(null, ocean_protocol, "");
        addMenuItem(item, resources.getDrawable(R.drawable.setting_about_icon_agreement));
        item.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ItemModel itemModel, int i) {
                openUrl("https://terms.example/v/2021010614324911642", resources.getString(R.string.setting_user_protocol));
            }
        });
        list.add(item);

        ocean_protocol = resources.getString(R.string.setting_private_protocol);
        item = new MenuItem(null, ocean_protocol, "");
        addMenuItem(item, resources.getDrawable(R.drawable.setting_about_icon_private));
        item.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ItemModel itemModel, int i) {
                openUrl("https://privacy.example/document/preview/87445595a5674ed9ad132b0ace14517a", resources.getString(R.string.setting_private_protocol));
            }
        });
        list.add(item);

        ocean_protocol = resources.getString(R.string.setting_official_website);
        item = new MenuItem(null, ocean_protocol, "");
        addMenuItem(item, resources.getDrawable(R.drawable.setting_about_icon_logo));
        item.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ItemModel itemModel, int i) {
                openUrl("https://www.example/edu/index.html", resources.getString(R.string.setting_official_website));
            }
        });
        list.add(item);

        return list;
    }

    /**
     * A null item is ignored. Otherwise the drawable is wrapped in an ItemContent and set as the
     * item's icon.
     */
    private void addMenuItem(MenuItem menuItem, Drawable drawable) {
        if (menuItem == null) {
            return;
        }

        ItemContent ic = new ItemContent(null, null);
        ic.setDrawable(drawable);
        menuItem.setIcon(ic);
        menuItem.setIconSize(-2);
    }

    private void openUrl(String url, String title) {
        PivIntent intent = new PivIntent(7799298);
        // The URL goes under two extra keys next to the title. These extras also make getExtras
        // non-null in openWebViewPage.
        intent.putExtra("lxKcgA", url);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        SettingPages.openWebViewPage(getActivity(), intent, false);
    }

}
