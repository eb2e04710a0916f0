/*
 * A LinearLayout that keeps its constructing Context and passes each Runnable given to post
 * through PerfTracer.wrap, with itself as the view, before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.protocol.PerfTracer;

public class QLinearLayout extends LinearLayout{
	protected Context context;
	public QLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QLinearLayout(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    public boolean post(Runnable action) {
        return super.post(PerfTracer.wrap(action,this));
    }
}
