/*
 * Declares a single mapping from one integer error code to another.
 */
package app.protocol;

public interface ErrorCodeMapper {

    int mapErrorCode(int targetErrorCode);
}
