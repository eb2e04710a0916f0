/*
 * Route subclass that declares nothing beyond the base route fields.
 */
package app.protocol;

public class DefaultRoute extends Route {

}
