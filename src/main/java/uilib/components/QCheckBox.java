/*
 * Shows a checkbox sized entirely by its background: setSizeType picks one of three selector
 * drawables and records its intrinsic size, and onMeasure reports that size in place of what the
 * superclass measured.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.uilib.R;

import app.protocol.AppContext;

public class QCheckBox extends AutoToggleCompoundButton {

	private int measuredWidth;
	private int measuredHeight;

	protected Context context;

	public QCheckBox(Context context) {
		super(context);
		this.context = context;
		setSizeType(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Until setSizeType finds a drawable, as in the layout editor where it returns early, both
		// sizes are 0.
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public void setBackgroundResource(int resid) {
		setBackgroundDrawable(AppContext.getDrawable(context, resid));
	}
	
	public void setSizeType(int sizeType) {
		if (isInEditMode()) {
			return;
		}

		Drawable bkDrawable = null;
		// 2 and 3 pick the small drawables; any other value, including the default 1 from both
		// constructors, picks the standard one.
		switch (sizeType) {
			case 2 :
				bkDrawable = AppContext.getDrawable(context, R.drawable.checkbox_small_selector);
				break;
			case 3 :
				bkDrawable = AppContext.getDrawable(context, R.drawable.checkbox_small_gray_selector);
				break;
			default :
				bkDrawable = AppContext.getDrawable(context, R.drawable.checkbox_selector);
				break;
		}
		
		if (bkDrawable != null) {
			measuredWidth = bkDrawable.getIntrinsicWidth();
			measuredHeight = bkDrawable.getIntrinsicHeight();
			setBackgroundDrawable(bkDrawable);
		}
	}

	public QCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		int sizeType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", 
				"sizetype", 1);
		setSizeType(sizeType);
	}

}
