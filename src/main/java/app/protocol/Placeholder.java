/*
 * Empty class with no fields or methods.
 */
package app.protocol;

public class Placeholder {
}
