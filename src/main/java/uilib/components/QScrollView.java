/*
 * A scroll view that, at construction, swaps the vertical scroll bar thumb for the scroll_bar
 * drawable by reaching into private View fields through reflection. It also catches exceptions
 * thrown by the base touch handling.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.uilib.R;

import java.lang.reflect.Field;

import app.protocol.AppContext;

public class QScrollView extends ScrollView {

	protected Context context;
	
	public QScrollView(Context context) {
		super(context);
		this.context = context;
		
		initScrollBar();
	}

	// Replaces the vertical scroll bar thumb through reflection on View's private scroll cache
	private void initScrollBar() {
		try {
			// Walks mScrollCache, then its scrollBar, then mVerticalThumb. If any field is missing
			// on the running platform or the cache is null, the exception is printed and the
			// default thumb stays.
			Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
			mScrollCacheField.setAccessible(true);
			Object mScrollCache = mScrollCacheField.get(this);
			
			Field scrollBarField = mScrollCacheField.getType().getDeclaredField("scrollBar");
			scrollBarField.setAccessible(true);
			Object scrollBar = scrollBarField.get(mScrollCache);
			
			Field thumbField = scrollBarField.getType().getDeclaredField("mVerticalThumb");
			thumbField.setAccessible(true);
			Drawable thumb = (Drawable) thumbField.get(scrollBar);
			
			Drawable dr = AppContext.getDrawable(context, R.drawable.scroll_bar);
			
			thumbField.set(scrollBar, dr);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// An exception here counts as intercepting, so children do not get this event.
		try {
			return super.onInterceptTouchEvent(ev);
		}
		catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		// An exception is reported as the event being handled.
		try {
			return super.onTouchEvent(ev);
		}
		catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	public QScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initScrollBar();
	}
}
