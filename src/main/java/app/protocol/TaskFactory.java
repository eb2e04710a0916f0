package app.protocol;

public interface TaskFactory {

    Cancellable createTask(Runnable runnable, TaskOptions option);

    Cancellable createTimedTask(Runnable runnable, TaskOptions option);

    Cancellable createLowPriorityTask(Runnable runnable, TaskOptions option);

    Cancellable createRepeatingTask(Runnable runnable,
                                    TaskOptions options);
}
