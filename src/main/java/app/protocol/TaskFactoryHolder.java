/*
 * A static slot for one TaskFactory. getFactory returns null until setFactory runs, and each set
 * replaces the previous factory.
 */
package app.protocol;

public class TaskFactoryHolder {
    private static TaskFactory factory;


    public static TaskFactory getFactory() {
        return factory;
    }

    public static void setFactory(TaskFactory factory) {
        TaskFactoryHolder.factory = factory;
    }

}
