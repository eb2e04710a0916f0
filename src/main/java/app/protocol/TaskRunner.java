/*
 * Declares a main-thread check plus post and execute2 entry points for running Runnables.
 */
package app.protocol;

public abstract class TaskRunner
{
    public abstract boolean isMainThread();
    
    public abstract void post(final Runnable runnable);

    public abstract void execute2(final Runnable runnable);
}
