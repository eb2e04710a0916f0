/*
 * Gives each subclass its own handler thread, on which handleTask runs for each queued object one
 * at a time. enqueueDelayed ignores a request while a message with the same what code is still
 * waiting, so a burst becomes one task. Exceptions from handleTask are logged, and the thread
 * keeps running.
 */
package epac;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

public abstract class AsyncQueueService {

    private final Looper looper;
    private final QueueHandler handler;

    AsyncQueueService(String name) {
        HandlerThread handlerThread = ServiceLocator.getService(TaskScheduler2.class).createThread(name);
        handlerThread.start();
        looper = handlerThread.getLooper();
        handler = new QueueHandler(looper);
    }

    /**
     * The check and the send happen under the instance lock, so two callers cannot both pass
     * hasMessages; once a message is delivered, a new one with that code can be queued again.
     */
    synchronized void enqueueDelayed(int what, Object param, long delayMillis) {
        if (handler.hasMessages(what)) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = param;
        handler.sendMessageDelayed(message, delayMillis);
    }

    protected abstract void handleTask(Object task);

    private final class QueueHandler extends Handler {
        QueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                handleTask(msg.obj);
            } catch (Throwable t) {
                EpLogger.errorWithThrowable("AsyncQueueService", "handleMessage", t);
            }
        }
    }
}
