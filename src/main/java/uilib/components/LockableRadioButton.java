/*
 * Radio-style toggle with a selector background; its toggle only moves from unchecked to checked,
 * and does nothing at all while canChanged is true.
 */
package uilib.components;

import android.content.Context;

import com.tencent.uilib.R;

import app.protocol.AppContext;

/**
 * 可以锁定的Checkbox
 * 
 */
public class LockableRadioButton extends AutoToggleCompoundButton {

  protected Context context;
  private boolean canChanged = false;

  @SuppressWarnings("deprecation")
  public LockableRadioButton(Context context) {
    super(context);
    this.context = context;
    AppContext.setBackgroundRes(this, R.drawable.radio_selector);
  }

  public void setCanChanged(boolean canChanged) {
    this.canChanged = canChanged;
  }

  @Override
  public void toggle() {
    if (canChanged) {
      return;
    }
    // A checked button stays checked when tapped again, as a radio button does.
    if (!isChecked()) {
      super.toggle();
    }
  }
}
