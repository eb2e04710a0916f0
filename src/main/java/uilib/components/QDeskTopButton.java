/*
 * A ripple layout that acts as a button, showing one centered single-line label whose background
 * and text style depend on an integer button type (1, 2 or 3). The constructors first resolve the
 * label text and then call setButtonByType. setButtonByType rebuilds the label only when the type
 * changes or no label is attached yet, and init swaps the old label out for the new one. The text
 * field is shared by setText and init, so text set before a rebuild carries over to the new label.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import app.protocol.AppContext;
import app.protocol.TextViewFactory;

public class QDeskTopButton extends RippleLayout {

	private int buttonType;
    private Context context;
    private CharSequence text;
    private TextView textView;
    private TextView attachedTextView;
	public QDeskTopButton(Context context) {
		super(context);
		this.context = context;
		// The code-only constructor uses type 3, and text is still null at this point.
		setButtonByType(3);
	}

	public QDeskTopButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		// Reads the raw android:text value from the Android namespace. A value written as '@'
		// followed by digits is parsed as a resource id; any other value is used as the literal
		// label.
		String textAttr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		if (textAttr != null && textAttr.startsWith("@")){
	            try{
		        // A non-numeric reference such as "@string/x" throws here, and the catch only logs
		        // it, leaving text null.
		        int rid = Integer.valueOf((String)textAttr.subSequence(1, textAttr.length()));
		        // A parsed id of zero or below gives an empty label instead of a resource lookup.
		        if (rid > 0){
		            text = AppContext.getString(context,rid);
		        } else {
		            text = "";
		        }
	            }catch (NumberFormatException nfe){
	                nfe.printStackTrace();
	            }
		} else {
			text = textAttr;
		}
		// The type comes from the custom "buttontype" attribute and defaults to 3 when it is
		// absent.
		int attr=attrs.getAttributeIntValue("com.tencent.qqpimsecure", "buttontype", 3);
		setButtonByType(attr);
	}
	public QDeskTopButton(Context context,int textType) {
        super(context);
        this.context = context;
        setButtonByType(textType);
    }
	/**
	 * 描述:(设置button的背景) <br/>
	 */

	private void setButtonByTypeUncheck(int buttonType){
			// Any value other than 1, 2 or 3 is rewritten to 3 in the default branch, so after a
			// rebuild getButtonType reports 1, 2 or 3.
			this.buttonType=buttonType;
			switch (buttonType) {
			case 1:
				textView = TextViewFactory.createTextView("c_black");
				setBackgroundDrawable(AppContext.getDrawable(context,
						R.drawable.dialog_button_white_bg_left));				
				break;
			case 2:
				setBackgroundDrawable(AppContext.getDrawable(context,
						R.drawable.dialog_button_white_bg_right));
				// Type 2 creates its own QTextView with the application context and sets a 16 text
				// size and a green color directly, instead of using a named factory style.
				textView = new QTextView(AppContext.getContext());
				textView.setTextSize(16);
				textView.setTextColor(AppContext.getColor(context,R.color.uilib_text_green));
				break;
			case 3:
				setBackgroundDrawable(AppContext.getDrawable(context,
						R.drawable.dialog_button_white_bg_one));
				textView = TextViewFactory.createTextView("c_black");
				break;
			default:
				this.buttonType = 3;
				setBackgroundDrawable(AppContext.getDrawable(context,
						R.drawable.dialog_button_white_bg_one));
				textView = TextViewFactory.createTextView("c_black");
				break;
			}
			// Must run after the switch has assigned textView, because init attaches whatever
			// textView currently holds.
			init();
		}
	protected void init() {
		if (this.textView != null) {
			textView.setSingleLine(true);
			textView.setText(text);
			if (this.attachedTextView != null) {
				// Removing the previous label keeps a type change from stacking two labels in the
				// layout.
				removeView(this.attachedTextView);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(textView, params);
			// Remembered so that the next rebuild, setText and setButtonTextColor all address the
			// label that is currently in the layout.
			attachedTextView = textView;
		}
	}

	public int getButtonType() {
		return buttonType;
	}


	public CharSequence getText() {
		return text;
	}
	/**
	 * 设置button类型
	 * @param buttonType
	 */
	public void setButtonByType(int buttonType) {
		//如果新旧类型相同
		if (this.buttonType==buttonType && this.attachedTextView != null) {
			return;
		}
		setButtonByTypeUncheck(buttonType);
	}

	public void setButtonTextColor(int color){
		// Colors only the current label; a later type change creates a fresh label with that
		// type's own color.
		attachedTextView.setTextColor(color);
	}

	/**
	 * 描述:(通过资源id加载字符串) <br/>
	 * @param textID 资源id
	 */
	public void setText(int textID) {
		// Ids of zero or below are ignored, and the current text stays.
		if (textID > 0) {
			setText(AppContext.getString(context, textID));
		}
	}

	/**
	 * 描述:(直接传入文字) <br/>
	 * @param value 待加载的文字
	 */
	public void setText(CharSequence value) {
		// Text equal to the stored value is skipped, but null always counts as a change.
		boolean changed = value == null || !value.equals(this.text);
		if (changed) {
			this.text = value;
			// Text set while no label exists is kept in the field, and init applies it later.
			if (attachedTextView != null) {
				this.attachedTextView.setText(this.text);
			}
		}
	}

}
