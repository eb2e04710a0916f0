/*
 * A vertical QLinearLayout that appends a list of views in order, giving only the last one the
 * settings-item background, while clearPanel removes every child.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import java.util.List;

import app.protocol.AppContext;

public class QRoundedPanel extends QLinearLayout {

  private static final String TAG = "QRoundedPanel";

	public QRoundedPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOrientation();
	}

	public QRoundedPanel(Context context) {
		super(context);
		initOrientation();
	}
	
	private void initOrientation(){
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void clearPanel() {
		this.removeAllViews();
	}
	
	public void setViewList(List<View> viewList) {
		int size = viewList.size();
		// An empty list returns before any background is set or any view is added.
		if(size <= 0)
			return;
		if(size > 0){
			View bottomView = viewList.get(size-1);
			// Only the final view's background is replaced, and this happens before any view is
			// added; earlier views keep their own backgrounds.
			bottomView.setBackgroundDrawable(AppContext.getDrawable(getContext(),R.drawable.settting_item_bg));
		}
		for(View v : viewList) {
			addView(v);
		}
	}
}
