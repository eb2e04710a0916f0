/*
 * A template page with an inflated title bar on top of a CallbackLayout root. The bar holds title
 * text, a left return button and a right image button. The constructor inflates the bar, extends
 * it under the status bar in immersive mode and shows the right button only when text is given.
 * onAttach wires the return button to finish the activity unless a custom listener exists, and
 * installs the draw callback. markPageNotReady and markPageReady toggle touch interception on the
 * root.
 */
package app.protocol;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import uilib.components.QFrameLayout;
import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QTextView;

public abstract class TitleBarPage extends TemplatePage {
    /**
     * Set by setLeftButtonListener so bindBackButton keeps the custom listener instead of
     * installing finish.
     */
    private boolean leftListenerSet;
    private int leftInset = 0;
    private int rightInset = 0;
    protected CallbackLayout rootLayout;
    protected QImageView rightButton;
    protected QFrameLayout rightButtonLayout;
    protected QImageView leftReturnButton;
    protected QLinearLayout titleBar;
    protected QTextView titleText;

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    protected int getTitleHeight() {
        return AppContext.getResources(this.context).getDimensionPixelSize(R.dimen.uilib_template_title_height);
    }

    @Deprecated
    protected TitleBarPage(Context context, String title, String rightBtnText, View.OnClickListener rightBtnClickListener) {
        super(context);
        this.templateType = 1;
        this.rootLayout = new CallbackLayout(context);
        // A null title is shown as empty text.
        if (title == null) {
            title = "";
        }
        this.title = title;
        this.rootLayout.setBackgroundColor(AppContext.getColor(context, R.color.body_bg));
        int titleHeight = getTitleHeight();
        setRootView(this.rootLayout, titleHeight);
        this.titleBar = (QLinearLayout) AppContext.inflate(R.layout.layout_template_common_title_image, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rootLayout.addView(this.titleBar, layoutParams);
        // Extend the title bar under a translucent status bar
        if (AppContext.immersive) {
            // The layout params exist because addView above set them. With a 48px title and a 24px
            // status bar, the bar becomes 72px tall, with its content padded down 24px.
            this.titleBar.getLayoutParams().height = titleHeight + AppContext.getStatusBarHeight();
            this.titleBar.setPadding(0, AppContext.getStatusBarHeight(), 0, 0);
            setTopBarHeight(this.titleBar.getLayoutParams().height);
            setContentPadding(0, AppContext.getStatusBarHeight(), 0, 0);
        }
        this.titleText = (QTextView) this.titleBar.findViewById(R.id.title_text);
        this.titleText.setText(title);
        this.rightButtonLayout = (QFrameLayout) this.titleBar.findViewById(R.id.right_top_button_layout);
        this.leftReturnButton = (QImageView) this.titleBar.findViewById(R.id.left_top_return);
        this.rightButton = (QImageView) this.titleBar.findViewById(R.id.right_top_imagebutton);
        // The listener may be null, leaving the button without a click action.
        this.rightButton.setOnClickListener(rightBtnClickListener);
        setRightButtonVisibleByText(rightBtnText);
    }

    private StateListDrawable createStateDrawable(Drawable state_normal_drawable, Drawable state_pressed_drawable, Drawable state_focused_drawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the empty state set must come last
        // to act as the default.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, state_pressed_drawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, state_focused_drawable);
        stateListDrawable.addState(new int[0], state_normal_drawable);
        return stateListDrawable;
    }

    private void bindBackButton(final Activity activity) {
        // Checked only at attach time. A later setLeftButtonListener call still replaces the
        // finish listener, since setOnClickListener keeps only one listener.
        if (!this.leftListenerSet) {
            this.leftReturnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        this.leftListenerSet = true;
        this.leftReturnButton.setOnClickListener(listener);
    }

    void setTitleStyle(String styleName) {
        this.titleText.setTextStyleByName(styleName);
    }

    @Override
    public View getContentView() {
        return this.rootLayout;
    }

    public void setRightButtonVisible(boolean visible) {
        if (visible) {
            if (this.rightButton.getVisibility() != View.VISIBLE) {
                this.rightButton.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE keeps the button's space in the bar, and clearAnimation stops any
            // animation still running on it.
            if (this.rightButton.getVisibility() != View.INVISIBLE) {
                this.rightButton.setVisibility(View.INVISIBLE);
            }
            this.rightButton.clearAnimation();
        }
        this.rightButton.requestLayout();
    }

    @Deprecated
    public void setRightButtonVisibleByText(String text) {
        // Any non-null text, even an empty one, shows the button. The text itself is never
        // displayed.
        setRightButtonVisible(text != null);
    }

    @Override
    public void onAttach(Activity activity) {
        bindBackButton(activity);
        CallbackLayout.DrawCallback drawCallback = this.drawCallback;
        if (drawCallback != null) {
            this.rootLayout.setDrawCallBackListener(drawCallback);
        }
    }

    public void markPageNotReady() {
        // While not ready, the root intercepts every touch, so the page's views get none.
        this.rootLayout.setPageInitDone(false);
    }

    public void markPageReady() {
        this.rootLayout.setPageInitDone(true);
    }

    public void setTitleBarBackground(Drawable drawable) {
        this.titleBar.setBackgroundDrawable(drawable);
    }

    public void setLeftButtonIcon(Drawable drawable) {
        // A state list is used as given. Any other drawable is shown alone normally and layered
        // over the title bar background shape when pressed or focused.
        if (drawable instanceof StateListDrawable) {
            this.leftReturnButton.setImageDrawable(drawable);
            return;
        }
        Drawable background = AppContext.getDrawable(this.context, R.drawable.titlebar_bg_shape);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, drawable});
        StateListDrawable createStateDrawable = createStateDrawable(drawable, layerDrawable, layerDrawable);
        this.leftReturnButton.setImageDrawable(createStateDrawable);
    }
}
