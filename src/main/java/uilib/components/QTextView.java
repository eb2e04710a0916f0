/*
 * A text view that applies text appearance and shadow from a style looked up by name, and reads a
 * style name, resource text and hint, and a background type from its XML attributes. On API level
 * 17 it catches two exceptions from setText unless AppContext skips that guard. It remembers its
 * click listener so it can be read back, and wraps posted runnables with PerfTracer.
 */
package uilib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.uilib.R;

import app.protocol.AppContext;
import app.protocol.DensityUtils;
import app.protocol.PerfTracer;
import app.protocol.StyleLookup;

public class QTextView extends TextView {
	private View.OnClickListener clickListener ;
	protected Context context;
	/**
	 * -1 means no style has been applied yet; setTextStyleByName skips the work when the looked-up
	 * id equals this one.
	 */
	private int styleId = -1;
	boolean selectedState = false;
	private Drawable drawable = null;
	boolean pressedState = false;
	
	// 1: background with arrow, 0: no background
	public void setBgType(int type){
		// Any other type leaves the view unchanged; both types set 4 dp side padding and 7 dp
		// bottom padding.
		if(type == 1){
			this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.editext_selector));
			this.setCompoundDrawablesWithIntrinsicBounds(null,null,AppContext.getDrawable(context, R.drawable.textview_arrow_selector),null);
			this.setPadding(DensityUtils.dip2px(context, 4f),0, DensityUtils.dip2px(context, 4f),DensityUtils.dip2px(context, 7f));
		}else if(type == 0){
			this.setBackgroundDrawable(null);
			this.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			this.setPadding(DensityUtils.dip2px(context, 4f),0, DensityUtils.dip2px(context, 4f),DensityUtils.dip2px(context, 7f));
		}
	}
	
	private int getIntAttribute(AttributeSet attrSet, String attr) {
		String textId = attrSet.getAttributeValue("http://schemas.android.com/apk/res/android", attr);
		if(textId != null && textId.startsWith("@")) {
			try {
				int result = Integer.valueOf((String) (textId.subSequence(1, textId.length())));
				return result;
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	private String getStringAttribute(AttributeSet attrSet, String namespace, String attr) {
		String value = attrSet.getAttributeValue(namespace, attr);
		// Only "@" values are resolved through getAttributeResourceValue; literal values come back
		// unchanged and a missing attribute gives null.
		if(value != null && value.startsWith("@")) {
			try {
				int textId = attrSet.getAttributeResourceValue(namespace, attr, 0);
				value = AppContext.getString(getContext(), textId);
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public QTextView(Context context, String styleName) {
		super(context);
		this.context = context;

		setTextStyleByName(styleName);
	}
	
	public QTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;

		// The named style is applied after the base constructor has read the XML, so it overrides
		// text appearance set there.
		String styleName = getStringAttribute(attrs, "com.tencent.qqpimsecure", "styletype");
		if (styleName != null && !styleName.equals("")) {
			setTextStyleByName(styleName);
		}

		// Text and hint are reloaded only when given as numeric resource references, which
		// getIntAttribute turns into ids above 0.
		int textId = getIntAttribute(attrs, "text");
		if (textId > 0) {
			setText(AppContext.getString(context, textId));
		}

		int hintId = getIntAttribute(attrs, "hint");
		if (hintId > 0) {
			setHint(AppContext.getString(context, hintId));
		}
		
		// Type 1 repeats what setBgType(1) does; the default 0 does nothing here, unlike
		// setBgType(0), which clears the background and drawables.
		int mFormatBgType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", "bgtype", 0);
		if(mFormatBgType == 1){
			this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.editext_selector));
			this.setCompoundDrawablesWithIntrinsicBounds(null,null,AppContext.getDrawable(context, R.drawable.textview_arrow_selector),null);
			this.setPadding(DensityUtils.dip2px(context, 4f),0, DensityUtils.dip2px(context, 4f),DensityUtils.dip2px(context, 7f));
		}
	}
	
	/**
	 * Stays -1 until first computed, then holds 1 when setText should catch exceptions and 0 when
	 * not; it is shared by all instances and computed once.
	 */
	private static int sTextCrashGuard = -1;
	private static void initSupportFlag() {
		if (sTextCrashGuard != -1)
			return;
		
		if (!AppContext.isTextGuardSkipped() &&
			android.os.Build.VERSION.SDK_INT == 17) 
		{
			sTextCrashGuard = 1;
		}
		else {
			sTextCrashGuard = 0;
		}
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		initSupportFlag();
		// With the guard on, a StringIndexOutOfBoundsException or NumberFormatException from the
		// base setText is printed and swallowed.
		if (sTextCrashGuard == 1) {
			try {
				super.setText(text, type);
			}
			catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		else {
			super.setText(text, type);
		}
	}
	
	
	public View.OnClickListener getOnClickListener() {
		return clickListener;
	};
	
	@Override
	public boolean post(Runnable action) {
		return super.post(PerfTracer.wrap(action, this));
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Kept so that getOnClickListener can hand it back.
		clickListener = l;
		super.setOnClickListener(clickListener );
	};
	
	public void setTextStyleByName(String name) {
		// Skipped in the layout editor.
		if (isInEditMode()) {
			return;
		}

		int styleId = StyleLookup.getStyleId(name);
		// An unknown name throws, so every name passed in, including those from XML and from
		// DeskTopDialog, has to be known to StyleLookup.
		if (styleId == -1) {
			throw new RuntimeException("unsupported style name:"+name);
		}
		
		if (this.styleId != styleId) {
			this.styleId = styleId;
			
			AppContext.setTextAppearance(context, this, this.styleId);
			
			// Shadow values are read from the same style by index 0 to 3, in the order of this
			// array. They are applied only when the colour is non-zero, so a style without a
			// shadow leaves any earlier shadow in place.
			final TypedArray attributes = context.obtainStyledAttributes(styleId, new int[] {
					android.R.attr.shadowColor,
					android.R.attr.shadowDx,
					android.R.attr.shadowDy,
					android.R.attr.shadowRadius,
					});
			
			int shadowColor = attributes.getColor(0, 0);
			float shadowDx = attributes.getFloat(1, 0f);
			float shadowDy = attributes.getFloat(2, 0f);
			float shadowRadius = attributes.getFloat(3, 0f);
			attributes.recycle();

			if (shadowColor != 0) {
				setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			}
		}
	}

	/**
	 * No style is applied, so styleId stays -1.
	 */
	public QTextView(Context context) {
		super(context);
		this.context = context;
	}
}
