package app.protocol;

import android.graphics.PointF;

/**
 * One cubic Bezier segment of a PathData: two control points and the end point.
 */
public class CubicSegment {
    private final PointF control1;
    private final PointF control2;
    private final PointF end;

    public CubicSegment(PointF control1, PointF control2, PointF end) {
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
    }

    public PointF getControl1() {
        return control1;
    }

    public PointF getControl2() {
        return control2;
    }

    public PointF getEnd() {
        return end;
    }
}
