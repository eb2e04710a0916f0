/*
 * Concrete, final binder type with no members of its own; all behaviour comes from
 * DownloadServiceBinder through DownloadBinderBase.
 */
package app.protocol;

public final class DownloadBinder<T extends DownloadTaskInfo> extends DownloadBinderBase<T> {
}
