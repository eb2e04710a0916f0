/*
 * Samples a path into parallel x and y tables at equal arc-length steps. It then answers each
 * input by a binary search on x and a linear blend of the two neighbouring y values. The
 * four-float constructor builds a cubic from (0,0) to (1,1) first. Inputs outside 0..1 are clamped
 * to the end values.
 */
package app.protocol;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * An interpolator that runs through a path.
 */
public class PathInterpolator implements Interpolator {

  private static final float PRECISION = 0.002f;

  // Array of x values, sorted in increasing order.
  private final float[] xValues;
  private final float[] yValues;

  public PathInterpolator(Path path) {
    PathMeasure pm = new PathMeasure(path, false /* forceClosed */);
    float pathLength = pm.getLength();
    // One sample per 0.002 of path length, plus one. For example, a length of 1.5 gives 751
    // points.
    int numPoints = (int) (pathLength / PRECISION) + 1;
    xValues = new float[numPoints];
    yValues = new float[numPoints];
    float[] position = new float[2];
    for (int i = 0; i < numPoints; ++i) {
      // Spreads the samples evenly by distance, so the last one lands exactly at the path's end.
      float distance = (i * pathLength) / (numPoints - 1);
      pm.getPosTan(distance, position, null /* tangent */);
      xValues[i] = position[0];
      yValues[i] = position[1];
    }
  }

  public PathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
    this(cubicPath(controlX1, controlY1, controlX2, controlY2));
  }

  private static Path cubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
    Path path = new Path();
    path.moveTo(0, 0);
    // Fixed endpoints at (0,0) and (1,1); only the two control points shape the curve.
    path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
    return path;
  }

  @Override
  public float getInterpolation(float input) {
    if (input <= 0f) {
      return 0f;
    }
    if (input >= 1f) {
      return 1f;
    }
    // Do a binary search for the correct x to interpolate between.
    int startIndex = 0;
    int endIndex = xValues.length - 1;
    // Narrows to two adjacent samples with xValues[start] <= input < xValues[end].
    while ((endIndex - startIndex) > 1) {
      int midIndex = (startIndex + endIndex) / 2;
      if (input < xValues[midIndex]) {
        endIndex = midIndex;
      } else {
        startIndex = midIndex;
      }
    }
    float xRange = xValues[endIndex] - xValues[startIndex];
    // A vertical step in the path has zero x width; returning the start y avoids dividing by zero.
    if (xRange == 0) {
      return yValues[startIndex];
    }
    float tInRange = input - xValues[startIndex];
    float fraction = tInRange / xRange;
    float startY = yValues[startIndex];
    float endY = yValues[endIndex];
    return startY + (fraction * (endY - startY));
  }

}
