/*
 * Path helpers for trimming, matrix scale estimation, cubic construction, version comparison,
 * quiet closing and a float hash. applyTrimPath measures the path, converts the fractions and
 * offset to lengths, wraps them into range, and replaces the path with the selected piece,
 * splicing two pieces when the range crosses the path's end. The trim and scale helpers reuse
 * static scratch objects, so calls to them must not overlap across threads.
 */
package app.protocol;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.io.Closeable;

import uilib.doraemon.TraceUtils;
import uilib.doraemon.VersionInfo;

public final class PathUtils2 {
    /**
     * Scratch objects shared by every call, reset before each use.
     */
    private static final PathMeasure measure = new PathMeasure();
    // Shared temporary paths
    private static final Path segmentPath = new Path();
    private static final Path tempPath = new Path();
    private static final float[] points = new float[4];
    private static final float SQRT2 = (float) Math.sqrt(2);

    /**
     * Find the approximate scale factor for the given Matrix by applying
     * it to a unit Vector and then measuring the magnitude of the resulting vector.
     *
     * Note: this only assumes that Matrix does not contain perspective distortion.
     */
    public static float getMatrixScale(Matrix matrix) {
        points[0] = 0;
        points[1] = 0;
        points[2] = SQRT2;
        points[3] = SQRT2;
        matrix.mapPoints(points);
        // The vector (√2, √2) has length 2, and subtracting the mapped origin cancels translation.
        // A uniform scale of 3 maps it to (3√2, 3√2), giving 6 / 2 = 3.
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2f;
    }

    public static Path buildPath(PointF startPoint, PointF endPoint, PointF controlPoint1, PointF controlPoint2) {
        final Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        // The control points are offsets from the start and end points respectively. If both are
        // zero-length, a straight line is drawn.
        if (controlPoint1 != null && controlPoint2 != null && (controlPoint1.length() != 0 || controlPoint2.length() != 0)) {
            path.cubicTo(
                    startPoint.x + controlPoint1.x, startPoint.y + controlPoint1.y, endPoint.x + controlPoint2.x,
                    endPoint.y + controlPoint2.y, endPoint.x, endPoint.y);
        } else {
            path.lineTo(endPoint.x, endPoint.y);
        }
        return path;
    }

    public static void applyTrimPath(Path path, TrimPathValues trimPathValues) {
        if (trimPathValues == null) {
            return;
        }
        // Start and end are percentages and offset is in degrees. For example, 25, 75 and 90
        // become 0.25, 0.75 and 0.25.
        applyTrimPath(
                path,
                trimPathValues.getStart().getValue() / 100f,
                trimPathValues.getEnd().getValue() / 100f,
                trimPathValues.getOffset().getValue() / 360f);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                // Runtime exceptions propagate; checked ones from close are swallowed.
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isVersionAtLeast(VersionInfo version, int major, int minor, int patch) {
        // Compares major, then minor, then patch, and an exact match counts. 4.8.0 against 4.7.5
        // is true at the minor step.
        if (version.getMajorVersion() < major) {
            return false;
        }
        if (version.getMajorVersion() > major) {
            return true;
        }
        if (version.getMinorVersion() < minor) {
            return false;
        }
        if (version.getMinorVersion() > minor) {
            return true;
        }
        if (version.getPatchVersion() < patch) {
            return false;
        }
        return true;
    }

    public static void applyTrimPath(Path path, float start, float end, float offset) {
        TraceUtils.beginSection("applyTrimPathIfNeeded");
        measure.setPath(path, false);
        float length = measure.getLength();

        // Leaves the path untouched when start is 1 and end is 0.
        if (start == 1f && end == 0f) {
            TraceUtils.endSection("applyTrimPathIfNeeded");
            return;
        }

        // Also leaves the path untouched when it is shorter than 1, or when the trim spans almost
        // the whole path, for example start 0 and end 1.
        if (length < 1f || Math.abs(end - start - 1f) < .01) {
            TraceUtils.endSection("applyTrimPathIfNeeded");
            return;
        }

        // Example with length 100, start 0.2, end 0.6 and offset 0.5: 20 and 60 shift to 70 and
        // 110.
        float start2 = start * length;
        float end2 = end * length;
        float newStart = Math.min(start2, end2);
        float newEnd = Math.max(start2, end2);

        float offsetLength = offset * length;
        newStart += offsetLength;
        newEnd += offsetLength;

        // If the trim path has rotated around the path, we need to shift it back.
        if (newStart >= length && newEnd >= length) {
            // Truncates to int first, so 140.7 with a length of 100 becomes 40.
            newStart = GeomUtils.floorMod(newStart, length);
            newEnd = GeomUtils.floorMod(newEnd, length);
        }

        if (newStart < 0) {
            newStart = GeomUtils.floorMod(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = GeomUtils.floorMod(newEnd, length);
        }

        // If the start and end are equal, return the empty path.
        if (newStart == newEnd) {
            path.reset();
            TraceUtils.endSection("applyTrimPathIfNeeded");
            return;
        }

        // When wrapping leaves start past end, for example 90 and 10, start becomes -10 and the
        // missing part before 0 is added below.
        if (newStart >= newEnd) {
            newStart -= length;
        }

        segmentPath.reset();
        measure.getSegment(newStart, newEnd, segmentPath, true);

        // The example continues here: getSegment clamps 70..110 to 70..100, and this adds 0..10
        // from the path's start.
        if (newEnd > length) {
            tempPath.reset();
            measure.getSegment(0, newEnd % length, tempPath, true);
            segmentPath.addPath(tempPath);
        } else if (newStart < 0) {
            tempPath.reset();
            measure.getSegment(newStart + length, length, tempPath, true);
            segmentPath.addPath(tempPath);
        }
        path.set(segmentPath);
        TraceUtils.endSection("applyTrimPathIfNeeded");
    }

    /**
     * Zero arguments are skipped. A nonzero a replaces the seed 17, so hashOf(2, 0, 0, 0) is 1054.
     */
    public static int hashOf(float a, float b, float c, float d) {
        int result = 17;
        if (a != 0) result = (int) (527 * a);
        if (b != 0) result = (int) (result * 31 * b);
        if (c != 0) result = (int) (result * 31 * c);
        if (d != 0) result = (int) (result * 31 * d);
        return result;
    }
}
