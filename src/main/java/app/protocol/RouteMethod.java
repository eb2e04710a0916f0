/*
 * Pairs a handler name with its reflected Method.
 */
package app.protocol;

import java.lang.reflect.Method;

public class RouteMethod {

    public String name;
    public Method method;

}
