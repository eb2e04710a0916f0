/*
 * A horizontal bar that lays a centered label over a QProgressBar inside an inflated frame, and
 * styles both by an integer progress type. setProgress writes the value to the bar. When
 * correctProgress is on and a layout has run, it instead shows a position rescaled by
 * updateProgressPosition from the width, offset and usable width that onLayout measured.
 * setProgressWithAnim uses a main-thread Handler that raises the value by 1 every 2 ms until it
 * reaches the target. setProgress, setProgressWithAnim and the handler all synchronize on the
 * view.
 */
package uilib.components;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import app.protocol.ItemStyles;
import app.protocol.ProgressTextBarModel;
import app.protocol.AppContext;
import app.protocol.TextViewFactory;
import app.protocol.DensityUtils;

public class QProgressTextBarView extends QLinearLayout {
	private QProgressBar progressBar;
	private Context viewContext;
	private int progress;
	private TextView progressText;

	private int progressType;
	/**
	 * Layout-derived inputs to updateProgressPosition; they stay 0 until onLayout runs with
	 * correctProgress set.
	 */
	public int baseOffset = 0;
	public int usableWidth = 0;
	public int viewWidth = 0;
	/**
	 * Set only by onLayout while correctProgress is true; setProgress rescales only after this is
	 * set.
	 */
	public boolean laidOut = false;
	public boolean correctProgress = false;
	private QFrameLayout container;

