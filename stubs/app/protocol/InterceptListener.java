/*
 * Part of the privacy-hook SDK stand-in (see InterceptRules): answers a hooked system call.
 */
package app.protocol;

public interface InterceptListener {
    InterceptRules.InterceptResult dispatch(String method, Object[] params);

    void dispatchAsync(String method, Object[] params, InterceptRules.InterceptResult result);
}
