/*
 * Builds a button out of child views whose whole look comes from one integer type code.
 * setButtonByTypeUncheck picks a background and a factory-made label for the code, then init sets
 * minimum size and padding and centres that label. The same stored buttonType drives the disabled
 * look in applyDisabledStyle, the fixed heights in onMeasure, the pressed alpha in
 * dispatchSetPressed and the spinner style in showLoading. The text field holds the caption apart
 * from any view, so every restyle can rebuild the label and put the caption back. A drawable
 * replaces the label and stops showLoading from adding a spinner.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import app.protocol.AppContext;
import app.protocol.ButtonBarModel;
import app.protocol.DensityUtils;
import app.protocol.ItemStyles;
import app.protocol.TextViewFactory;

/**
 * UIButton
 */
public class QButton extends RippleLayout{

    /**
     * Created lazily on the first showLoading and kept afterwards, so hideLoading only detaches it
     * and a later showLoading reuses the same spinner.
     */
    private QLoadingView loadingView;

    /**
     * Non-null only while the button shows a drawable from setDrawable; showLoading returns early
     * in that state and init removes it when a type style is applied.
     */
    private ImageView iconView;

    /**
     * Label for the enabled look, replaced with a new factory view on every type change or
     * re-enable.
     */
    private TextView textLabel;
    /**
     * Caption kept apart from any view so each new label can be filled from it.
     */
    private CharSequence text;

    /**
     * Whichever label is currently attached, enabled or disabled; it is removed before another
     * label is added, and setText and showLoading act on it.
     */
    private TextView displayedTextView;

    /**
     * Starts at 0, so the first setButtonByType with any non-zero code always applies.
     */
    private int buttonType;

    /**
     * Boxed flag compared with a primitive in setRunning; it starts false, so the comparison never
     * unboxes null.
     */
    private Boolean running = false;

    /**
     * Static and mutable, so a change affects every button styled after it, both in init and in
     * the wide disabled branch.
     */
    public static int widePaddingDp = 16;

    /**
     * Shared like widePaddingDp; it sets the side padding of most non-dialog types, enabled or
     * disabled.
     */
    public static float smallPaddingDp = 5;

    /**
     * Kept for resource lookups through AppContext and for creating child views.
     */
    private Context context;

    public QButton(Context context) {
        super(context);
        this.context = context;
        // Type 1 differs from the initial 0, so the style is built and a label exists before any
        // setText.
        setButtonByType(1);
    }

    public QButton(Context context, int type) {
        super(context);
        this.context = context;
        setButtonByType(type);
    }

    public QButton(Context context, ButtonBarModel pButtonBarModel) {
        super(context);
        this.context = context;
        // With a drawable model no type is applied and buttonType stays 0.
        setModel(pButtonBarModel);
    }

