/*
 * Adds nothing to DownloadServiceBinder; it only sits between it and DownloadBinder in the type
 * chain.
 */
package app.protocol;

public class DownloadBinderBase<T extends DownloadTaskInfo> extends DownloadServiceBinder<T> {
}
