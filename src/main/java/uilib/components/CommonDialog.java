/*
 * Builds a configurable dialog from one inflated root layout that holds a title, a content area,
 * an optional header image, a close button and up to two bottom buttons. The setters only store
 * text, drawables, listeners and style codes in fields or child views. The onBeforeShow hook then
 * reads all of that state to decide which parts are visible, set padding, backgrounds and corner
 * radii, and place the window at the bottom or the center. onCreate installs the root layout at
 * full window width, and findViewById searches that same root. The setContent family replaces
 * whatever the content area held.
 */
package uilib.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import app.protocol.AppContext;

public class CommonDialog extends SafeDialog {

    protected Context context;

    protected QRelativeLayout dialogLayout;

    /* 标题 */
    private QTextView titleText;
    /* 标题的分割线 */
    private QView titleDivider;
    /* dialog中的内容 */
    private QLinearLayout contentLayout;
    /* 头部图片的 view */
    private QImageView headerImageView;
    /* 关闭按钮 */
    private QImageView closeView;
    /* 底部按钮一 */
    private QButton buttonOne;
    /* 底部按钮二 */
    private QButton buttonTwo;
    /* 底部按钮 layout */
    private QLinearLayout buttonLayout;
    /* 底部按钮间间隔 */
    private QView buttonGap;
    /* container */
    private QLinearLayout containerLayout;
    /* 根布局 */
    private QRelativeLayout rootLayout;
    /* 消息内容的 text view */
    private QTextView messageView;

    /**
     * Mirrors the value passed to setCancelable, because the root touch listener reads this field
     * instead of asking the platform dialog.
     */
    private boolean cancelable = true;

    /**
     * Read only in onCreate: true selects pan for the soft keyboard and the default false selects
     * resize.
     */
    private boolean inputMode = false;

    /**
     * Mirrors setCanceledOnTouchOutside. Both this flag and cancelable must be true for a touch on
     * the root to cancel the dialog.
     */
    private boolean canceledOnTouchOutside = true;

    /**
     * When non-null, onBeforeShow shows the close button with this image and wires it to cancel().
     * When null, the button is hidden and its listener is cleared.
     */
    private Drawable closeDrawable;

    /**
     * Shown only when headerStyle is not 0. In image style its intrinsic size also sets the header
     * height.
     */
    private Drawable headerDrawable;

    /**
     * Recomputed on each onBeforeShow from whether the title text is empty, then used to pick
     * paddings and backgrounds.
     */
    private boolean hasTitle;
    /**
     * Recomputed on each onBeforeShow: true when at least one bottom button has text. It drives
     * the divider and the content corner rounding.
     */
    private boolean hasButtons;
    /**
     * default=0; 0=no header; 1=icon header; 2=image header;
     */
    private int headerStyle = 0;
    /**
     * default=0; 1=center; otherwise bottom
     */
    private int displayMode = 0;
    /**
     * default=0; 0=white; 1=red; 2=yellow
     */
    private int colorStyle = 0;
    /**
     * Visible in bottom display mode and hidden in center mode.
     */
    private QView tempView;
    /**
     * In center mode this view gets the side margins and vertical centering in place of bottom
     * alignment.
     */
    private QRelativeLayout contentRootView;

