/*
 * Declares one no-argument callback, onFinished, that signals completion.
 */
package app.protocol;

public interface ShareFinishListener {
    void onFinished();
}
