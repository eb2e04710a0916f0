package shark.network;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide ids: request ids (getInstance), packet item ids (getIdGenerator) and one-byte
 * heartbeat channel ids (getSecondaryIdGenerator, never 0).
 */
public final class IdGeneratorHolder {
    private static final IdGeneratorHolder instance = new IdGeneratorHolder();
    private static final Generator idGenerator = new Generator();
    private static final ByteGenerator secondary = new ByteGenerator();
    private final AtomicInteger next = new AtomicInteger();

    public static IdGeneratorHolder getInstance() {
        return instance;
    }

    public static Generator getIdGenerator() {
        return idGenerator;
    }

    public static ByteGenerator getSecondaryIdGenerator() {
        return secondary;
    }

    /** Positive, increasing ids. */
    public int nextId() {
        return next.incrementAndGet() & Integer.MAX_VALUE;
    }

    public static final class Generator {
        private final AtomicInteger next = new AtomicInteger();

        public int next() {
            return next.incrementAndGet() & Integer.MAX_VALUE;
        }
    }

    public static final class ByteGenerator {
        private final AtomicInteger next = new AtomicInteger();

        public byte next() {
            return (byte) (next.getAndIncrement() % 255 + 1);
        }
    }
}