	public QProgressTextBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewContext = context;
		// The type comes from the custom "progresstype" attribute and defaults to 1.
		int progresstype = attrs.getAttributeIntValue(
				"com.tencent.qqpimsecure", "progresstype",
				1);
		initView(progresstype);
	}

	public QProgressTextBarView(Context context) {
		super(context);
		viewContext = context;
		initView(1);
	}

	public QProgressTextBarView(Context ctx, int progressType) {
		super(ctx);
		viewContext = ctx;
		initView(progressType);
	}

	private void initView(int progressType) {
		// Rescaling is off by default; setmCorrectProgress(true) has to come before a layout pass
		// for onLayout to measure anything.
		this.setmCorrectProgress(false);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		// The cast and the lookup require the inflated layout to have a QFrameLayout root that
		// holds a QProgressBar with id progressbar.
		container = (QFrameLayout) AppContext.inflate(
				R.layout.layout_progress_text, null);
		progressBar = (QProgressBar) container.findViewById(R.id.progressbar);
		android.widget.FrameLayout.LayoutParams flparams = new android.widget.FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		// Types 2 and 3 get their own label style and every other type starts with d_white;
		// setProgressTexBarType restyles the label right after.
		if (progressType == 2) {
			progressText = TextViewFactory.createTextView("c_white");
		} else if (progressType == 3){
			progressText = TextViewFactory.createTextView("e_black");
		}else{
			progressText = TextViewFactory.createTextView("d_white");
		}
		progressText.setGravity(Gravity.CENTER);
		container.addView(progressText,flparams);
		android.widget.LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(container, llparams);
		// Has to come after container and progressText exist, because the type switch styles both.
		setProgressTexBarType(progressType);
	}

	protected void updateProgressPosition() {
		// Returns until a layout has measured a width, which keeps the division below from
		// dividing by zero.
		if (viewWidth == 0)
			return;
		// Integer math, dividing before adding 1. For example, with viewWidth 300, usableWidth 296
		// and baseOffset 200, a progress of 50 gives 15000/300 = 50, plus 1, so 51; a progress of
		// 0 gives 200/300 = 0 with nothing added.
		int tgtOffset = baseOffset + usableWidth * progress;
		tgtOffset /= viewWidth;
		if (progress != 0)
			tgtOffset += 1;
		progressBar.setProgress(tgtOffset);
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		// Pressed feedback applies only to type 4 on API 11 and later, where setAlpha exists. The
		// base implementation is not called.
		if (progressType == 4 && Build.VERSION.SDK_INT >= 11) {
			if (pressed) {
				setAlpha(0.6f);
			} else {
				setAlpha(1.0f);
			}
		}
	}

	public int getProgress() {
		return this.progress;
	}

	public int getProgressType() {
		return progressType;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Nothing is measured unless correctProgress is on, and laidOut stays false in that case.
		if(correctProgress){
			viewWidth = r - l;

			float density = viewContext.getResources().getDisplayMetrics().density;
			if (progressType == 2) {
				// Offsets scale with density relative to 1.5. At density 1.5, type 2 uses width
				// minus 20 with an offset of 1000, while types 1, 3, 4 and 7 use width minus 4
				// with an offset of 200.
				usableWidth = viewWidth - (int) (20 * density / 1.5f);
				baseOffset = (int) (1000 * density / 1.5f);
			} else if (progressType == 1
					|| progressType == 3
					|| progressType == 4
					|| progressType == 7) {
				usableWidth = viewWidth - (int) (4 * density / 1.5f);
				baseOffset = (int) (200 * density / 1.5f);
			}
			// laidOut is set for every type. Type 6 and unknown types keep their earlier offsets
			// (0 at first). The current progress is then rescaled at once.
			this.laidOut = true;		
			updateProgressPosition();
		}

		super.onLayout(changed, l, t, r, b);
		
	}

	/**
	 * The type is applied before the text and the progress so the new styling is in place first. A
	 * model without a click listener keeps the previous one.
	 */
	public void setModel(ProgressTextBarModel models) {
		setProgressTexBarType(models.getType());
		setProgressText(models.getText());
		setProgress(models.getProgress());
		if (models.isAnimating()) {
			startAnimation();
		} else {
			stopAnimation();
		}
		if (models.getOnClickListener() != null) {
			this.setOnClickListener(models.getOnClickListener());
		}
	}

	/**
	 * Does nothing, though setModel still calls it.
	 */
	@Deprecated
	public void startAnimation() {
	}

	/**
	 * Does nothing, though setModel still calls it.
	 */
	@Deprecated
	public void stopAnimation() {
	}

	private Handler progressHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			synchronized (QProgressTextBarView.this) {
				switch (msg.what) {
				case 1:
					int progress = getProgress();
					if (pendingProgress == progress) {
						return;
					} else if (pendingProgress > progress) {
						progress = progress + 2 > pendingProgress ? pendingProgress
								: progress + 2;
					} else {
						progress = progress - 2;
					}
					if (progress < 0)
						progress = 0;
					setProgress(progress);
					progressHandler.sendEmptyMessage(1);
					break;
				case 2:
				  // Each step adds 1 and reposts itself after 2 ms until animTargetProgress is
				  // reached; going from 40 to 50 takes 10 steps. The nested setProgress call
				  // re-enters the same monitor, which Java allows.
				  if(QProgressTextBarView.this.progress < animTargetProgress)
				  {
				    setProgress(QProgressTextBarView.this.progress + 1);
				    progressHandler.sendEmptyMessageDelayed(2, 2);
				  }
          break;
				default:
					break;
				}

			}

		}
	};
	private int pendingProgress;
  /**
   * The target for message-2 steps, written by setProgressWithAnim.
   */
  private int animTargetProgress;

	public synchronized void setProgress(int progress) {
		if (progressBar == null)
			return;
		// A negative value draws the bar at 100, but the field still stores the negative value, so
		// getProgress returns it.
		if (progress >= 0)
			progressBar.setProgress(progress);
		else{
			progressBar.setProgress(100);
		}
		// Stored before rescaling so updateProgressPosition reads the new value; when rescaling is
		// active, the bar is overwritten with the rescaled position.
		this.progress = progress;
		if (laidOut && correctProgress) {
			updateProgressPosition();
		} else {
			return;
		}
	}

	public void setProgressTexBarType(int type) {
		// An unchanged type skips all restyling. Because the field starts at 0, the first call
		// from initView applies any nonzero type.
		if (progressType == type) {
			return;
		}
		progressType = type;
		int height = 0, minWidth = 0;
		// Types 1, 3 and 6 use a 30dp height and the thumb height as minimum width, type 2 uses 45
		// by 90dp, and types 4 and 7 use 43 by 62dp. Other types are stored but change nothing.
		switch (type) {
		case 1:
			height = DensityUtils.dipToPx(viewContext, 30.0F);
			minWidth = ItemStyles.getInstance().getThumbHeight();
			container.setMinimumHeight(height);
			container.setMinimumWidth(minWidth);
			progressBar
					.setProgressDrawable(AppContext
							.getDrawable(viewContext, R.drawable.progressbar_style));
			// The casts to QTextView here and below require TextViewFactory to return a QTextView.
			QTextView tmp = (QTextView) progressText;
			tmp.setTextStyleByName("d_white");
			break;
		case 2:
			progressBar.setProgressDrawable(AppContext.getDrawable(
					viewContext, R.drawable.progressbar_style));
			height = DensityUtils.dipToPx(viewContext, 45.0F);
			minWidth = DensityUtils.dipToPx(viewContext, 90.0F);
			container.setMinimumHeight(height);
			container.setMinimumWidth(minWidth);
			((QTextView)progressText).setTextStyleByName("c_white");
			break;
		case 4:
			height = DensityUtils.dipToPx(viewContext, 43.0F);
			minWidth = DensityUtils.dipToPx(viewContext, 62.0F);
			container.setMinimumHeight(height);
			container.setMinimumWidth(minWidth);
			progressBar
					.setProgressDrawable(AppContext
							.getDrawable(viewContext, R.drawable.progressbar_style_purple));
			((QTextView)progressText).setTextStyleByName("e_white");
			break;
		case 3:
			height = DensityUtils.dipToPx(viewContext, 30.0F);
			minWidth = ItemStyles.getInstance().getThumbHeight();
			container.setMinimumHeight(height);
			container.setMinimumWidth(minWidth);
			progressBar
					.setProgressDrawable(AppContext
							.getDrawable(viewContext, R.drawable.progressbar_style_forsoft));
			((QTextView)progressText).setTextStyleByName("e_black");
			break;
		case 6:
			height = DensityUtils.dipToPx(viewContext, 30.0F);
			minWidth = ItemStyles.getInstance().getThumbHeight();
			container.setMinimumHeight(height);
			container.setMinimumWidth(minWidth);
			progressBar
					.setProgressDrawable(AppContext
							.getDrawable(viewContext, R.drawable.progressbar_style_vip_golden));
			((QTextView)progressText).setTextColor(AppContext.getColor(viewContext, R.color.vip_brown_color));
			((QTextView)progressText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			break;
		case 7:
      height = DensityUtils.dipToPx(viewContext, 43.0F);
		  minWidth = DensityUtils.dipToPx(viewContext, 62.0F);
      container.setMinimumHeight(height);
      container.setMinimumWidth(minWidth);
      progressBar
          .setProgressDrawable(AppContext
              .getDrawable(viewContext, R.drawable.progressbar_style_transparent_white));
      ((QTextView)progressText).setTextStyleByName("e_white");		
			break;
		}
	}

	public void setProgressText(String text) {
		progressText.setText(text);
	}

	public void setProgressTextVisible(int visible) {
		progressText.setVisibility(visible);
	}

  public synchronized void setProgressWithAnim(int progress_)
  {
    this.animTargetProgress = progress_;
    // A lower target jumps there immediately, a higher one starts the 1-per-2 ms stepping, and an
    // equal one does nothing; for example, 30 to 20 jumps, while 30 to 60 animates.
    if(progress > progress_)
    {
      setProgress(progress_);
    }
    else
    {
      if(progress != progress_)
      {
        progressHandler.sendEmptyMessageDelayed(2, 2);
      }
    }
  }

	/**
	 * Takes effect at the next onLayout; it does not request a layout itself.
	 */
	public void setmCorrectProgress(boolean mCorrectProgress) {
		this.correctProgress = mCorrectProgress;
	}

	public void setProgressText(int resId) {
		progressText.setText(AppContext.getString(viewContext, resId));
	}
}
