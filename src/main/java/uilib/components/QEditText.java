/*
 * An EditText whose background comes from an integer "bgtype" attribute, and whose text, hint and
 * colors may be written as '@'-plus-digits resource references that are resolved through
 * AppContext. Both constructors call initFromAttributes first; the XML constructor then applies
 * text, hint and the two colors, falling back to default colors with a 16sp size. Two optional
 * listeners hook in: one replaces the result of onKeyPreIme, and the other is told after each
 * layout pass. On gaining focus with iconShown set, onFocusChange clears the compound drawables
 * and restores the standard selector.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.uilib.R;

import app.protocol.AppContext;
import app.protocol.DensityUtils;

/*
 * <b>类描述：</b>可设置背景圖片类型的edittext<br/>
 */
public class QEditText extends EditText implements View.OnFocusChangeListener {
	protected Context context;

	/**
	 * Checked in onFocusChange; when it is true, gaining focus resets the icons and the background
	 * and clears the flag.
	 */
	private boolean iconShown = false;

	/**
	 * When set, its onKey result is returned from onKeyPreIme in place of the superclass result.
	 */
	private OnKeyListener keyPreImeListener;

	private OnLayoutChangedListener layoutChangedListener = null;

	public QEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		this.initFromAttributes(attrs);

		// Each lookup gives 0 unless the attribute is written as '@' followed by digits.
		int text = this.getResourceIdAttr(attrs, "text");
		int hint = this.getResourceIdAttr(attrs, "hint");
		int textColor = this.getResourceIdAttr(attrs, "textColor");
		int textColorHint = this.getResourceIdAttr(attrs, "textColorHint");

		if (text > 0) {
			this.setText(AppContext.getString(context, text));

		}
		if (hint > 0) {
			this.setHint(AppContext.getString(context, hint));

		}
		if (textColor > 0) {
			this.setTextColor(AppContext.getColorStateList(context, textColor));
		} else {
			// A missing text color also forces a 16sp size. The hint branch sets the same size, so
			// either missing color gives 16sp text.
			this.setTextColor(AppContext.getColor(context, R.color.uilib_text_black));
			this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		if (textColorHint > 0) {
			this.setHintTextColor(AppContext.getColorStateList(context, textColorHint));
		} else {
			this.setHintTextColor(AppContext.getColor(context,
					R.color.uilib_text_silver));
			this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}

	public QEditText(Context context) {
		super(context);
		this.context = context;
		initFromAttributes(null);
	}

	private int getResourceIdAttr(AttributeSet attr, String attrName) {
		int resId = 0;
		String attrTextValue = attr.getAttributeValue(
				"http://schemas.android.com/apk/res/android", attrName);
		// Only values starting with '@' are parsed. A non-numeric remainder throws, and the catch
		// leaves resId at 0, so the caller takes its default path.
		if (attrTextValue != null && attrTextValue.startsWith("@")) {
			try {
				resId = Integer.valueOf((String) attrTextValue.subSequence(1,
						attrTextValue.length()));
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		return resId;
	}

	private void applyBackground(int nBackgroundType) {
		switch (nBackgroundType) {
		// Types 0 to 2 share the standard selector, 3 removes the background, and 4 uses the white
		// selector. Any other value leaves the background unchanged.
		case 0:
		case 1:
		case 2:
			this.setBackgroundDrawable(AppContext.getDrawable(context,
					R.drawable.editext_selector));
			break;
		case 3:
			this.setBackgroundDrawable(null);
			break;
		case 4:
			this.setBackgroundDrawable(AppContext.getDrawable(context,
					R.drawable.editext_selector_white));
			break;
		default:
			break;
		}
		// Gravity and padding are applied for every type, including unknown ones: 4dp on each
		// side, 7dp at the bottom and nothing on top.
		this.setGravity(Gravity.BOTTOM);
		this.setPadding(DensityUtils.dipToPx(context, 4), 0,
				DensityUtils.dipToPx(context, 4), DensityUtils.dipToPx(context, 7));
	}

	private void initFromAttributes(AttributeSet attr) {
		// A missing bgtype defaults to 0, which matches the look of the code-only constructor.
		if (null != attr) {
			int nBackgroundType = attr.getAttributeIntValue(
					"com.tencent.qqpimsecure", "bgtype", 0);
			applyBackground(nBackgroundType);
		} else {
			applyBackground(0);
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (iconShown) {
				iconShown = false;
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						null);
				this.setBackgroundDrawable(AppContext.getDrawable(context,
						R.drawable.editext_selector));
			}
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// The superclass runs first even when a listener is set, so its side effects still happen;
		// only its return value is replaced.
		boolean superReturn = super.onKeyPreIme(keyCode, event);
		if (null != this.keyPreImeListener) {
			return this.keyPreImeListener.onKey(this, keyCode, event);
		} else {
			return superReturn;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The listener runs after every layout pass, whether or not the bounds changed.
		super.onLayout(changed, left, top, right, bottom);
		if (null != this.layoutChangedListener) {
			this.layoutChangedListener.onLayoutChanged();
		}
	}

	public void setLayoutChangedListener(
			OnLayoutChangedListener layoutChangedListener) {
		this.layoutChangedListener = layoutChangedListener;
	}

	public void setOnKeyPreImeListener(OnKeyListener keyPreImeListener) {
		this.keyPreImeListener = keyPreImeListener;
	}

	public void setText(long text) {
		// Negative values are ignored. Other values are cast to int and looked up as a string
		// resource id.
		if (text < 0) {
			return;
		}
		setText(AppContext.getString(getContext(), (int) text));
	}

	public static interface OnLayoutChangedListener {

		public abstract void onLayoutChanged();

	}

}
