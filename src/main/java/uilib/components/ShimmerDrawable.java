/*
 * Draws a bar filled with a white gradient up to the fraction given by the drawable level, with a
 * highlight sweeping over it. Each draw call advances a loop: the highlight grows across the
 * filled part for 900 ms on a decelerating curve, fades out over 300 ms, then restarts. The
 * invalidateSelf call at the end of draw keeps frames coming. onBoundsChange builds the gradient
 * shader, so bounds must be set before the first draw.
 */
package uilib.components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

/**
 * 微光
 * 
 */
public class ShimmerDrawable extends Drawable {

  private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

  private boolean enabled = true;

  private static final long LIGHT_DURATION = 900;
  private static final long ALPHA_DURATION = 300;
  private long startTime;
  private long endTime;

  private int alpha;

  private int startColor = 0x00ffffff;
  private int endColor = 0xffffffff;

  private LinearGradient gradient;
  private Paint paint = new Paint();

  @Override
  public void draw(Canvas canvas) {
    long now = AnimationUtils.currentAnimationTimeMillis();
    if (startTime == 0) {
      startTime = now;
    }

    int width = getBounds().width();
    int height = getBounds().height();

    // The level runs from 0 to 10000; a level of 5000 fills half the width.
    float percent = getLevel() / 10000f;

    long lightElapsed = now - startTime;
    if (lightElapsed > LIGHT_DURATION) {
      lightElapsed = LIGHT_DURATION;
    }

    // With the default decelerate curve, 450 ms in gives 1 - (1 - 0.5)^2 = 0.75. At level 5000 the
    // highlight then spans 0.5 × 0.75 = 37.5% of the width.
    float lightPercent = interpolator.getInterpolation(lightElapsed / (float) LIGHT_DURATION);

    if (lightElapsed < LIGHT_DURATION) {
      endTime = 0;
      alpha = 0xff;
    } else {
      if (endTime == 0) {
        endTime = now;
      }
      long alphaElapsed = now - endTime;
      if (alphaElapsed > ALPHA_DURATION) {
        // Clearing startTime makes the next draw begin a new sweep at full alpha.
        startTime = 0;
      } else {
        // Halfway through the fade, at 150 ms, alpha is 255 × 0.5 = 127.
        alpha = (int) (0xff * (1 - alphaElapsed / (float) ALPHA_DURATION));
      }
    }

    canvas.save();
    canvas.clipRect(0, 0, width * percent, height);
    paint.setAlpha(0xff);
    canvas.drawRect(0, 0, width, height, paint);
    canvas.restore();

    if (enabled) {
      canvas.save();
      canvas.scale(percent * lightPercent, 1);
      paint.setAlpha(alpha);
      canvas.drawRect(0, 0, width, height, paint);
      canvas.restore();
    }

    invalidateSelf();
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    int width = bounds.width();

    gradient = new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP);

    paint.setShader(gradient);
  }

  @Override
  public void setAlpha(int alpha) {

  }

  @Override
  public void setColorFilter(ColorFilter cf) {

  }

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

}
