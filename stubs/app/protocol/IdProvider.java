/*
 * Part of the privacy-hook SDK stand-in (see InterceptRules): gives the device id the SDK may use.
 */
package app.protocol;

public interface IdProvider {
    String getId();
}
