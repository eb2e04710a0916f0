/*
 * Builds a settings screen with two items: one that starts a manual update check and one that
 * turns silent updating on or off through UpdatePrefs. onCreate fills a single group with both
 * items. On every resume, if the update manager reports an update, a toast appears and a message
 * is posted to a main-looper Handler; that handler rewrites the check item's summary and refreshes
 * the item. Clicks reach onItemClick, which compares the clicked item by reference against the two
 * stored fields, so those fields must be the same instances that were added to the group.
 */
package com.tencent.ep.module.update.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ep.module.update.R;

import java.util.ArrayList;

import app.protocol.ActivityUtils;
import app.protocol.CallbackLayout;
import app.protocol.CheckUpdateItem;
import app.protocol.AppContext;
import app.protocol.GroupedPage;
import app.protocol.ItemModel;
import app.protocol.NetworkUtils;
import app.protocol.OnItemClickListener;
import app.protocol.SilentUpdateItem;
import app.protocol.TemplatePage;
import app.protocol.UpdateManager;
import app.protocol.UpdatePrefs;
import app.protocol.WhiteTitlePage;

import uilib.components.QLinearLayout;
import uilib.components.QTextView;
import uilib.components.ToastHelper;

public class UpdateSettingPage extends GroupedPage implements OnItemClickListener {

	/**
	 * Kept for two reasons: onItemClick matches the clicked item against it by reference, and
	 * updateTipText changes its summary later. It is set in initItems.
	 */
	private CheckUpdateItem checkUpdateItem;
	
	private SilentUpdateItem silentUpdateItem;

	public UpdateSettingPage(Context context) {
		super(context);
	}

	@Override
	public TemplatePage createTemplatePage() {
		final String title = getActivity().getString(R.string.selfupdate_setting_update);
		WhiteTitlePage titlePage = new WhiteTitlePage(context, title);
		// Passes false, so the title text is not forced to bold.
		applyItemStyle(titlePage, false);
		return titlePage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The items are built here, before onResume runs, so checkUpdateItem already exists when
		// the handler processes a tip message.
		initItems();
	}

	@Override
	public void onResume() {
		super.onResume();

		ActivityUtils.setDarkStatusBar(getActivity());

		// This runs on every resume, so returning to the page while an update is pending shows the
		// toast again.
		if (UpdateManager.getInstance().hasUpdate()) {
			showNewVersionTip("有新版本");
		}
	}

	/**
	 * Styling only applies on API 23 (M) and above; below that the page keeps its default look. It
	 * depends on the content view's layout: child 1 of the root must be a QLinearLayout whose
	 * child 1 is the title QTextView. Any other layout makes these casts throw ClassCastException.
	 */
	public void applyItemStyle(WhiteTitlePage titlePage, boolean titleBold) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			int white = android.graphics.Color.WHITE;
			titlePage.setTitleBarBackground(new ColorDrawable(white));
			CallbackLayout calParent = (CallbackLayout)titlePage.getContentView();
			QLinearLayout parent = (QLinearLayout)calParent.getChildAt(1);
			// parent child 为QTextView
			QTextView tv = (QTextView)parent.getChildAt(1);
			tv.setTextStyleByName("b_black");
			if(titleBold) {
				tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}

			Drawable backIcon = AppContext.getDrawable(AppContext.getContext(),
					R.drawable.ic_back);
			titlePage.setLeftButtonIcon(backIcon);

		}
	}

	/**
	 * A null text skips the toast but still posts the message. updateTipText then falls back to
	 * the resource tip string.
	 */
	public void showNewVersionTip(String text) {
		if (text != null) {
			ToastHelper.showShortToast(context, text);
		}

		// The message goes through the main-looper handler, so the item summary changes on the UI
		// thread even when this method is called from another thread.
		Message msg = messageHandler.obtainMessage(1377);
		msg.obj = text;
		messageHandler.sendMessage(msg);

	}
	
	private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Only what 1377 is handled, which is the code that showNewVersionTip posts.
			if (msg.what == 1377) {
				String tip = msg.obj == null ? null : (String) msg.obj;
				updateTipText(tip);
			}
		}
	};

	private void initItems() {
		// The summary stays empty when no update info is stored; otherwise it uses the resource
		// tip string.
		String newVersionTip = "";
		if (UpdateManager.getInstance().getUpdateInfo() != null) {
			newVersionTip = getActivity().getString(R.string.selfupdate_has_new_update_tip);
		}

		checkUpdateItem = new CheckUpdateItem((Drawable) null, getActivity().getString(R.string.selfupdate_check_update_text), newVersionTip);
		checkUpdateItem.setClickListener(this);

		silentUpdateItem = new SilentUpdateItem((Drawable) null, getActivity().getString(R.string.selfupdate_meri_silent_update_under_wifi),
				"", UpdatePrefs.isSilentUpdateEnabled());
		// The divider is turned off on the second item, which is the last one in the group.
		silentUpdateItem.setShowDivider(false);
		silentUpdateItem.setClickListener(this);

		ArrayList<ItemModel> items = new ArrayList<ItemModel>();

		if (checkUpdateItem != null) {
			items.add(checkUpdateItem);
		}
		if (silentUpdateItem != null) {
			items.add(silentUpdateItem);
		}

		// Clearing first means a repeated initItems call replaces the group instead of adding a
		// second copy.
		clearItems();
		addGroup(null, items);
	}

	private void updateTipText(String text) {

		if (text == null) {
			text = getActivity().getString(R.string.selfupdate_has_new_update_tip);
		}

		checkUpdateItem.setSummary(text);
		updateItem(checkUpdateItem);
	}

	@Override
	public void onItemClick(ItemModel item, int position) {
		// This is a reference comparison, so only the exact instances stored in initItems match.
		if (item == checkUpdateItem) {
			onCheckUpdateClick();
			com.tencent.ep.module.mbase.CurrentActivityHolder.reportAction(1300035); // 上报：设置-检测更新
		} else if (item == silentUpdateItem) {
			// The item's checked state is read at click time and saved. UpdateUiManager's
			// UpdateCallback reads the same preference before it starts a silent download.
			setSilentUpdate(silentUpdateItem.isChecked());
		}
	}

	private void onCheckUpdateClick() {
		// With no network the check is not started; the user only sees an error toast.
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastHelper.showShortToast(context, getActivity().getString(R.string.selfupdate_check_update_network_error));
			return;
		}
		
		UpdateUiManager.getInstance().checkUpdate();
	}
	
	private void setSilentUpdate(boolean silent) {
		UpdatePrefs.setSilentUpdateEnabled(silent);
	}

}