    /**
     * Every part is looked up once from the inflated root, so the setters and onBeforeShow all
     * work on the same view instances, even before onCreate has run.
     */
    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        headerStyle = 0;
        //dialog root view.
        rootLayout = (QRelativeLayout) AppContext.inflate(R.layout.layout_dialog, null);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches that reach the root itself land here. The listener consumes the
                // touch and cancels when both flags allow it; otherwise it returns false so the
                // event continues as usual.
                if (cancelable && canceledOnTouchOutside) {
                    cancel();
                    return true;
                } else {
                    return false;
                }
            }
        });
        tempView = (QView) rootLayout.findViewById(R.id.temp_view);
        contentRootView = (QRelativeLayout) rootLayout.findViewById(R.id.dialog_content_root_view);
        //init all view.
        dialogLayout = (QRelativeLayout) rootLayout.findViewById(R.id.dialog_layout);
        containerLayout = (QLinearLayout) rootLayout.findViewById(R.id.dialog_container_layout);
        titleText = (QTextView) rootLayout.findViewById(R.id.dialog_title_text);
        contentLayout = (QLinearLayout) rootLayout.findViewById(R.id.dialog_content_layout);
        closeView = (QImageView) rootLayout.findViewById(R.id.close_btn);
        headerImageView = (QImageView) rootLayout.findViewById(R.id.dialog_header_image_view);
        buttonOne = (QButton) rootLayout.findViewById(R.id.dialog_button_one);
        buttonTwo = (QButton) rootLayout.findViewById(R.id.dialog_button_two);
        buttonLayout = (QLinearLayout) rootLayout.findViewById(R.id.dialog_button_layout);
        buttonGap = (QView) rootLayout.findViewById(R.id.dialog_button_gap);
        titleDivider = (QView) rootLayout.findViewById(R.id.dialog_title_divider);
    }

    /**
     * 设置显示的模式
     * @param displayMode 默认=0，1=center，其他=bottom
     */
    public void setDisplayMode(int displayMode) {
        // Only stored here. onBeforeShow applies it, where 1 centers the window and any other
        // value docks it at the bottom.
        this.displayMode = displayMode;
    }

    /**
     * set positive button text.
     */
    public void setPositiveButton(int i, View.OnClickListener listener) {
        // Resolves the string resource through AppContext and then uses the same path as the
        // String overload.
        setPositiveButton(AppContext.getString(context, i), listener);
    }

    /**
     * 需要取消内容区域的padding，
     * 该设置需要在setContent之前执行.
     */
    public void setContentPadding(boolean hasPadding) {
        // Only false has an effect; passing true does not restore the background or padding
        // cleared earlier. onBeforeShow can set the content background or padding again later,
        // depending on header and color style.
        if (!hasPadding) {
            contentLayout.setBackgroundDrawable(null);
            contentLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * set title gravity.
     */
    public void setTitleGravity(int gravity) {
        titleText.setGravity(gravity);
        // Centered gravities drop the horizontal padding so the text centers across the full
        // width; other gravities keep the layout padding.
        if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL) {
            titleText.setPadding(0, titleText.getPaddingTop(), 0, titleText.getPaddingBottom());
        }
    }

    public void setNegativeButton(int i, View.OnClickListener listener) {
        setNegativeButton(AppContext.getString(context, i), listener);
    }

    /**
     * onBeforeShow calls this with hasButtons, so the divider shows only when there are buttons.
     * ItemListDialog overrides it to keep the divider hidden.
     */
    protected void setDividerVisible(boolean visible) {
        titleDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(int i) {
        setMessage(AppContext.getString(context, i));
    }

    @Override
    public void onBeforeShow() {
        // A title counts as present only when its text is non-null and non-empty.
        if (titleText.getText() != null && !titleText.getText().equals("")) {
            titleText.setVisibility(View.VISIBLE);
            hasTitle = true;
        } else {
            titleText.setVisibility(View.GONE);
            hasTitle = false;
        }
        // Counts the buttons that have text and hides each one without text. For example, setting
        // only the positive button gives a count of 1: the button row shows but the gap between
        // the buttons is hidden.
        int count = 0;
        if (buttonOne.getText() != null && !buttonOne.getText().equals("")) {
            count++;
        } else {
            buttonOne.setVisibility(View.GONE);
        }

        if (buttonTwo.getText() != null && !buttonTwo.getText().equals("")) {
            count++;
        } else {
            buttonTwo.setVisibility(View.GONE);
        }
        if (count == 0) {
            buttonLayout.setVisibility(View.GONE);
            hasButtons = false;
        } else if (count == 1) {
            hasButtons = true;
            buttonLayout.setVisibility(View.VISIBLE);
            buttonGap.setVisibility(View.GONE);
        } else if (count == 2) {
            hasButtons = true;
            buttonLayout.setVisibility(View.VISIBLE);
            buttonGap.setVisibility(View.VISIBLE);
        }

        setDividerVisible(hasButtons);

        // The close button depends only on closeDrawable; the cancel flags do not affect it.
        if (closeDrawable != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setImageDrawable(closeDrawable);
            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        } else {
            closeView.setVisibility(View.GONE);
            closeView.setImageDrawable(null);
            closeView.setOnClickListener(null);
        }

        // The header needs both a drawable and a nonzero headerStyle. Style 1 and style 2 adjust
        // the layout below, while any other nonzero style only shows the image.
        if (headerDrawable != null && headerStyle != 0) {
            headerImageView.setVisibility(View.VISIBLE);
            headerImageView.setImageDrawable(headerDrawable);
            // Icon style puts the card background on the container, gives the icon its fixed
            // dimensions, pushes the container down by a top margin and centers the title.
            if (headerStyle == 1) {
                //icon
                containerLayout.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.common_cards_bg));
                Resources resources = AppContext.getResources(context);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerImageView
                        .getLayoutParams();
                layoutParams.width = (int) resources.getDimension(R.dimen.icon_header_image_view_width);
                layoutParams.height = (int) resources.getDimension(R.dimen.icon_header_image_view_height);

                // The close button is moved down only when it is actually shown.
                if (closeDrawable != null) {
                    RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeView
                            .getLayoutParams();
                    closeParams.topMargin = (int) resources.getDimension(R.dimen.icon_header_close_view_margin_top);
                }
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerLayout
                        .getLayoutParams();
                containerParams.topMargin = (int) resources.getDimension(R.dimen.icon_dialog_layout_margin_top);
                // This value is the title's top padding when a title exists, and the content's top
                // padding when it does not.
                int marginTop = (int) resources.getDimension(R.dimen.icon_title_view_padding_top);
                if (hasTitle) {
                    int paddingBottom = (int) resources.getDimension(R.dimen.icon_title_view_padding_bottom);
                    titleText.setPadding(0, marginTop, 0, paddingBottom);
                    titleText.setGravity(Gravity.CENTER);
                }
                int paddingBottom = (int) resources.getDimension(R.dimen.icon_content_view_padding_bottom);
                int paddingLeft = (int) resources.getDimension(R.dimen.icon_content_view_padding_left);
                int paddingRight = (int) resources.getDimension(R.dimen.icon_content_view_padding_right);
                // Under a title the content keeps its current top padding. Without one it takes
                // the title top padding, so the first visible line sits at the same offset.
                int paddingTop = contentLayout.getPaddingTop();
                if (!hasTitle) {
                    paddingTop = marginTop;
                }
                contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                // Only a message added through setMessage is centered; custom content keeps its
                // own gravity.
                if (messageView != null) {
                    messageView.setGravity(Gravity.CENTER);
                }

            } else if (headerStyle == 2) {
                // Image style puts the card background on the whole dialog layout and sizes the
                // header to the dialog's inner width.
                Resources resources = AppContext.getResources(context);
                dialogLayout.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.common_cards_bg));
                if (closeDrawable != null) {
                    RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeView
                            .getLayoutParams();
                    closeParams.topMargin = (int) resources.getDimension(R.dimen.image_header_close_view_margin);
                    closeParams.rightMargin = (int) resources.getDimension(R.dimen.image_header_close_view_margin);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerImageView
                        .getLayoutParams();
                // Center mode also subtracts dialog_margin on each side, matching the side margins
                // that contentRootView receives at the end of this method.
                if (displayMode == 1) {
                    layoutParams.width = AppContext.getScreenWidth() - dialogLayout.getPaddingLeft() - dialogLayout.getPaddingRight()
                            - 2 * (int) AppContext.getResources(context).getDimension(R.dimen.dialog_margin);
                } else {
                    layoutParams.width = AppContext.getScreenWidth() - dialogLayout.getPaddingLeft() - dialogLayout.getPaddingRight();
                }
                // The height keeps the drawable's aspect ratio. For example, an intrinsic 600 by
                // 300 image drawn 1000 px wide gets 300 / 600 * 1000 = 500 px.
                layoutParams.height = (int) ((float) headerDrawable.getIntrinsicHeight()
                        / (float) headerDrawable.getIntrinsicWidth() * (float) layoutParams.width);

                //=============container start===========//
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerLayout
                        .getLayoutParams();
                // Full width, placed below the header image so the title and content start under
                // it.
                containerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                containerParams.addRule(RelativeLayout.BELOW, R.id.dialog_header_image_view);
                //=============container end===========//

                if (hasTitle) {
                    int paddingTop = (int) resources.getDimension(R.dimen.image_title_view_padding_top);
                    int paddingBottom = (int) resources.getDimension(R.dimen.image_title_view_padding_bottom);
                    int paddingLeft = (int) resources.getDimension(R.dimen.image_title_view_padding_left);
                    titleText.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
                }
                int paddingBottom = (int) resources.getDimension(R.dimen.image_content_view_padding_bottom);
                int paddingLeft = (int) resources.getDimension(R.dimen.image_content_view_padding_left);
                int paddingRight = (int) resources.getDimension(R.dimen.image_content_view_padding_right);
                int paddingTop = contentLayout.getPaddingTop();
                // With no title, the content's top padding becomes the shared no-title margin.
                if (!hasTitle) {
                    paddingTop = (int) resources.getDimension(R.dimen.dialog_content_margin_top_when_no_title);
                }
                contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        } else {
            headerImageView.setVisibility(View.GONE);
        }

        // The color-style backgrounds apply only without a header, so they never overwrite the
        // header layouts set above.
        if (headerStyle == 0) {
            containerLayout.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.common_cards_bg));
            int bgRes;
            String titleTextStyle = "c_white";
            String messageTextStyle = "e_white";
            //colorStyle=1 红
            if (colorStyle == 1) {
                bgRes = R.color.q_dialog_bg_red;
                messageTextStyle = "e_white";
                //colorStyle=2 黄
            } else if (colorStyle == 2) {
                bgRes = R.color.q_dialog_bg_yellow;
                messageTextStyle = "e_white";
                //colorStyle=0 白
            } else {
                bgRes = R.color.q_dialog_bg_white;
                titleTextStyle = "c_black";
                messageTextStyle = "e_black";
            }
            int bgColor = AppContext.getColor(context, bgRes);
            Resources resources = AppContext.getResources(context);
            // One pixel radius is shared by every rounded background below, so the title and
            // content corners line up.
            int radius = resources.getDimensionPixelSize(R.dimen.dialog_radius);

            // With a title, the title carries the rounded top corners and the content is a plain
            // colored block under it.
            if (hasTitle) {
                //set title style.
                titleText.setTextStyleByName(titleTextStyle);

                //设置Components 的背景及color.
                //1.titleBackground. and 2.contentBackground
                GradientDrawable titleBackground = new GradientDrawable();
                titleBackground.setShape(GradientDrawable.RECTANGLE);
                titleBackground.setColor(bgColor);
                //"1"titleBackground.
                float[] array = new float[8];
                // GradientDrawable reads corner radii as x,y pairs in the order top-left,
                // top-right, bottom-right, bottom-left, so only the first four values round the
                // top corners here.
                array[0] = radius;
                array[1] = radius;
                array[2] = radius;
                array[3] = radius;
                array[4] = 0;
                array[5] = 0;
                array[6] = 0;
                array[7] = 0;
                titleBackground.setCornerRadii(array);
                titleText.setBackgroundDrawable(titleBackground);
                //"2"contentBackground.
                contentLayout.setBackgroundColor(bgColor);
                //no buttons, content needs rounded bottom corners.
                if (!hasButtons) {
                    GradientDrawable contentBackground = new GradientDrawable();
                    contentBackground.setShape(GradientDrawable.RECTANGLE);
                    contentBackground.setColor(bgColor);
                    float[] floats = new float[8];
                    floats[0] = 0;
                    floats[1] = 0;
                    floats[2] = 0;
                    floats[3] = 0;
                    floats[4] = radius;
                    floats[5] = radius;
                    floats[6] = radius;
                    floats[7] = radius;
                    contentBackground.setCornerRadii(floats);
                    contentLayout.setBackgroundDrawable(contentBackground);
                }
            } else {
                //调整位置.
                int marginTop = (int) AppContext.getResources(context).getDimension(R.dimen.dialog_content_margin_top_when_no_title);
                // Without a title, only the top padding changes, to the no-title margin; the other
                // sides keep their current values.
                int paddingLeft = contentLayout.getPaddingLeft();
                int paddingRight = contentLayout.getPaddingRight();
                int paddingBottom = contentLayout.getPaddingBottom();
                contentLayout.setPadding(paddingLeft, marginTop, paddingRight, paddingBottom);
                // Here the content is the top of the card: with buttons below it, only its top
                // corners round; with nothing below, all four corners round.
                if (hasButtons) {
                    GradientDrawable contentBackground = new GradientDrawable();
                    contentBackground.setShape(GradientDrawable.RECTANGLE);
                    contentBackground.setColor(bgColor);
                    float[] floats = new float[8];
                    floats[0] = radius;
                    floats[1] = radius;
                    floats[2] = radius;
                    floats[3] = radius;
                    floats[4] = 0;
                    floats[5] = 0;
                    floats[6] = 0;
                    floats[7] = 0;
                    contentBackground.setCornerRadii(floats);
                    contentLayout.setBackgroundDrawable(contentBackground);
                } else {
                    GradientDrawable contentBackground = new GradientDrawable();
                    contentBackground.setShape(GradientDrawable.RECTANGLE);
                    contentBackground.setColor(bgColor);
                    contentBackground.setCornerRadius(radius);
                    contentLayout.setBackgroundDrawable(contentBackground);
                }
            }
            // The text style follows the chosen color style, but only for the message view created
            // by setMessage.
            if (messageView != null) {
                messageView.setTextStyleByName(messageTextStyle);
            }
        }

        // Bottom mode shows tempView, anchors the window at the bottom and uses the bottom
        // animation.
        if (displayMode != 1) {
            tempView.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);

            getWindow().setWindowAnimations(R.style.q_dialog_bottom_anim_style);
        } else {
            tempView.setVisibility(View.GONE);
            // Center mode hides tempView, removes the bottom alignment, adds side margins and
            // vertical centering, then centers the window with the center animation.
            int margin = (int) AppContext.getResources(context).getDimension(R.dimen.dialog_margin);
            RelativeLayout.LayoutParams dialogParams = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
            // Passing 0 as the subject clears the ALIGN_PARENT_BOTTOM rule instead of setting it.
            dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

            RelativeLayout.LayoutParams contentRootParams = (RelativeLayout.LayoutParams) contentRootView.getLayoutParams();
            contentRootParams.leftMargin = margin;
            contentRootParams.rightMargin = margin;
            contentRootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            contentRootParams.addRule(RelativeLayout.CENTER_VERTICAL);

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
            getWindow().setWindowAnimations(R.style.q_dialog_center_anim_style);
        }
    }

    public void setSecondButtonType(int type) {
        // Only forwards the type to the second button, the one set by setNegativeButton.
        buttonTwo.setButtonByType(type);
    }

    @Override
    public View findViewById(int id) {
        // Searches the root built in the constructor, so lookups work before onCreate has
        // installed any content view.
        return rootLayout.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (inputMode) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Calls the superclass directly, because this class's own setContentView places views in
        // the content area instead of the window.
        super.setContentView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The window is forced to full width; the side spacing in center mode comes from the
        // margins applied in onBeforeShow.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = WindowManager.LayoutParams.FILL_PARENT;
        params.width = width;
        getWindow().setAttributes(params);
    }

    @Override
    public void setCancelable(boolean flag) {
        // Also stored locally so that the root touch listener honors it.
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Also stored locally so that the root touch listener honors it.
        canceledOnTouchOutside = cancel;
    }

    @Override
    public void setContentView(View view) {
        // Places the view in the content area at full width and wrapped height, replacing the
        // previous content, and leaves the dialog frame in place.
        setContent(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only sets the text; onBeforeShow later hides the title if the text is empty.
        titleText.setText(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        // The text also controls visibility: if it is null or empty when onBeforeShow runs, the
        // button is hidden.
        buttonOne.setText(text);
        buttonOne.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        buttonTwo.setText(text);
        buttonTwo.setOnClickListener(listener);
    }

    @Override
    public void setTitle(int resId) {
        titleText.setText(AppContext.getString(context, resId));
    }

    public void setMessage(CharSequence message) {
        // The message view is created and installed as content only once, with clickable links and
        // left gravity. Later calls just change its text.
        if (messageView == null) {
            messageView = new QTextView(context, "e_black");
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            AppContext.setTextAppearance(context, messageView, R.style.e_black);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.LEFT;
            setContent(messageView, param);
        }
        messageView.setText(message);
    }

    public void setContent(View view, LinearLayout.LayoutParams params) {
        setContent(view, params, false);
    }

    /**
     * @param view 内容区域的内容布局view
     * @param reset_padding   是否把上层 LinearLayout 重置为 0 的padding
     * content的padding，需要在setContent之前执行，该setContentPadding设置.
     */
    public void setContent(View view, LinearLayout.LayoutParams params, boolean reset_padding) {
        // Each call removes the previous content first, so the content area always holds exactly
        // the one view passed here.
        if (reset_padding) {
            contentLayout.setPadding(0, 0, 0, 0);
        }
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
    }
}
