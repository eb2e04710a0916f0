/*
 * Pairs a task under install tracking with the time, in milliseconds, that it was queued.
 */
package app.protocol;

public class ReportEntry {
	
	public AppDownloadTask task;
	public long addTime;
}
