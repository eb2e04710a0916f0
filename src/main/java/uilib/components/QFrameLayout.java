/*
 * A FrameLayout that keeps its constructing Context and passes each Runnable given to post through
 * PerfTracer.wrap, with itself as the view, before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.protocol.PerfTracer;

public class QFrameLayout extends FrameLayout{
	protected Context context;
	public QFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QFrameLayout(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    public boolean post(Runnable action) {
        return super.post(PerfTracer.wrap(action,this));
    }
}
