/*
 * A TitleBarPage that applies the "b_white" title text style and places added content below the
 * title bar.
 */
package app.protocol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class WhiteTitlePage extends TitleBarPage {
    public WhiteTitlePage(Context context, String title) {
        // The null right text hides the right button, and it starts without a click listener.
        this(context, title, null, null);
    }

    @Override
    public void addContent(View contentView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Content fills the rest of the root beneath the inflated title bar, referenced by its id.
        layoutParams.addRule(RelativeLayout.BELOW, this.titleBar.getId());
        this.rootLayout.addView(contentView, layoutParams);
    }

    @Deprecated
    public WhiteTitlePage(Context context, String title, String rightBtnText, View.OnClickListener rightBtnClickListener) {
        super(context, title, rightBtnText, rightBtnClickListener);
        // Runs after the superclass constructor has set up titleText.
        setTitleStyle("b_white");
    }
}
