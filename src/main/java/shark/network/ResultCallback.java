package shark.network;

/**
 * Result of an asynchronous step.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
