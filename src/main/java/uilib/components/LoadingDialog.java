/*
 * Shows a modal loading panel: a centred column with a spinner above a title and a subtitle. The
 * column is added as the dialog's content inside 20 dp margins, on a dialog fixed at 180 dp wide.
 * The spinner starts in onBeforeShow and stops half a second after onBeforeDismiss, through a
 * message on a main-looper handler. setMessage writes the title and hides the subtitle, and
 * nothing in this class makes the subtitle visible again.
 */
package uilib.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.protocol.DensityUtils;

public class LoadingDialog extends CenterDialog {
  private QLoadingView loadingView;
  private QTextView titleView;
  private QTextView subtitleView;
  /**
   * Bound to the context's main looper, so the stop message is always handled on the UI thread.
   */
  private Handler handler2;

  public LoadingDialog(Context context) {
    super(context);

    LinearLayout contentWrapper = new LinearLayout(context);
    contentWrapper.setOrientation(LinearLayout.VERTICAL);

    loadingView = new QLoadingView(context, 1);

    LinearLayout.LayoutParams loadingLp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    loadingLp.gravity = Gravity.CENTER_HORIZONTAL;
    loadingLp.bottomMargin = DensityUtils.dip2px(getContext(), 6f);
    contentWrapper.addView(loadingView, loadingLp);

    LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleViewLp.gravity = Gravity.CENTER_HORIZONTAL;
    titleView = new QTextView(context, "F_Pop_Up_Loading");
    contentWrapper.addView(titleView, titleViewLp);

    LinearLayout.LayoutParams subtitleViewLp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    subtitleViewLp.gravity = Gravity.CENTER_HORIZONTAL;
    subtitleView = new QTextView(context, "F_Pop_Up_Loading");
    contentWrapper.addView(subtitleView, subtitleViewLp);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    lp.topMargin = DensityUtils.dip2px(getContext(), 20f);
    lp.bottomMargin = DensityUtils.dip2px(getContext(), 20f);
    lp.leftMargin = DensityUtils.dip2px(getContext(), 20f);
    lp.rightMargin = DensityUtils.dip2px(getContext(), 20f);

    this.addContentView(contentWrapper, lp);
    handler2 = new Handler(context.getMainLooper()) {

      @Override
      public void handleMessage(Message msg) {
        // Only code 1, which onBeforeDismiss queues, stops the spinner; any other code is ignored.
        if (msg.what == 1) {
          loadingView.stopLoading();
        }
      }
    };

  }

  @Override
  protected void onBeforeShow() {
    loadingView.startLoading();
  }

  @Override
  protected void onBeforeDismiss() {
    // Stopping waits 500 ms instead of happening at once, so the spinner keeps animating while the
    // dialog is dismissed.
    handler2.sendEmptyMessageDelayed(1, 500);
  }

  @Override
  protected ViewGroup.LayoutParams createLayoutParams() {

    // The width stays at 180 dp however long the text is; the height wraps the column.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        DensityUtils.dip2px(context, 180), LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;

    return lp;
  }

  public void setMessage(CharSequence msg) {
    titleView.setText(msg);
    // Any message set here hides the subtitle, leaving only the spinner and title; the check skips
    // a visibility change that is already in effect.
    if (subtitleView.getVisibility() != View.GONE) {
      subtitleView.setVisibility(View.GONE);
    }
  }

}
