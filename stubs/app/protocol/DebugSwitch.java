/*
 * Part of the privacy-hook SDK stand-in (see InterceptRules): the debug settings the app hands it.
 */
package app.protocol;

public interface DebugSwitch {
    boolean isDebugMode();

    boolean isEnabled();
}
