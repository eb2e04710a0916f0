package app.protocol;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Title bar page with the white title text style.
 */
public class WhiteTitlePage extends TitleBarPage {
    public WhiteTitlePage(Context context, String title) {
        this(context, title, null, null);
    }

    @Override
    public void addContent(View contentView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 places content below the title bar by its id.
        layoutParams.addRule(3, this.titleBar.getId());
        this.rootLayout.addView(contentView, layoutParams);
    }

    @Deprecated
    public WhiteTitlePage(Context context, String title, String rightBtnText, View.OnClickListener rightBtnClickListener) {
        super(context, title, rightBtnText, rightBtnClickListener);
        setTitleStyle("b_white");
    }
}
