/*
 * Declares no members; implementing it adds only this type, no behavior.
 */
package app.protocol;

public interface MarkerInterface {
}
