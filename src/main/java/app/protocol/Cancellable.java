/*
 * A handle whose cancel() stops a scheduled task and reports the outcome.
 */
package app.protocol;

public interface Cancellable {
    boolean cancel();

}
