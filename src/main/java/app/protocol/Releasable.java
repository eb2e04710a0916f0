package app.protocol;

/**
 * Something an activity holds weakly and releases when it is destroyed.
 */
public interface Releasable {
    void release();
}
