/*
 * Predicate that decides whether a given AppDownloadTask is accepted.
 */
package app.protocol;

public interface TaskFilter {

	public boolean accept(AppDownloadTask task);

}
