/*
 * Builds QTextView instances on the application context, either with a fixed text appearance style
 * or from a tag.
 */
package app.protocol;

import android.widget.TextView;

import com.tencent.uilib.R;

import uilib.components.QTextView;

public class TextViewFactory {

	@Deprecated
	public static TextView createToolbarTextView() {
		return createStyledTextView(R.style.F_Toolbar_White_Disable);
	}

	private static TextView createStyledTextView(int styleId) {
		TextView view = new QTextView(AppContext.getContext());
		// Uses the two-argument setTextAppearance, which takes a context to resolve the style.
		view.setTextAppearance(AppContext.getContext(), styleId);
		return view;
	}

	public static TextView createTextView(String tag) {
		
		try{
			// Any Throwable during construction is swallowed, so callers must handle a null
			// return.
			return new QTextView(AppContext.getContext(), tag);
		}
		catch(Throwable e){
			return null;
		}
	}

	public static TextView createWhiteDisabledTextView() {
		return createStyledTextView(R.style.f22_disable_white);
	}

	public static TextView createGrayDisabledTextView() {
		return createStyledTextView(R.style.f22_disable);
	}

	public static TextView createDisabledTextView() {
		return createStyledTextView(R.style.f22_disable_s);
	}

}
