/*
 * Shows bitmaps clipped to a circle. setImageBitmap wraps any non-null bitmap in a
 * CircleBitmapDrawable, which paints the bitmap through a shader onto a filled circle. A null
 * bitmap takes the normal ImageView path, and other ways of setting the image are not changed.
 */
package com.tencent.eduaccelerator.uiwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round {@link android.widget.ImageView} ( The image shape is circular).
 */
public class RoundImageView extends AppCompatImageView {

  /**
   * Constructor
   */
  public RoundImageView(Context context) {
    super(context);
  }

  /**
   * Constructor
   */
  public RoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    if (bm != null) {
      setImageDrawable(new CircleBitmapDrawable(bm));
    } else {
      super.setImageBitmap(bm);
    }
  }

  /**
   * The circular BitmapDrawable.
   */
  private static class CircleBitmapDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint paint;

    /**
     * Constructor
     * @param bmp to show
     */
    public CircleBitmapDrawable(Bitmap bmp) {
      this.bitmap = bmp;
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      // The shader is anchored at the drawable's top-left, so the circle shows the bitmap at its
      // own pixel size.
      this.paint.setShader(new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
      // Center and radius come from the bitmap's size, not from getBounds, and the width alone
      // sets the radius. For example, a 120 by 120 bitmap gives center (60, 60) and radius 60, a
      // circle touching all four edges.
      canvas.drawCircle(this.getIntrinsicWidth() / 2, this.getIntrinsicHeight() / 2, this.getIntrinsicWidth() / 2, this.paint);
    }

    @Override
    public int getIntrinsicWidth() {
      return this.bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
      return this.bitmap.getHeight();
    }

    @Override
    public int getOpacity() {
      return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }
  }
}
