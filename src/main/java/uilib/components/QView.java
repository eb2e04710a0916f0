/*
 * A plain view that keeps its context and routes runnables given to post through PerfTracer.wrap.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.protocol.PerfTracer;

public class QView extends View {

	protected Context context;
	
	public void setLayoutHeight(int height) {
		// Edits the current layout params in place, so the view must already have params, such as
		// from being added to a parent.
		getLayoutParams().height = height;
	}
	
	@Override
	public boolean post(Runnable action) {
		return super.post(PerfTracer.wrap(action, this));
	}
	
	public QView(Context context) {
		super(context);
		this.context = context;
	}
	
	public QView(Context context, AttributeSet arrts) {
		super(context, arrts);
		this.context = context;
	}

	public QView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
}
