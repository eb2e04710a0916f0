/*
 * Draws an on/off switch itself: a rounded track with a circular thumb, coloured by style and
 * checked state. init fixes every size up front, onMeasure forces the view to exactly those sizes,
 * and onLayout places the track. setChecked stores the new state and thumb position. When
 * needAnimate was armed, onDraw steps the thumb through five frames, queuing a handler message
 * every 20 ms to redraw until the last frame.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.protocol.DensityUtils;
import app.protocol.PerfTracer;

/**
 * 自定义开关样式，支持自定义颜色。
 * <p>
 * 样式有3种（0、1、2），各自使用不同的配色。
 * </p>
 */
public class ToggleSwitch extends AutoToggleCompoundButton {
  private static final String TAG = "o";

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Parent measure specs are ignored; the view is always exactly totalWidth by totalHeight.
    super.onMeasure(MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Centres the track vertically; with a height of 80 and trackHeight 24, it spans 28 to 52.
    float trackTop = (getHeight() - trackHeight) / 2f;
    float trackBottom = (getHeight() + trackHeight) / 2f;
    trackRect.set(trackPadding, trackTop, getWidth() - trackPadding, trackBottom); // 背景的长项形的layout参数
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    invalidate();
  }

  /** 实例的类型 */
  private int type;
  /** Context */
  private Context context;
  /** 绘制thumb的画笔 */
  private Paint thumbPaint;
  /** 绘制track的画笔 */
  private Paint trackPaint;
  /** 准确点击的最小距离 */
  private int touchSlop;
  /** 最小的扔下速度 */
  private int minFlingVelocity;
  /** 可以滑动的距离 */
  private float thumbTravel;
  /** thumb的位置 */
  private float thumbPosition;
  /** thumb 点击事件 */
  private OnClickListener clickListener;
  /** thumb的半径 */
  private int thumbRadius;
  /**thumb的size*/
  private int thumbSize;
  /** track的高度 */
  private int trackHeight;
  private int trackPadding;
  /** track 空间 */
  private RectF trackRect;
  /** 背景轨道的总长，当前代码：总长 = thumb的size + 轨道的2个padding ，谨记自身的width由此参数决定，requestLayout修改无用 */
  private int totalWidth;
  /** 背景轨道的总高度，当前代码：thumbRadius * 4，谨记自身的height由此参数决定，requestLayout修改无用 */
  private int totalHeight;
  /** 是否禁用 */
  private boolean disabled = false;

  /**显示样式，会切换背景色等*/
  private int style = 0;
  private VelocityTracker velocityTracker = VelocityTracker.obtain();
  /** 是否需要动画效果，默认为开关点击的时候执行动画 */
  private boolean needAnimate = false;
  /** 动画执行的帧数 */
  private int animationFrames = -1;

  /**
   * Every message simply redraws; onDraw uses these messages to pace the animation.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      invalidate();
    }
  };

  /**
   * 初始化
   */
  private void init(Context context, int type, int style) {
    this.context = context;
    this.type = type;
    this.style = style;
    thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 配置滑动的时候1个感应浮动、速度
    ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
    touchSlop = viewConfiguration.getScaledTouchSlop();
    minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();

    thumbRadius = DensityUtils.dip2px(this.context, 10f);
    if (this.style == 2) {
      thumbSize = DensityUtils.dip2px(this.context, 44f);
    } else {
    thumbSize = DensityUtils.dip2px(this.context, 30f);
    }
    trackPadding = DensityUtils.dip2px(this.context, 4f);
    // If dip2px returns 60 for the thumb, 8 for the padding and 20 for the radius, the view is 76
    // wide and 80 tall. The thumb's left edge then travels 76 - 40 = 36.
    totalWidth = thumbSize + trackPadding * 2;
    totalHeight = thumbRadius * 4;
    thumbTravel = totalWidth - thumbRadius * 2; // 计算可移动的距离,完整圆
    trackHeight = DensityUtils.dip2px(this.context, 12f);

    updateColors(false);

    trackRect = new RectF();
  }

  /**
   * setChecked的时候，带动画
   */
  private void setCheckedAnimated(boolean checked) {
    // The checked state is stored first, and thumbPosition jumps straight to its end; onDraw works
    // out the frames in between.
    super.setChecked(checked);
    float targetPosition = checked ? thumbTravel : 0;
    // needAnimate is cleared once used, so each arming animates a single change; -1 makes onDraw
    // draw the thumb at rest.
    if (needAnimate) {
      needAnimate = false;
      animationFrames = 4;
    } else {
      animationFrames = -1;
    }
    thumbPosition = targetPosition;
    invalidate();
  }

