/*
 * Base route record holding the route type, target class, path, group and interceptor classes;
 * subclasses fill the interceptors from annotations on the target.
 */
package app.protocol;

public class Route implements Cloneable {

    protected RouteType meta;
    protected Class<?> target;
    protected String path;
    protected String group;
    /**
     * Null unless a subclass sets it, so readers such as collectInterceptors check for null before
     * iterating.
     */
    protected Class<?>[] interceptors;

    public Route() {
    }

    public Route(RouteType meta, Class<?> target, String path, String group) {
        this.meta = meta;
        this.target = target;
        this.path = path;
        this.group = group;

    }

    public Class<?> getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    public Class<?>[] getInterceptors() {
        return interceptors;
    }
}
