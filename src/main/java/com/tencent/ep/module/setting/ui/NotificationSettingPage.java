/*
 * Shows a settings page with a single switch for the persistent notification, backed by
 * NotifySwitchConfig. refresh rebuilds the one-row group from the stored value when the page is
 * constructed, on every resume, and 300 ms after each change. A tap that turns the switch on
 * stores the value at once. A tap that turns it off first has to be confirmed in a dialog.
 */
package com.tencent.ep.module.setting.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.ep.featurereport.api.FeatureReporter;
import com.tencent.ep.module.setting.R;

import java.util.ArrayList;
import java.util.List;

import app.protocol.GroupedPage;
import app.protocol.ItemModel;
import app.protocol.NotifySwitchConfig;
import app.protocol.OnItemClickListener;
import app.protocol.ServiceLocator;
import app.protocol.SwitchItem;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

import uilib.components.CommonDialog;

/**
 * Single switch page for the persistent notification; its state is read again from
 * NotifySwitchConfig on every refresh.
 */
public class NotificationSettingPage extends GroupedPage implements OnItemClickListener {

    /**
     * The one switch row, replaced on every refresh; onItemClick matches clicks against it by
     * identity.
     */
    private SwitchItem notificationItem;

    /**
     * Reused backing list for the single group. It is cleared together with the page items on
     * every refresh, so repeated calls never stack duplicate rows.
     */
    private List<ItemModel> items2 = new ArrayList<>();

    /**
     * Bound to the main looper; posts the delayed rebuilds on the UI thread.
     */
    private Handler handler;

    public NotificationSettingPage(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        refresh();
    }

    private void refresh() {
        try {
            items2.clear();
            clearItems();

            boolean isEnabled = isNotificationEnabled();
            notificationItem = new SwitchItem((Drawable) null, "常驻通知栏", null, isEnabled);
            notificationItem.setClickListener(this);
            notificationItem.setEnabled(false);
            items2.add(notificationItem);
            addGroup(null, items2);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when NotifySwitchConfig throws, so the switch then shows as off.
     */
    private boolean isNotificationEnabled() {
        boolean isEnabled = false;
        try {
            isEnabled = NotifySwitchConfig.isNotifySwitchOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }


    @Override
    public TemplatePage createTemplatePage() {
        return new WhiteTitlePage(context, "设置", null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onItemClick(ItemModel itemModel, int position) {
        if (itemModel == notificationItem) {
            // An unchecked item means the tap is turning the notification off. The switch is put
            // back on and the list rebuilt, so nothing is stored until the dialog confirms.
            if (!notificationItem.isChecked()) {
                notificationItem.setChecked(true);
                refresh();
                //显示确认对话框，用户确认后才关闭常驻通知
              CommonDialog noticeDialog = new CommonDialog(context);
                noticeDialog.setTitle(R.string.setting_dialog_title_notice);
                noticeDialog.setMessage(R.string.setting_close_notification_notice);
                // The positive button only cancels. The switch already reads on again, so no state
                // changes.
                noticeDialog.setPositiveButton(R.string.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                });
                // The negative button is the confirming close. It stores false, then rebuilds
                // after 300 ms so the row shows the stored value.
                noticeDialog.setNegativeButton(R.string.setting_notice_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                        notificationItem.setChecked(false);
                        setNotificationEnabled(notificationItem.isChecked());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                            }
                        }, 300);

                    }
                });
                noticeDialog.setSecondButtonType(4099);
                noticeDialog.show();
            } else {
                // Turning the notification on reports a feature event, then stores true at once
                // without a dialog.
                ServiceLocator.getService(FeatureReporter.class).reportFeature(1040041, 4);
                notificationItem.setChecked(true);
                setNotificationEnabled(notificationItem.isChecked());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 300);
            }

        }

    }

    /**
     * Write errors are printed and dropped. The delayed refresh re-reads the config, so the row
     * then shows whatever was actually stored.
     */
    private void setNotificationEnabled(boolean isEnabled) {
        try {
            NotifySwitchConfig.setNotifySwitchOn(isEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
