/*
 * A dialog whose show and dismiss only queue messages 1 and 2 on a main-looper handler, which then
 * calls showInternal or dismissInternal. A show is dropped when the context is gone or is a
 * finishing activity. Exceptions from the base show and dismiss are printed rather than thrown.
 * Subclasses hook in through onBeforeShow and onBeforeDismiss, since show and dismiss are final.
 */
package uilib.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.uilib.R;

import java.lang.ref.WeakReference;

import app.protocol.AppContext;

public class SafeDialog extends Dialog {

	private WeakReference<Context> contextRef;
	private DialogHandler handler;
	
	public SafeDialog(Context context) {
		super(context);
		contextRef = new WeakReference<Context>(context);
		handler = new DialogHandler(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(
				AppContext.getDrawable(context, R.color.transparent));
	}

	// Runs show and dismiss on the main thread
	static class DialogHandler extends Handler {
		/**
		 * Set by show and cleared by dismissInternal; a dismiss message carries no dialog, so it
		 * acts only while this is set.
		 */
		private SafeDialog dialog;
		
		DialogHandler(Context ctx) {
			super(ctx.getMainLooper());
		}
		
		public void setDialog(SafeDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof SafeDialog)
				dialog = (SafeDialog) msg.obj;
			if (dialog == null)
				return;
			
			switch (msg.what) {
			case 1:
				dialog.showInternal();
				break;
			case 2:
				dialog.dismissInternal();
				break;
			}
		}
	}
	
	/**
	 * A cleared reference or a finishing activity counts as dead; any other context counts as
	 * alive.
	 */
	boolean isContextAlive() {
		Context ctx = contextRef.get();
		if (ctx == null) {
			return false;
		}
		else if (ctx instanceof Activity) {
			Activity activity = (Activity) ctx;
			if (activity.isFinishing()) {
				return false;
			}
		}
		return true;
	}

	void showInternal() {
		if (!isContextAlive()) {
			return;
		}
		
		// Runs only after the context check has passed, just before the base show.
		onBeforeShow();
		
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void dismissInternal() {
		if (isShowing()) {
			try {
				super.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Runs even when the dialog was not showing; clearing the handler's reference drops later
		// queued dismiss messages.
		onBeforeDismiss();
		handler.setDialog(null);
	}

	@Override
	public final void dismiss() {
		// Queued with no dialog attached, so it is resolved through the handler's field.
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Makes the window fill the screen, centered, and asks for portrait orientation.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		getWindow().setAttributes(lp);
	}

	@Override
	public final void show() {
		// The message carries the dialog too, so a show queued behind a dismiss still finds it.
		handler.setDialog(this);
		handler.sendMessage(handler.obtainMessage(1, this));
	}
	
	protected void onBeforeShow() {
	}
	
	protected void onBeforeDismiss() {
	}
}
