/*
 * Empty interface with no methods; it declares nothing to implement.
 */
package app.protocol;

public interface ProfileHook {
}
