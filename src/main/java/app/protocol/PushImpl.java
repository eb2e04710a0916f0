package app.protocol;

/**
 * DownloadThreadPool on the same pool as TaskSchedulerImpl.
 */
public class PushImpl extends TaskSchedulerImpl implements DownloadThreadPool {
}
