/*
 * Extends PushDownListView with a header row that stays pinned at the top and is drawn over the
 * list. setAdapter stores the adapter, then builds the header once from the first item's model and
 * registers the adapter as scroll listener. onMeasure sizes the header, and onLayout places it and
 * calls updatePinnedHeader, which asks the adapter for a pinned state and moves, fades or hides
 * the header. dispatchDraw paints it after the children, dispatchTouchEvent turns touches on it
 * into clicks, and the push-down listener toggles its visibility.
 */
package uilib.components.list;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import app.protocol.AppContext;
import app.protocol.PinnedSectionItem;

public class QPinnedHeaderListView extends PushDownListView {

	private LinearLayout pinnedHeaderView;
	private PinnedHeaderAdapter adapter;
	private boolean headerShown;
	private int headerWidth;
	private int headerHeight;
	private boolean headerPressed;
	
	private LinearLayout pinnedHeaderContainer;
	
	
	public QPinnedHeaderListView(Context context) {
		super(context);
		
		initPushDownListener();
	}

	public QPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPushDownListener();
	}
	
	/**
	 * Tests the point against a box of the view's size anchored at this list's origin, so any
	 * vertical offset of the header is not taken into account.
	 */
	private boolean isPointInView(View view, float localX, float localY) {

        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop();
        int bottom = view.getBottom();
        return (localX >= 0 && localY >= 0 && localX < (right - left) && localY < (bottom - top));
    }


	/**
	 * The callbacks dereference pinnedHeaderView, which stays null until setAdapter has built the
	 * header.
	 */
	private void initPushDownListener() {
		setPushDownListener(new PushDownListener() {
			
			@Override
			public void show() {
				pinnedHeaderView.setVisibility(View.VISIBLE);

			}
			
			@Override
			public void hide() {
				pinnedHeaderView.setVisibility(View.INVISIBLE);

			}
		});
		
	}
	
	/**
	 * Runs once and needs the adapter set, with items that are PinnedSectionItem. With no items,
	 * or a null first model, the container is left empty.
	 */
	private void ensurePinnedHeader() {
		if(pinnedHeaderContainer == null){
			pinnedHeaderContainer = (LinearLayout) AppContext.inflate(R.layout.layout_pinnedheader, this, false);
			
			if (adapter.getItems().size() > 0&&((PinnedSectionItem) adapter.getItems().get(0)).getModel()!=null){
				
				View pinnedHeader = adapter.createHeaderView(((PinnedSectionItem) adapter.getItems().get(0)).getModel());
				pinnedHeader.setId(600);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
				pinnedHeaderContainer.addView(pinnedHeader,params);
			}
			setPinnedHeaderView(pinnedHeaderContainer);
			setOnScrollListener(adapter);
		}
	}

	// Places the pinned header according to the adapter's state for the given list position
	public void updatePinnedHeader(int position) {

		// Converts the list position to an adapter position by skipping header views.
		position -= getHeaderViewsCount();

		int pinnedState = adapter.getPinnedState(position);

		switch (pinnedState) {
		case 2:
			View firstView = getChildAt(0);
			if (firstView != null) {
				int bottom = firstView.getBottom();
				int headerHeight = pinnedHeaderView.getHeight();
				int y;
				int alpha;
				// Clamping to 1 avoids dividing by zero before the header has a height.
				headerHeight = headerHeight > 0 ? headerHeight : 1;
				// When the first row's bottom rises above the header height, the header slides up
				// with it and fades: a height of 40 and a bottom of 30 give y -10 and alpha
				// 255*30/40 = 191.
				if (bottom < headerHeight) {
					y = (bottom - headerHeight);
					alpha = 255 * (y + headerHeight) / headerHeight;
				} else {
					y = 0;
					alpha = 255;
				}
				adapter.configureHeader(pinnedHeaderView, position, alpha);
				if (pinnedHeaderView.getTop() != y) {
					// Uses the measured field headerHeight, not the local copy read from the view.
					pinnedHeaderView.layout(0, y, headerWidth, y + this.headerHeight);
				}
				headerShown = true;
			}
			break;

		case 1:
			headerShown = true;
			adapter.configureHeader(pinnedHeaderView, position, 255);
			if (pinnedHeaderView.getTop() != 0) {
				pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
			}
			break;

		case 0:
			// Only the flag changes; dispatchDraw and dispatchTouchEvent then ignore the header.
			headerShown = false;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try{
			super.dispatchDraw(canvas);
			// Drawn after the list's children so it covers the rows beneath it.
			if (headerShown && pinnedHeaderView.getVisibility() == View.VISIBLE) {
				drawChild(canvas, pinnedHeaderView, getDrawingTime());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches inside the shown header never reach the list, and a click fires only on an up
		// that follows a down inside it.
		if (headerShown && pinnedHeaderView.getVisibility() == View.VISIBLE
				&& isPointInView(pinnedHeaderView, event.getX(), event.getY())) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				headerPressed = true;
				break;
			case MotionEvent.ACTION_UP:
				if (headerPressed) {
					pinnedHeaderView.performClick();
					headerPressed = false;
				}
				break;
			}
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	public PinnedHeaderAdapter getQPinnedHeaderListAdapter() {
		return adapter;
	}
	
	// Layout exceptions are swallowed unless AppContext.isStable() is true
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(AppContext.isStable()) {
			super.onLayout(changed, l, t, r, b);
		}else{
			try{
				super.onLayout(changed, l, t, r, b);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Runs even if the layout above failed. Before an adapter is set there is no pinned header
		// to place.
		if (pinnedHeaderView == null || adapter == null) {
			return;
		}
		// Reset to the top before updatePinnedHeader may move it up for the current scroll
		// position.
		pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
		
		
		
	    updatePinnedHeader(getFirstVisiblePosition());
		// A zero header height with the adapter's flag set schedules one more layout after 500 ms
		// on the main thread; clearing the flag keeps it from repeating.
		if(headerHeight == 0 && adapter.needsRelayout){
			new Handler(Looper.getMainLooper()){

				@Override
				public void handleMessage(Message msg) {
					requestLayout();
				}	
			}.sendEmptyMessageDelayed(0, 500);
			adapter.needsRelayout =false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeaderView != null) {

			// The list's height is passed as an UNSPECIFIED spec so the header takes its natural
			// height.
			int height = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
			pinnedHeaderView.measure(widthMeasureSpec, height);
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			headerHeight =pinnedHeaderView.getMeasuredHeight(); 
		}
	}

	public void setAdapter(PinnedHeaderAdapter adapter) {
		super.setAdapter(adapter);
		// The field is set before ensurePinnedHeader, which reads it.
		this.adapter = adapter;
		ensurePinnedHeader();
	}

	public void setPinnedHeaderView(LinearLayout view) {
		pinnedHeaderView = view;

		// Disable vertical fading edge for the pinned header
		setFadingEdgeLength(0);
		requestLayout();
	}

}