    /**
     * Runs at the end of every setButtonByTypeUncheck, after textLabel has been replaced, so the
     * new label takes the old one's place in the layout.
     */
    protected void init() {
        setMinimumWidth(ItemStyles.getInstance().getThumbHeight());
        // Tests run in order, so exact codes win before the 0x1000 bit test. For example, 4098
        // matches no exact code, has the 0x1000 bit and gets zero padding, while 5 falls to the
        // last branch with a 30dp minimum height. Shader codes get no minimum height here because
        // onMeasure fixes their height.
        if (buttonType == 16777217) {
            setPadding(DensityUtils.dipToPx(context, 16.0f), 0,
                    DensityUtils.dipToPx(context, 16.0f), 0);
        } else if (buttonType == 16777218
                || buttonType == 16777219
                || buttonType == 16777220) {
            setPadding(DensityUtils.dipToPx(context, 10.0f), 0, DensityUtils.dipToPx(context, 10.0f), 0);
        } else if (buttonType == 17
                || buttonType == 19
                || buttonType == 21
                || buttonType == 1048832
                || buttonType == 23
                || buttonType == 20) {
            setMinimumHeight(DensityUtils.dipToPx(context, 45));
            setPadding(DensityUtils.dipToPx(context, widePaddingDp), 0, DensityUtils.dipToPx(context, widePaddingDp), 0);
        } else if (buttonType == 259 || buttonType == 257) {
            setMinimumHeight(DensityUtils.dipToPx(context, 45));
            setPadding(DensityUtils.dipToPx(context, smallPaddingDp), 0, DensityUtils.dipToPx(context, smallPaddingDp), 0);
        } else if ((buttonType & 0x1000) == 0x1000) {
            // dialog buttons
            setPadding(0, 0, 0, 0);
        } else {
            setMinimumHeight(DensityUtils.dipToPx(context, 30));//额外的高度
            setPadding(DensityUtils.dipToPx(context, smallPaddingDp), 0, DensityUtils.dipToPx(context, smallPaddingDp), 0);//额外的宽度
        }

        // A typed style drops any drawable, which lets showLoading work again.
        if(iconView!=null){
            removeView(iconView);
            iconView=null;
        }
        // Every branch of setButtonByTypeUncheck sets textLabel, so this runs on each restyle;
        // single-line mode stops the centred caption from wrapping.
        if (textLabel != null) {
            textLabel.setSingleLine(true);
            textLabel.setText(text);
            // Removing the previous label first leaves exactly one caption view centred.
            if(displayedTextView!=null) {
                removeView(displayedTextView);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(textLabel, params);

            // From here on setText writes into this label.
            displayedTextView = textLabel;
        }

    }

    /**
     * Called only from setEnabled(false). Tests run in order and the first matching bit decides:
     * 4097 takes the dialog branch, 65537 the white branch, 3 the gray branch with small padding,
     * and 19, which has bit 0x10, the gray branch with wide padding and a 45dp minimum height.
     */
    protected void applyDisabledStyle() {
        TextView disabledTextView = null;
        if ((buttonType & 0x1000000) == 0x1000000 &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // shader buttons are only dimmed
            setButtonByTypeUncheck(buttonType);
            // Must follow the restyle, because the shader cases of setButtonByTypeUncheck reset
            // alpha to 1. The enabled label stays because disabledTextView remains null, and
            // dispatchSetPressed ignores presses while disabled, so the dim holds.
            setAlpha(0.2f);
        } else if ((buttonType & 0x1000) == 0x1000) {
            setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_disable_bg));
            disabledTextView = TextViewFactory.createDisabledTextView();
            setPadding(0, 0, 0, 0);
        } else if ((buttonType & 0x10000) == 0x10000) {
            setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_disable_white_bg));
            disabledTextView = TextViewFactory.createWhiteDisabledTextView();
            setPadding(DensityUtils.dipToPx(context, smallPaddingDp), 0, DensityUtils.dipToPx(context, smallPaddingDp), 0);
        } else if ((buttonType & 0x10) == 0) {
            setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_gray_bg));
            disabledTextView = TextViewFactory.createGrayDisabledTextView();
            setPadding(DensityUtils.dipToPx(context, smallPaddingDp), 0, DensityUtils.dipToPx(context, smallPaddingDp), 0);
        } else {
            setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_gray_bg));
            disabledTextView = TextViewFactory.createDisabledTextView();
            setMinimumHeight(DensityUtils.dipToPx(context, 45));
            setPadding(DensityUtils.dipToPx(context, widePaddingDp), 0, DensityUtils.dipToPx(context, widePaddingDp), 0);
        }

        // Swaps labels the same way init does, so the caption survives disabling.
        if(disabledTextView!=null) {
            disabledTextView.setSingleLine(true);
            disabledTextView.setText(text);
            if (displayedTextView != null) {
                removeView(displayedTextView);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(disabledTextView, params);

            displayedTextView=disabledTextView;
        }
    }

    /**
     * Needs a type style to have been applied, since displayedTextView is used without a null
     * check; a button showing a drawable returns at once.
     */
    public void showLoading() {
        if (iconView != null) return;
        if (loadingView == null) {
            // 65539 has the 0x10000 bit but is handled first and gets style 3; 65537 and 65538 get
            // style 4, and every other code gets 3.
            if (buttonType == 65539) {
                loadingView = new QLoadingView(context, 3);
            } else if ((buttonType & 0x10000) == 0x10000) {
                loadingView = new QLoadingView(context, 4);
            } else {
                loadingView = new QLoadingView(context, 3);
            }
        }
        // Clears every child and then re-adds the label, so a spinner never stacks on an earlier
        // one.
        removeAllViews();

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A fixed id lets the spinner's LEFT_OF rule point at the label.
        displayedTextView.setId(999);
        addView(displayedTextView, textParams);

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With a null or empty caption no 5dp gap is added beside the label.
        if (text != null && text.length() > 0) {
            loadingParams.rightMargin = DensityUtils.dipToPx(context, 5);
        }
        loadingParams.addRule(RelativeLayout.LEFT_OF, displayedTextView.getId());
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingView, loadingParams);
        loadingView.startRotationAnimation();
        // Clicks stay blocked until hideLoading makes the button clickable again.
        setClickable(false);
    }

    /**
     * Does nothing if no spinner was ever created; otherwise the spinner stops, is detached and is
     * kept for reuse.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.stopRotationAnimation();
            removeView(loadingView);
            setClickable(true);
        }
    }

    /**
     * Only enabled buttons with the 0x1000000 bit on API 11 or later react: alpha is 0.6 while
     * pressed and 1 otherwise. super is not called, so children are not told of the press.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        if(isEnabled() && (buttonType & 0x1000000) == 0x1000000 &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
            if(pressed){
                setAlpha(0.6f);
            }else{
                setAlpha(1f);
            }
        }

    }

    public int getButtonType() {
        return buttonType;
    }

    private OnClickListener clickListener;

    public OnClickListener getOnClickListener() {
        return clickListener;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Width is left to the parent. 16777217 is forced to exactly 61dp tall and 16777218 to
     * 16777220 to exactly 43dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the shader buttons have a fixed height
        if (buttonType == 16777217) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtils.dipToPx(context, 61.0f), MeasureSpec.EXACTLY));
        } else if (buttonType == 16777218
                || buttonType == 16777219
                || buttonType == 16777220) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtils.dipToPx(context, 43.0f), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Ids of 0 or below are ignored instead of clearing the background.
        if (resid > 0)
            super.setBackgroundDrawable(AppContext.getDrawable(this.context, resid));
    }

    public void setBitmap(Bitmap bitmap) {
        // Delegates to setDrawable, which swaps the caption for an image.
        setDrawable(new BitmapDrawable(this.context.getResources(), bitmap));
    }

    /**
     * Returns at once when the code is unchanged; restyling with the same code needs
     * setButtonByTypeUncheck, as setEnabled does.
     */
    public void setButtonByType(int btnType) {
        if (this.buttonType == btnType)
            return;
        setButtonByTypeUncheck(btnType);
    }

    /**
     * Sets the background and a fresh textLabel for the code, then calls init to size and attach
     * it, so the label and layout always match the stored type.
     */
    protected void setButtonByTypeUncheck(int btnType) {
        this.buttonType = btnType;
        switch (btnType) {
            case 1:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_white_selector));
                textLabel = TextViewFactory.createTextView("e_black");
                break;
            case 9:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_white_selector));
                textLabel = TextViewFactory.createTextView("e_green");
                break;
            case 17:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_white_selector));
                textLabel = TextViewFactory.createTextView("c_black");
                break;
            case 23:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_transparent_bg_default));
                textLabel = TextViewFactory.createTextView("c_white");
                break;
            case 257:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_white_selector));
                textLabel = TextViewFactory.createTextView("c_black");
                break;
            case 259:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.uilib_button_green_selector));
                textLabel = TextViewFactory.createTextView("c_white");
                break;
            case 1048832:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_gray_selector));
                textLabel = TextViewFactory.createTextView("a_content_white_stroke");
                break;
            case 3:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.uilib_button_green_selector));
                textLabel = TextViewFactory.createTextView("e_white");
                break;
            case 4:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_white_selector));
                textLabel = TextViewFactory.createTextView("e_yellow");
                break;
            case 5:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_red_selector));
                textLabel = TextViewFactory.createTextView("e_white");
                break;
            case 6:
                // Case 6 sets no background and keeps whatever was there before.
                textLabel = TextViewFactory.createTextView("e_white");
                break;
            case 7:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_transparent_bg_default));
                textLabel = TextViewFactory.createTextView("e_white");
                break;
            case 19:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.uilib_button_green_selector));
                textLabel = TextViewFactory.createTextView("c_white");
                break;
            case 20:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_golden_selector));
                textLabel = TextViewFactory.createTextView("c_black");
                break;
            case 21:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_red_selector));
                textLabel = TextViewFactory.createTextView("c_white");
                break;
            //Dialog中的按钮
            case 4097:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_selector));
                textLabel = TextViewFactory.createTextView("c_gray");
                break;
            case 4098:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_selector));
                textLabel = TextViewFactory.createTextView("c_green");
                break;
            case 4099:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_selector));
                textLabel = TextViewFactory.createTextView("c_blue");
                break;
            case 4100:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_selector));
                textLabel = TextViewFactory.createTextView("c_yellow");
                break;
            case 4101:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_selector));
                textLabel = TextViewFactory.createTextView("c_red");
                break;
            case 4104:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_selector));
                textLabel = TextViewFactory.createTextView("c_black");
                break;
            case 4106:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_selector));
                textLabel = TextViewFactory.createTextView("c_golden");
                break;
            case 4107:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_dialog_selector));
                textLabel = TextViewFactory.createTextView("c_purple");
                break;

            case 65537:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_transparent_white_selector));
                textLabel = TextViewFactory.createTextView("e_golden");
                break;
            case 65538:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_transparent_white_selector));
                textLabel = TextViewFactory.createTextView("e_white");
                break;
            case 65539:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_golden_selector));
                textLabel = TextViewFactory.createTextView("e_black");
                break;

            case 16777217:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.btn_purple_shader_tall));
                textLabel = TextViewFactory.createTextView("e_purple");
                // Shader types reset alpha on API 11 or later, undoing the 0.2 dim of the disabled
                // style or a pressed 0.6.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    this.setAlpha(1.0f);
                }
                break;

            case 16777218:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.btn_purple_shader_short));
                textLabel = TextViewFactory.createTextView("e_purple");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    this.setAlpha(1.0f);
                }
                break;
            case 16777219:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.btn_white_shader_short));
                textLabel = TextViewFactory.createTextView("e_purple");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    this.setAlpha(1.0f);
                }
                break;

            case 16777220:
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.btn_black_transparent_shader_short));
                textLabel = TextViewFactory.createTextView("e_white");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    this.setAlpha(1.0f);
                }
                break;
            default:
                // Unknown codes are stored as 1, so getButtonType reports 1 and a later
                // setButtonByType(1) is skipped, though this label is gray rather than the black
                // of case 1.
                this.buttonType = 1;
                this.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.button_white_selector));
                textLabel = TextViewFactory.createTextView("e_gray");
        }

        init();
    }

    /**
     * 设置drawable
     * @param drawable
     */
    public void setDrawable(Drawable drawable) {
        // Clears the label and any spinner; text and buttonType are kept, so a later typed restyle
        // brings the caption back.
        removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        if (iconView != null) {
            removeView(iconView);
        }
        iconView = new ImageView(this.context);
        iconView.setImageDrawable(drawable);
        addView(iconView, params);

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Skipping an unchanged state avoids rebuilding labels on repeated calls.
        if (isEnabled() == enabled) return;
        super.setEnabled(enabled);
        if (enabled) {
            // The unchecked call is needed because buttonType is unchanged and setButtonByType
            // would return early.
            setButtonByTypeUncheck(buttonType);
        } else {
            applyDisabledStyle();
        }
    }

    public void setModel(ButtonBarModel pButtonBarModel) {
        // Drawable models set only the image, listener and tag; their text, enabled and running
        // flags are not applied.
        if (pButtonBarModel.getDrawable() != null) {
            this.setDrawable(pButtonBarModel.getDrawable());
            if (pButtonBarModel.getOnClickListener() != null) {
                this.setOnClickListener(pButtonBarModel.getOnClickListener());
            }
            this.setTag(pButtonBarModel.getTag());
        } else {
            int i;
            // Type 0 is mapped to 1 because buttonType starts at 0 and setButtonByType(0) would
            // return without creating a label.
            if ((i = pButtonBarModel.getButtonType()) == 0)
                i = 1;
            // Order matters: the type creates the label before setText, setEnabled then picks the
            // disabled look for the final type, and setRunning runs last so the spinner goes
            // beside the label actually shown.
            this.setButtonByType(i);
            this.setText(pButtonBarModel.getText());
            if (pButtonBarModel.getOnClickListener() != null) {
                this.setOnClickListener(pButtonBarModel.getOnClickListener());
            }
            this.setTag(pButtonBarModel.getTag());
            this.setEnabled(pButtonBarModel.isEnabled());
            this.setRunning(pButtonBarModel.isRunning());
        }

    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // Stored so getOnClickListener can hand it back.
        this.clickListener = clickListener;
        super.setOnClickListener(clickListener);
    }

    public void setRunning(boolean isRunning) {
        // Only a change of state shows or hides the spinner, so repeated calls with the same value
        // do nothing.
        if(running != isRunning){
            running = isRunning;
            if(running){
                showLoading();
            }else{
                hideLoading();
            }
        }
    }

    public void setText(int resid) {
        // Ids of 0 or below are ignored.
        if (resid > 0) {
            this.setText(AppContext.getString(context, resid));
        }
    }

    @Deprecated
    public void setTextStyleByName(String style) {
        if (displayedTextView != null && displayedTextView instanceof QTextView) {
            ((QTextView) displayedTextView).setTextStyleByName(style);
        }
    }

    public void setText(CharSequence newText) {
        // Equal non-null text is skipped, but null is always applied. Before any label exists the
        // text is only stored, and init shows it later.
        if (newText != null && newText.equals(text)) {
            return;
        }
        this.text = newText;
        if(displayedTextView != null){
            // Spannable captions use the SPANNABLE buffer type so the view keeps them as spannable
            // text.
            if(newText != null && newText instanceof SpannableString){
                displayedTextView.setText(newText, TextView.BufferType.SPANNABLE);
            }else{
                displayedTextView.setText(newText);
            }

        }
    }

    public QButton(Context context, AttributeSet attribute) {
        super(context, attribute);
        this.context=context;
        // android:text may be a resource reference of the form "@<id>"
        String text = attribute.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // A value such as "@123" is read as resource id 123 and loaded, "@0" gives an empty
        // caption, and a non-number after "@" prints the stack trace and leaves text null. Any
        // other value is used as written.
        if (text != null && text.startsWith("@")) {
            try {
                int resid = Integer.valueOf((String) text.subSequence(1, text.length()));
                if (resid > 0) {
                    this.text =AppContext.getString(context, resid);
                } else {
                    this.text ="";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else{
            this.text = text;
        }
        // text is set before the type so init puts it into the new label; a missing buttontype
        // defaults to 1.
        this.setButtonByType(attribute.getAttributeIntValue("com.tencent.qqpimsecure", "buttontype", 1));
    }

}
