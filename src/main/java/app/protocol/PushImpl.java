package app.protocol;

/**
 * The registered DownloadThreadPool: the task scheduler's pool.
 */
public class PushImpl extends TaskSchedulerImpl implements DownloadThreadPool {
}
