/*
 * Builds a dialog-style card from an inflated template and adds it to this layout, either as a
 * centered card sized to the screen width or as a full-size overlay whose background tap can
 * dismiss it. Callers fill in title, message, buttons, icon, content and colour level through
 * setters. Visibility of the title bar and of both buttons is recomputed only inside setTitle, so
 * button texts set after the last setTitle call are not reflected. Close and background taps go to
 * a PushOperateListener when one is set, and otherwise finish the held activity.
 */
package uilib.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import app.protocol.AppContext;
import app.protocol.DensityUtils;

public class DeskTopDialog extends BaseActivityLayout implements View.OnClickListener {
	private Context activityContext;

	private QLinearLayout titleLayout;
	private QImageView iconView;
	private QTextView titleView;
	private QImageView closeButton;

	private QLinearLayout mainContentLayout;
	private QLinearLayout contentLayout;
	private QTextView messageView;

	private QLinearLayout buttonLayout;
	private QView buttonGap;
	public QDeskTopButton buttonOne;
	public QDeskTopButton buttonTwo;

	/**
	 * Style for the lazily created message view; setCurrentLevel switches it so that a message
	 * added later matches the level.
	 */
	private String messageStyleName = "e_gray";
	/**
	 * Starts at 0, so setCurrentLevel(0) on a new dialog returns early and leaves the template's
	 * own styling in place.
	 */
	private int currentLevel = 0;
	
	/**
	 * Checked only for taps on rootLayout, which gets a click listener only in the full-size mode.
	 */
	private boolean autoDismiss = false;
	private PushOperateListener pushListener;
	
	private QRelativeLayout rootLayout;
	
    public DeskTopDialog(Bundle args, Activity act) {
    	this(args, act, false);
    }

    /**
     * With instParent true the card is centered at a fixed width; with false it fills this layout
     * and background taps are routed to onClick.
     */
    public DeskTopDialog(Bundle args, Activity act, boolean instParent) {
        super(args, act);
        this.activityContext = act;
        
        buildLayout(instParent);
    }
    
