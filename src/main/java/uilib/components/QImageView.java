/*
 * An ImageView that keeps its constructing Context and passes each Runnable given to post through
 * PerfTracer.wrap, with itself as the view, before queuing it.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.protocol.PerfTracer;

public class QImageView extends ImageView{
	protected Context context;
	public QImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QImageView(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    public boolean post(Runnable action) {
        return super.post(PerfTracer.wrap(action,this));
    }
}
