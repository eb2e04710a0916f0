/*
 * Makes a clickable RelativeLayout that adds press feedback to whatever background it is given. On
 * API 21 and later, the drawable is wrapped in a platform RippleDrawable built by reflection;
 * otherwise a pressed/focused state overlay is layered over it. The layout is also the finish
 * listener of a CircleRippleDrawable: handler messages forward start and release calls to that
 * drawable, and onFinished fires the click and drops anything still queued. Every constructor runs
 * init to probe whether a ripple can be built.
 */
package uilib.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.protocol.CircleRippleDrawable;
import app.protocol.PerfTracer;

public class RippleLayout extends RelativeLayout implements CircleRippleDrawable.FinishListener {
  private Drawable rippleDrawable;

  @SuppressWarnings("unused")
  private boolean pendingClick = false;

  private boolean rippleSupported = false;

  private CircleRippleDrawable listener;

  private float touchX = 0;
  private float touchY = 0;
  private int rippleHeight;
  private int rippleWidth;

  private boolean pressed = false;

  /**
   * Message 0 starts the ripple at the stored touch point and size; message 1 releases it, and an
   * arg1 above zero means cancelled.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          listener.start(touchX, touchY, rippleWidth, rippleHeight);
          break;
        case 1:
          boolean isCancel = msg.arg1 > 0;
          listener.onRelease(isCancel);
        default:
          break;
      }
    }
  };

  protected Context context;

  public RippleLayout(Context context) {
    super(context);
    this.context = context;
    init();
  }

  /**
   * Returns null below API 21 or when reflection fails; callers take null as the cue to fall back
   * to a state-list background.
   */
  private Drawable createRippleDrawable(Drawable normalDrawable) {
    if (Build.VERSION.SDK_INT >= 21) {
      try {
        // RippleDrawable is looked up by reflection so older SDKs still load this class
        Class<?> clz = Class.forName("android.graphics.drawable.RippleDrawable");
        Drawable rippleDrawable = (Drawable) clz.getConstructor(ColorStateList.class, Drawable.class, Drawable.class)
            .newInstance(ColorStateList.valueOf(Color.parseColor("#0C000000")),
                normalDrawable,
                null);
        return rippleDrawable;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  private void init() {
    setClickable(true);
    // Probing with no content drawable only records whether ripples can be built; the background
    // is left as it is.
    rippleDrawable = createRippleDrawable(null);
    if (rippleDrawable != null) {
      rippleSupported = true;
    } else {
      rippleSupported = false;
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  @Override
  public boolean performClick() {
    // A disabled layout reports the click as handled without running any listener.
    if (!isEnabled()) {
      return true;
    }
    return super.performClick();
  }

  @Override
  public boolean post(Runnable action) {
    return super.post(PerfTracer.wrap(action, this));
  }

  @Override
  public void onFinished() {
    pressed = true;
    performClick();
    // Start or release messages still queued are dropped after the click, so none can reach the
    // finished ripple.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void setBackgroundDrawable(Drawable background) {
    rippleDrawable = createRippleDrawable(background);
    if (rippleDrawable != null) {
      rippleSupported = true;
      super.setBackgroundDrawable(rippleDrawable);
    } else if (background instanceof StateListDrawable) {
      super.setBackgroundDrawable(background);
    } else {
      ColorDrawable clickDrawable = new ColorDrawable(Color.parseColor("#0C000000"));
      StateListDrawable selector = new StateListDrawable();
      selector.addState(new int[] { android.R.attr.state_pressed }, clickDrawable);
      selector.addState(new int[] { android.R.attr.state_focused }, clickDrawable);
      // StateListDrawable picks the first state set that matches, and the empty set matches every
      // state. The plain background must therefore be added last, or it would hide the pressed and
      // focused overlay.
      selector.addState(new int[] {}, background);
      super.setBackgroundDrawable(selector);
    }
  }

  public RippleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    init();
  }
}
