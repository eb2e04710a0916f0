/*
 * Floor-based modulo for wrapping values, clamping, linear interpolation, and conversion of cubic
 * segment data into an android Path.
 */
package app.protocol;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * Util class for basic math operations that largely involve the geometric
 * representation and transformation of values.
 */
public class GeomUtils {
  static int floorMod(float x, float y) {
    // Both values are truncated toward zero first, so floorMod(105.5f, 100f) is 5.
    return floorMod((int) x, (int) y);
  }

  public static PointF add(PointF a, PointF b) {
    return new PointF(a.x + b.x, a.y + b.y);
  }

  public static void toPath(PathData shape, Path path) {
    path.reset();
    PointF startPoint = shape.getStart();
    path.moveTo(startPoint.x, startPoint.y);
    PointF pathPoint = new PointF(startPoint.x, startPoint.y);
    for (int i = 0; i < shape.getSegments().size(); i++) {
      CubicSegment segment = shape.getSegments().get(i);
      PointF controlPoint1 = segment.getControl1();
      PointF controlPoint2 = segment.getControl2();
      PointF anchorPoint = segment.getEnd();
      // A segment whose first control point sits on the current point and whose second sits on its
      // anchor is straight, so it is drawn as a line.
      if (controlPoint1.equals(pathPoint) && controlPoint2.equals(anchorPoint)) {
        path.lineTo(anchorPoint.x, anchorPoint.y);
      } else {
        path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, anchorPoint.x, anchorPoint.y);
      }
      pathPoint.set(anchorPoint.x, anchorPoint.y);
    }
    if (shape.isClosed()) {
      path.close();
    }
  }

  public static float clamp(float input, float min, float max) {
    return Math.max(min, Math.min(max, input));
  }

  private static int floorDiv(int x, int y) {
    int r = x / y;
    // Java division truncates toward zero. When the signs differ and there is a remainder, step
    // down one: floorDiv(-7, 2) gives -3, then -4.
    if ((x ^ y) < 0 && (r * y != x)) {
      r--;
    }
    return r;
  }

  static int floorMod(int x, int y) {
    // The result takes the divisor's sign: floorMod(-7, 2) = -7 - (-8) = 1.
    return x - floorDiv(x, y) * y;
  }

  public static double lerp(double start, double stop, double amount) {
    return start + amount * (stop - start);
  }

  public static float lerp(float start, float stop, float amount) {
    return start + amount * (stop - start);
  }

  public static int lerp(int start, int stop, float amount) {
    // The cast truncates toward zero: lerp(0, 10, 0.55f) gives 5.
    return (int) (start + amount * (stop - start));
  }
}
