/*
 * Makes cancellable tasks from a Runnable and a DownloaderTask option in four variants: plain,
 * timed, low-priority and repeating. An implementation is installed through TaskFactoryHolder.
 */
package app.protocol;

public interface TaskFactory {

    Cancellable createTask(Runnable runnable, DownloaderTask option);

    Cancellable createTimedTask(Runnable runnable, DownloaderTask option);

    Cancellable createLowPriorityTask(Runnable runnable, DownloaderTask option);

    Cancellable createRepeatingTask(Runnable runnable,
                                    DownloaderTask options);
}
