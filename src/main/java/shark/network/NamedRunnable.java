package shark.network;

/**
 * A Runnable with a name for logs; subclasses put their work in doRun (or override run).
 */
public abstract class NamedRunnable implements Runnable {
    protected final String name;

    public NamedRunnable() {
        this("shark-task");
    }

    public NamedRunnable(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        doRun();
    }

    public void doRun() {
    }
}
