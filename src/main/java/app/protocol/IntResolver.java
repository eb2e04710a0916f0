/*
 * Contract for looking up an int by name, with a default fallback.
 */
package app.protocol;

public interface IntResolver {
    public int resolve(String name, int defaultValue);
}