  /**
   * 更新颜色
   * 
   * @param checked 是否为选中状态
   */
  private void updateColors(boolean checked) {
    // Styles 1 and 2 have their own checked colours; any other style uses the default pair.
    if (checked) {
      if(this.style == 1) {
        thumbPaint.setColor(Color.parseColor("#F7C87C"));
        trackPaint.setColor(Color.parseColor("#80F7C87C"));
      } else if (this.style == 2) {
        thumbPaint.setColor(Color.parseColor("#720DEC"));
        trackPaint.setColor(Color.parseColor("#80720DEC"));
      } else {
        thumbPaint.setColor(Color.parseColor("#19C572"));
        trackPaint.setColor(Color.parseColor("#9FD8BB"));
      }
    } else {
      if(this.style == 1) {
        thumbPaint.setColor(Color.parseColor("#EEEEEE"));
        trackPaint.setColor(Color.parseColor("#80FFFFFF"));
      }
      if (this.style == 2) {
        thumbPaint.setColor(Color.parseColor("#fcf6ff"));
        trackPaint.setColor(Color.parseColor("#80AAAAAA"));
      } else {
      thumbPaint.setColor(Color.parseColor("#E3E3E3"));
      trackPaint.setColor(Color.parseColor("#AAAAAA"));
      }
    }
  }

  /**
   * 返回Thumb要修改的状态
   */
  private boolean getTargetCheckedState() {
    // Past half the travel counts as on: with a travel of 36, a position of 18 already gives true.
    return thumbPosition * 2 >= thumbTravel;
  }

  public int getType() {
    return type;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float thumbPos = thumbTravel;
    int frames = animationFrames;

    if (frames < 0) {
      thumbPos = thumbPosition;
    } else {
      // Frames count down from 4 to 0. Turning on, the thumb steps to 1/5, 2/5 … 5/5 of the
      // travel; turning off, it goes from 4/5 down to 0. Each draw uses up one frame, so any other
      // redraw also advances the animation.
      int currentAnimationFrame = thumbPosition == 0 ? frames : 5 - frames;
      thumbPos = currentAnimationFrame * thumbTravel / 5;
      animationFrames--;
    }

    // 绘制轨道
    canvas.drawRoundRect(trackRect, trackHeight / 2f, trackHeight / 2f, trackPaint);

    // 绘制thumb
    canvas.save();
    // The circle's centre sits thumbRadius to the right of thumbPos, so at full travel it ends
    // thumbRadius short of the right edge.
    canvas.translate(thumbPos + thumbRadius, (this.getHeight()/2));
    canvas.drawCircle(0, 0, thumbRadius, thumbPaint);
    canvas.restore();

    // No message is queued for the frame drawn with 0 frames left, which ends the animation with
    // animationFrames at -1.
    if (frames > 0) { // 触发动画。
      handler.sendEmptyMessageDelayed(0, 20);
    }
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    super.setOnClickListener(l);
    clickListener = l;
  }

  public void setNeedAnimate(boolean setNeedAnimate) {
    this.needAnimate = setNeedAnimate;
  }

  /**
   * 设置禁用，设置后，开关将不会发生变化，也不接受会接受用户的点击
   * 
   * @param disabled
   */
  public void setDisable(boolean disabled) {
    // Only a real change redraws; within this class, being disabled only blocks performClick.
    if (disabled != this.disabled) {
      this.disabled = disabled;
      invalidate();
    }
  }

  @Override
  public void setChecked(boolean checked) {
    // Setting the current value again does nothing, so it neither restarts an animation nor
    // recolours.
    if (isChecked() != checked) {
      setCheckedAnimated(checked);
      updateColors(checked);
    }
  }

  /**
   * A disabled switch returns false and keeps its state; otherwise needAnimate is armed before the
   * superclass handles the click.
   */
  @Override
  public boolean performClick() {
    // 手动点击动画
    if (disabled)
      return false;
    else {
      needAnimate = true;
      return super.performClick();
    }
  }

  public ToggleSwitch(Context context, int type) {
    super(context);
    // Always passes style 0, so sizes and colours take the default branches.
    init(context, type, 0);
  }

  @Override
  public boolean post(Runnable action) {
    return super.post(PerfTracer.wrap(action, this));
  }

  @Deprecated
  public CharSequence getTextOff() {
    return "";
  }

  @Deprecated
  public CharSequence getTextOn() {
    return "";
  }
}
