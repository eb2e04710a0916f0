/*
 * Empty interface with no methods, implemented by ProfileManagerHolder.
 */
package app.protocol;

public interface ProfileModule {
}
