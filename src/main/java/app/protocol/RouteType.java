package app.protocol;

/**
 * Kind of a route target: an activity to start or a provider class to build.
 */
public enum RouteType {
    ACTIVITY,
    PROVIDER
}
