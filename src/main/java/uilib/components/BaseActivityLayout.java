/*
 * Base layout for activity screens that listens to its own key, touch and click events. The back
 * key finishes the held activity; other keys and all touches pass on; clicks do nothing unless a
 * subclass overrides onClick.
 */
package uilib.components;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseActivityLayout extends QLinearLayout implements
        View.OnClickListener, View.OnKeyListener, View.OnTouchListener {

	protected Bundle args;
	protected Activity activity;
	
	public BaseActivityLayout(Bundle args, Activity act) {
		super(act);
		this.args = args;
		this.activity = act;
		
        // Focus is needed for the view's own key listener to receive the back key.
        setFocusable(true);
        setFocusableInTouchMode(true);
		setOnKeyListener(this);
		setOnTouchListener(this);
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (activity != null)
				activity.finish();
			// The back key is consumed even when no activity is held.
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
