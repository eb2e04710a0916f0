package app.protocol;

/**
 * The current values of a trim path: start and end in percent, offset in degrees.
 */
public class TrimPathValues {
    private final Value start;
    private final Value end;
    private final Value offset;

    public TrimPathValues(float start, float end, float offset) {
        this.start = new Value(start);
        this.end = new Value(end);
        this.offset = new Value(offset);
    }

    public Value getStart() {
        return start;
    }

    public Value getEnd() {
        return end;
    }

    public Value getOffset() {
        return offset;
    }

    public static class Value {
        private final float value;

        Value(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }
}
