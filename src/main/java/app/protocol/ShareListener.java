/*
 * Declares an empty marker type that TencentShareDelegate methods accept.
 */
package app.protocol;

public interface ShareListener {
}
