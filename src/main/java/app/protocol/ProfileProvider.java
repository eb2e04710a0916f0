/*
 * Empty interface with no methods, implemented by ProfileStoreHolder.
 */
package app.protocol;

public interface ProfileProvider {
}
