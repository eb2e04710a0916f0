package app.protocol;

import android.graphics.PointF;

import java.util.List;

/**
 * A shape's outline: the start point, its cubic segments in order and whether it is closed.
 */
public class PathData {
    private final PointF start;
    private final List<CubicSegment> segments;
    private final boolean closed;

    public PathData(PointF start, List<CubicSegment> segments, boolean closed) {
        this.start = start;
        this.segments = segments;
        this.closed = closed;
    }

    public PointF getStart() {
        return start;
    }

    public List<CubicSegment> getSegments() {
        return segments;
    }

    public boolean isClosed() {
        return closed;
    }
}
