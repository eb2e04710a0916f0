/*
 * A RelativeLayout that keeps its constructing Context and passes each Runnable given to post
 * through PerfTracer.wrap, with itself as the view. It also overrides setBackgroundDrawable only
 * to delegate to the superclass, with the deprecation warning suppressed.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.protocol.PerfTracer;

public class QRelativeLayout extends RelativeLayout{
	protected Context context;
	public QRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    @SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable background) {
    	super.setBackgroundDrawable(background);
    }
    
    @Override
    public boolean post(Runnable action) {
        return super.post(PerfTracer.wrap(action,this));
    }

	public QRelativeLayout(Context context, AttributeSet attrs,
                           int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

}