    private void buildLayout(boolean instParent) {
        // Inflated without a parent, so the layout params given to addView below decide its size.
        rootLayout = (QRelativeLayout)AppContext.inflate(R.layout.layout_desktop_dialog, null);

        titleLayout = (QLinearLayout) rootLayout.findViewById(R.id.dialog_title_layout);
        iconView = (QImageView) rootLayout.findViewById(R.id.dialog_title_icon);
        titleView = (QTextView) rootLayout.findViewById(R.id.dialog_title_text);        
        
        closeButton = (QImageView) rootLayout.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When a listener is set, it takes the place of finishing the activity.
				if (hasPushListener())
					pushListener.onCloseClicked();
				else if (activity != null)
					activity.finish();
			}
		});
        
        mainContentLayout = (QLinearLayout) rootLayout.findViewById(R.id.dialog_main_content_layout);
        contentLayout = (QLinearLayout) rootLayout.findViewById(R.id.dialog_content_layout);

        buttonOne = (QDeskTopButton) rootLayout.findViewById(R.id.dialog_button_one);
        buttonTwo = (QDeskTopButton) rootLayout.findViewById(R.id.dialog_button_two);
        buttonLayout = (QLinearLayout) rootLayout.findViewById(R.id.dialog_button_layout);
        buttonGap = (QView) rootLayout.findViewById(R.id.dialog_button_gap);
        
        if (instParent) {

        	ensureLayout();

            // The width is the screen width less 30 dp in pixels; for example, if dip2px turns 30
            // dp into 90 pixels on a 1080-pixel-wide screen, the card is 990 pixels wide.
            ViewGroup.LayoutParams fullScreenParams = new LinearLayout.LayoutParams(
            		AppContext.getScreenWidth()-DensityUtils.dip2px(activityContext, 30f), ViewGroup.LayoutParams.WRAP_CONTENT);
            
            ((LinearLayout.LayoutParams) fullScreenParams).gravity = Gravity.CENTER;
            
            addView(rootLayout, fullScreenParams);

        	// Content is left-aligned and vertically centered only in this centered-card mode.
        	contentLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        else {
        	View realContent = rootLayout.findViewById(R.id.real_content);
        	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) realContent.getLayoutParams();
        	params.leftMargin = DensityUtils.dip2px(activityContext, 10f);
        	params.rightMargin = DensityUtils.dip2px(activityContext, 10f);
        	// The card takes its own taps, so they stop there and never reach rootLayout; since
        	// onClick ignores every view but rootLayout, tapping the card does not dismiss.
        	realContent.setOnClickListener(this);
        	
            ViewGroup.LayoutParams fullScreenParams = new LinearLayout.LayoutParams(
            		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            addView(rootLayout, fullScreenParams);
            // Taps on the area around the card reach onClick with v == rootLayout.
            rootLayout.setOnClickListener(this);
        }
        
        ensureLayout();
    }
    
    private void ensureLayout() {
    }
    
    private boolean hasPushListener() {
    	return pushListener != null;
    }
    
    private void updateButtonVisibility() {
    	// A null or empty title hides the title bar and gives the main content a rounded
    	// background in place of the one used under a title.
    	if (titleView.getText() == null || titleView.getText().equals("")) {
    		titleLayout.setVisibility(View.GONE);
    		mainContentLayout.setBackgroundResource(R.drawable.uilib_white_round_rect_bg);
    	}
    	else {
    		titleLayout.setVisibility(View.VISIBLE);
    		mainContentLayout.setBackgroundResource(R.drawable.dialog_white_bg);
    	}

    	int buttonCount = 0;
    	if (buttonOne.getText() == null || buttonOne.getText().equals("")) {
    		buttonOne.setVisibility(View.GONE);
    	}
    	else {
    		buttonCount += 1;
    		buttonOne.setVisibility(View.VISIBLE);
    	}
    	
    	if (buttonTwo.getText() == null || buttonTwo.getText().equals("")) {
    		buttonTwo.setVisibility(View.GONE);
    		
    		// Button one is set to type 3 whenever button two has no text, even if button one is
    		// hidden as well.
    		buttonOne.setButtonByType(3);
    	}
    	else {
    		buttonCount += 1;
    		buttonTwo.setVisibility(View.VISIBLE);
    	}
    	
    	// For example, text only on button one gives a count of 1, so the row shows with the gap
    	// hidden. Zero buttons hide the whole row, and the gap shows only when both buttons are
    	// visible.
    	if (buttonCount == 0) {
    		buttonLayout.setVisibility(View.GONE);
    	}
    	else if (buttonCount == 1) {
    		buttonLayout.setVisibility(View.VISIBLE);
    		buttonGap.setVisibility(View.GONE);
    	}
    	else if (buttonCount == 2) {
    		buttonLayout.setVisibility(View.VISIBLE);
    		buttonGap.setVisibility(View.VISIBLE);
    	}
    }
    
    public QDeskTopButton getButtonOneView() {
    	return buttonOne;
    }
    
    public QDeskTopButton getButtonTwoView() {
    	return buttonTwo;
    }
    
    public QImageView getIconView() {
    	return iconView;
    }
    
    /**
     * Null until setMessage has been called.
     */
    public QTextView getMessageView() {
    	return messageView;
    }

    public QTextView getTitleView() {
    	return titleView;
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only background taps with auto dismiss on act here; clicks on other views just reach the
		// empty base handler.
		if (v == rootLayout && autoDismiss) {
			if (hasPushListener())
				pushListener.onBackgroundClicked();
			else if (activity != null)
				activity.finish();
		}
	}
	
	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	public void setCloseViewDrawable(Drawable drawable) {
		if (closeButton != null) {
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setBackgroundDrawable(drawable);
		}
	}	
			
	public void setCloseViewResource(int resId) {
		// A zero or negative id hides the close button instead of loading a drawable.
		if(resId <= 0){
			if (closeButton != null) {
				closeButton.setVisibility(View.GONE);
			}
			return;
		}
		if (closeButton != null) {
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setBackgroundDrawable(AppContext.getDrawable(activityContext, resId));
		}
	}
	
	/**
	 * Removing v first matters only when it is already a child of contentLayout, so adding it
	 * again does not fail. Other children stay, so calls with different views stack them in order.
	 */
	public void setContentView(View v) {
		if(v == null) 
			return;
		//将原有的控件移除
		contentLayout.removeView(v);		
		//再加入新的v，宽度填满父控件
		if(v instanceof ListView){
			// A ListView spans the full width with no margins; any other view gets 20 dp on every
			// side.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentLayout.addView(v, lp);
		}else{
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DensityUtils.dip2px(activityContext, 20);
			lp.rightMargin = DensityUtils.dip2px(activityContext, 20);
			lp.topMargin = DensityUtils.dip2px(activityContext, 20);
			lp.bottomMargin = DensityUtils.dip2px(activityContext, 20);
			contentLayout.addView(v, lp);
		}
	}

	/**
	 * Only levels 0, 1 and 2 restyle the dialog; any other value is stored and changes nothing on
	 * screen. Each level also replaces the icon, overriding one set earlier.
	 */
	public void setCurrentLevel(int level) {
    	if (currentLevel == level)
    		return;
    	
    	currentLevel = level;
			switch(level) {
    		case 0:
    			titleLayout.setBackgroundDrawable(AppContext.getDrawable(activityContext, R.drawable.dialog_title_white_bg));
            	contentLayout.setBackgroundColor(AppContext.getColor(activityContext, R.color.q_dialog_bg_white));
            	setIcon(AppContext.getDrawable(activityContext, R.drawable.uilib_guanjia_blue));
    			titleView.setTextStyleByName("c_black");
    			messageStyleName = "e_gray";
            	if (messageView != null)
            		messageView.setTextStyleByName("e_gray");
    			break;
			case 1:
    			titleLayout.setBackgroundDrawable(AppContext.getDrawable(activityContext, R.drawable.dialog_title_red_bg));
            	contentLayout.setBackgroundColor(AppContext.getColor(activityContext, R.color.dialog_bg_red));
            	setIcon(AppContext.getDrawable(activityContext, R.drawable.uilib_guanjia_white));
    			titleView.setTextStyleByName("c_white");
            	messageStyleName = "e_white";
            	if (messageView != null)
            		messageView.setTextStyleByName(messageStyleName);
    			break;
			case 2:
    			titleLayout.setBackgroundDrawable(AppContext.getDrawable(activityContext, R.drawable.dialog_title_yellow_bg));
            	contentLayout.setBackgroundColor(AppContext.getColor(activityContext, R.color.dialog_bg_yellow));
            	setIcon(AppContext.getDrawable(activityContext, R.drawable.uilib_guanjia_white));
    			titleView.setTextStyleByName("c_white");
            	messageStyleName = "e_white";
            	if (messageView != null)
            		messageView.setTextStyleByName(messageStyleName);
    			break;
			}
    	
    }
    
    public void setIcon(int resId) {
    	// A zero or negative id hides the icon instead of loading one.
    	if(resId <= 0){
    		iconView.setVisibility(View.GONE);
    		return;
    	}
    	iconView.setVisibility(View.VISIBLE);
    	iconView.setImageDrawable( AppContext.getDrawable(activityContext, resId));
    }

    public void setMessage(int resId) {
        setMessage(AppContext.getString(activityContext, resId));
    }
    
    /**
     * Sets button two; its visibility is not updated until the next setTitle call.
     */
    public void setNegativeButtonText(CharSequence text) {
        buttonTwo.setText(text);
    }
    
    @Deprecated
    public void setNeutralButtonText(CharSequence text) {
    	// Behaves exactly like setNegativeButtonText.
    	setNegativeButtonText(text);
    }

    /**
     * Sets button one; its visibility follows only at the next setTitle call.
     */
    public void setPositiveButtonText(CharSequence text) {
        buttonOne.setText(text);
    }
    
    public void setPushOperateListener(PushOperateListener listener) {
    	pushListener = listener;
    }
    
    public void setTitle(CharSequence text) {
    	titleView.setText(text);
    	updateButtonVisibility();
    }
    
    /**
     * Creates the message view on first use with the current messageStyleName, 20 dp side margins
     * and 20 dp bottom padding. Later calls only change its text, so later style changes come
     * through setCurrentLevel.
     */
    public void setMessage(CharSequence text){
    	if(messageView == null){
    		messageView = new QTextView(activityContext,messageStyleName);
    		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		lp.gravity=Gravity.CENTER;
    		lp.leftMargin = DensityUtils.dip2px(activityContext, 20.0f);
    		lp.rightMargin = DensityUtils.dip2px(activityContext, 20.0f);
    		messageView.setPadding(0, 0, 0, DensityUtils.dip2px(activityContext, 20.0f));
    		contentLayout.addView(messageView,lp);
    	}
    	messageView.setText(text);
    }
    
    public void setTitle(int resId) {
    	setTitle(AppContext.getString(activityContext, resId));
    }
    
    public void setIcon(Drawable drawable) {
    	// A null drawable hides the icon.
    	if(drawable == null){
    		iconView.setVisibility(View.GONE);
    		return;
    	}
    	iconView.setVisibility(View.VISIBLE);
    	iconView.setImageDrawable(drawable);
    }

    /**
     * Moves view to the end of contentLayout with the caller's params if it is already there, and
     * otherwise appends it; a null view is ignored.
     */
    public void replaceContent(View view, LinearLayout.LayoutParams params) {
    	if (view == null)
    		return;
    	
    	contentLayout.removeView(view);
    	contentLayout.addView(view, params);
    }
    
    /**
     * Set through setPushOperateListener. Its two callbacks replace finishing the activity, one
     * for the close button and one for background taps with auto dismiss on.
     */
    public interface PushOperateListener {
    	void onCloseClicked();
    	void onBackgroundClicked();
    }
}
