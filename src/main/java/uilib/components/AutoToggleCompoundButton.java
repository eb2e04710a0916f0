/*
 * A compound button whose click can be kept from flipping its checked state. With auto toggle off,
 * performClick raises a flag for the span of the base click, and toggle, which that click path
 * calls, then does nothing. Runnables passed to post are wrapped by PerfTracer first.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import app.protocol.PerfTracer;

public abstract class AutoToggleCompoundButton extends CompoundButton {
	private boolean autoToggle = true;
	private boolean suppressToggle = false;
	
	public void setAutoToggleOnClick(boolean enable) {
		autoToggle = enable;
	}
	
	@Override
	public boolean performClick() {
		if (!autoToggle)
			suppressToggle = true;
		
		boolean result = super.performClick();
		// Cleared right after the click, so a direct toggle() call made outside a click still
		// flips the state.
		suppressToggle = false;

		return result;
	}
	
	@Override
	public void toggle() {
		if (!suppressToggle)
			super.toggle();
	}
	
	@Override
	public boolean post(Runnable action) {
		return super.post(PerfTracer.wrap(action, this));
	}
	
	public AutoToggleCompoundButton(Context context) {
		super(context);
		setClickable(true);
	}
	
	public AutoToggleCompoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        setClickable(true);
	}
}
