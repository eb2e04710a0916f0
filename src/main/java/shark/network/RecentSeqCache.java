package shark.network;

import java.util.LinkedHashSet;
import java.util.Iterator;

/**
 * The last capacity values added, oldest dropped first.
 */
public class RecentSeqCache<T> {
    private final int capacity;
    private final LinkedHashSet<T> values = new LinkedHashSet<>();

    public RecentSeqCache(int capacity) {
        this.capacity = capacity;
    }

    public synchronized boolean contains(T value) {
        return values.contains(value);
    }

    public synchronized void add(T value) {
        values.add(value);
        if (values.size() > capacity) {
            Iterator<T> it = values.iterator();
            it.next();
            it.remove();
        }
    }
}
