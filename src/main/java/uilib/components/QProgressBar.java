/*
 * A ProgressBar with a 5dp minimum height. When it is inflated from XML without an '@'-plus-digits
 * android:progressDrawable value, it builds its own two-layer drawable: a translucent color
 * background under a QProgressDrawable.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.protocol.DensityUtils;

public class QProgressBar extends ProgressBar {
	protected Context context;

	public QProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initStyle(attrs);

	}

	public QProgressBar(Context context) {
		super(context);
		this.context = context;
		initStyle(null);
	}

	private int getResourceIdAttr(AttributeSet attr, String attrName) {
		int resId = 0;
		String attrTextValue = attr.getAttributeValue(
				"http://schemas.android.com/apk/res/android", attrName);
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

	private void initStyle(AttributeSet attrs) {
		this.setMinimumHeight(DensityUtils.dipToPx(context, 5));
		// The code-only constructor passes null, so it keeps the platform's default progress
		// drawable.
		if (null != attrs) {
			int progressDrawable = this.getResourceIdAttr(attrs,
					"progressDrawable");
			// A value that is not '@' followed by digits also yields 0 here, so it gets the
			// built-in layers too.
			if (progressDrawable == 0) {
				Drawable background = new ColorDrawable(0x33000000);
				QProgressDrawable progress = new QProgressDrawable();
				LayerDrawable layer = new LayerDrawable(new Drawable[] {
						background, progress });
				// ProgressBar looks up these two ids in a LayerDrawable to find the track and the
				// progress layer it clips to the current level.
				layer.setId(0, android.R.id.background);
				layer.setId(1, android.R.id.progress);
				this.setProgressDrawable(layer);
			}
		}
	}
}
