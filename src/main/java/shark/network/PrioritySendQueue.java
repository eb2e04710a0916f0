package shark.network;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * Send tasks in comparator order.
 */
public class PrioritySendQueue<T> extends PriorityQueue<T> {
    public PrioritySendQueue(Comparator<T> comparator) {
        super(11, comparator);
    }
}
