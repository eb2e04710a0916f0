/*
 * Wraps an inflated layout holding a header label and an edit field, with getters and setters for
 * both. In XML use, resource references in android:text and android:hint fill the header and the
 * hint, a custom bgtype attribute picks plain input or a non-focusable arrow row, and a focus
 * listener swaps the container background. The plain constructor builds the same views but reads
 * no attributes and installs no focus listener.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import app.protocol.AppContext;

public class QComplexEditextTable extends QLinearLayout {

	private QLinearLayout container;
	private QTextView headerTextView;
	private QEditText editText;

	public QComplexEditextTable(Context context) {
		super(context);
		initViews(context, null);
	}

	/**
	 * Only values written as "@<id>" count; a literal string or an id that fails to parse gives 0,
	 * which callers treat as absent.
	 */
	private int getIntAttribute(AttributeSet attrs, String attrName) {
		int result = 0;
		String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", attrName);
		if (text != null && text.startsWith("@")) {
			try {
				int resid = Integer.valueOf((String) text.subSequence(1, text.length()));
				result = resid;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	private void bindFocusListener() {
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Because isFocusable is also checked, a field put in arrow mode gets the default
				// background on any focus change.
				if (hasFocus && v.isFocusable()) {
					container.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.editext_focus));
				} else {
					container.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.editext_default));
				}
			}
		});
	}

	private void initViews(Context context, AttributeSet attrs) {
		// Inflated without a parent and added with match-parent width; the casts need the layout
		// root to be a QLinearLayout and the two ids to be a QTextView and a QEditText.
		container = (QLinearLayout) AppContext.inflate(R.layout.layout_complex_table, null);
		headerTextView = (QTextView) container.findViewById(R.id.comEditTextTip);
		editText = (QEditText) container.findViewById(R.id.comEditTextContent);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(container, lp);
		if (attrs != null) {
			int hintTextId = getIntAttribute(attrs, "text");
			int contentHintId = getIntAttribute(attrs, "hint");
			if (hintTextId > 0) {
				headerTextView.setText(AppContext.getString(context, hintTextId));
			}
			if (contentHintId > 0) {
				editText.setHint(AppContext.getString(context, contentHintId));
			}
			
			//输入模式
			//0:为普通输入
			//1:为arrow
			int actionType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", "bgtype", 0);
			// Applied after the hints, so it only changes focusability, drawables and background.
			setInputType(actionType);
		}
	}

	public QEditText getEditText() {
		return editText;
	}

	public String getEditTextValue() {
		return editText.getText().toString();
	}

	public String getHeaderValue() {
		return headerTextView.getText().toString();
	}

	public QTextView getHeaderView() {
		return headerTextView;
	}

	public void setEditTextHint(CharSequence hint) {
		editText.setHint(hint);
	}

	public void setEditTextValue(CharSequence editTextValue) {
		editText.setText(editTextValue);
	}

	public void setHeaderValue(CharSequence headerValue) {
		headerTextView.setText(headerValue);
	}
	
	/**
	 * Values other than 0 and 1 change nothing.
	 */
	public void setInputType(int actionType) {
		switch (actionType) {
		case 0:
			//edittext
			editText.setFocusable(true);
			// Clears any arrow set by mode 1.
			editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			break;
		case 1:
			//arrow
			editText.setFocusable(false);
			// The field can no longer take focus or be typed into, and the arrow is drawn at its
			// right edge.
			container.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.editext_selector));
			Drawable drawable = AppContext.getDrawable(context, R.drawable.textview_arrow_selector);
			editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			break;
		}
	}
	
	public void setEditTextHint(int resid) {
		// Ids of 0 or below are ignored, as in the other two int setters.
		if (resid > 0) {
			setEditTextHint(AppContext.getString(context, resid));
		}
	}

	public void setEditTextValue(int resid) {
		if (resid > 0) {
			setEditTextValue(AppContext.getString(context, resid));
		}
	}

	public void setHeaderValue(int resid) {
		if (resid > 0) {
			setHeaderValue(AppContext.getString(context, resid));
		}
	}

	public QComplexEditextTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
		// Only this constructor installs the focus listener.
		bindFocusListener();
	}

}
