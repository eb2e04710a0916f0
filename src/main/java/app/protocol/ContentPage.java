/*
 * A template page with no title bar whose root is a CallbackLayout. Added content fills the root,
 * optionally placed under a status-bar-height spacer when the app is immersive. onAttach hands the
 * page's draw callback to the root layout.
 */
package app.protocol;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import uilib.components.QView;

public class ContentPage extends TemplatePage {
    private Context viewContext;
    protected CallbackLayout rootLayout;
    private boolean spacerEnabled = true;
    private QView topSpacer;

    public ContentPage(Context context) {
        super(context);
        this.viewContext = context;
        this.templateType = 3;
        this.rootLayout = new CallbackLayout(context);
        setRootView(this.rootLayout, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        CallbackLayout.DrawCallback drawCallback = this.drawCallback;
        if (drawCallback != null) {
            this.rootLayout.setDrawCallBackListener(drawCallback);
        }
    }

    @Override
    public void addContent(View content) {
        // Content fills the root, or all of it below the spacer when one is added.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Reserve space for a translucent status bar above the content
        if (AppContext.immersive && this.spacerEnabled) {
            this.topSpacer = new QView(this.viewContext);
            // The id lets the content's BELOW rule refer to the spacer.
            this.topSpacer.setId(4321);
            this.rootLayout.addView(this.topSpacer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppContext.getStatusBarHeight()));
            layoutParams.addRule(RelativeLayout.BELOW, this.topSpacer.getId());
            // Reports the spacer height as the page's top bar height.
            setTopBarHeight(AppContext.getStatusBarHeight());
        }
        this.rootLayout.addView(content, layoutParams);
    }

    /**
     * Hides an existing spacer with GONE and also controls whether later addContent calls create
     * one.
     */
    public void setSpacerVisible(boolean visible) {
        this.spacerEnabled = visible;
        QView qView = this.topSpacer;
        if (qView != null) {
            if (visible) {
                qView.setVisibility(View.VISIBLE);
            } else {
                qView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getContentView() {
        return this.rootLayout;
    }
}
